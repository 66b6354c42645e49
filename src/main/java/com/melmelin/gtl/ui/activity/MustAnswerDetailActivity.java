/*
 * Shows one question and its answer from intent extras and lets the user rate the answer or send a
 * tip. onCreate stores wzid, hfId and the user id, then setData fills the views. goodComment and
 * badComment send tgdjdz for wzid with "1" or "-1". DaShang opens a dialog whose confirm button
 * sends the entered amount to dashang for hfId. The isclicked field is shared by all tip dialogs
 * and blocks a second tip request until the first one gets a response.
 */
package com.melmelin.gtl.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 必回答问题 详情
 */
public class MustAnswerDetailActivity extends BaseActionBarActivity {

    /**
     * wzid keys the rating requests; userid comes from UserGlobal.
     */
    private String wzid, userid;

    @Bind(R.id.tv_comment_paper_time)
    protected TextView tvTime;
    @Bind(R.id.tv_comment_paper_title)
    protected TextView tvTitle;
    @Bind(R.id.tv_comment_paper_content)
    protected TextView tvContent;

    @Bind(R.id.tv_content)
    protected TextView tvAnserContent;

    /**
     * hfId is the key passed to dashang.
     */
    private String hfId, hfXm;

    /**
     * Set while a tip request is in flight and cleared on any response. It belongs to the
     * activity, not to one dialog, so it also blocks a tip from a newly opened dialog during that
     * time.
     */
    boolean isclicked = false;


    @OnClick(R.id.btn_good_comment)
    void goodComment() {
        WPRetrofitManager.builder().getHomeModel().tgdjdz(wzid, "1", userid, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // The two checks are independent. A result that is not a success gets a failure
                // toast only with errorCode "1"; other error codes show nothing.
                if (baseModel.isSuccess()) {
                    showToast("点赞成功");
                }
                if ("1".equals(baseModel.errorCode)) {
                    showToast("操作失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("操作失败");
            }
        });
    }

    @OnClick(R.id.btn_poor_comment)
    void badComment() {
        // Same request as goodComment with "-1" as the rating. A network failure here shows no
        // message.
        WPRetrofitManager.builder().getHomeModel().tgdjdz(wzid, "-1", userid, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    showToast("评论成功");
                }
                if ("1".equals(baseModel.errorCode)) {
                    showToast("操作失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @OnClick(R.id.iv_dashang)
    void DaShang() {
        // A new dialog and EditText are built on each tap, while isclicked stays shared across
        // them.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dashang, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.et_dashang);

        TextView textView = (TextView) inflate.findViewById(R.id.dasahng_ensure);
        final AlertDialog builder = new AlertDialog.Builder(this)
                .setView(inflate)
                .create();
        builder.show();
//        判断打赏数是否超出范围
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-numeric text and numbers too large for int, such as 3000000000, throw
                // NumberFormatException and become -1. Those, like a negative entry such as -5,
                // clear the field. Clearing fires this watcher again with empty text, and the
                // length check stops it there.
                String strNummber = editText.getText().toString().trim();
                if (strNummber.length() > 0) {

                    int intNummber;
                    try {
                        intNummber = Integer.parseInt(strNummber);
                    } catch (NumberFormatException e) {
                        intNummber = -1;
                    }
                    if (intNummber < 0) {
                        editText.setText("");
                        showToast("超出范围");
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        TextView textViewCancle = (TextView) inflate.findViewById(R.id.dasahng_cancle);
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isclicked) {
                    showToast("您已经打赏!");
                } else {
                    // Only a non-blank amount is sent. By this point the watcher has held the text
                    // to a non-negative int, with 0 allowed.
                    if (!"".equals(editText.getText().toString().trim()) && editText.getText().toString().trim() != null) {
                        // 请求返回前阻止重复提交
                        isclicked = true;
                        WPRetrofitManager.builder().getHomeModel().dashang(hfId, editText.getText().toString().trim(), new MyCallBack<BaseModel>() {
                            @Override
                            public void success(BaseModel baseModel, Response response) {
                                if (baseModel.isSuccess()) {
                                    showToast("打赏成功");
                                    PLOG.jLog().e(baseModel);
                                    builder.dismiss();
                                } else if ("6".equals(baseModel.errorCode)) {
                                    showToast("积分不够");
                                    builder.dismiss();
                                } else if ("4".equals(baseModel.errorCode)) {
                                    showToast("积分设置错误");
                                }
                                // Reset after every result so another tip can be tried.
                                isclicked = false;
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                builder.dismiss();
                                isclicked = false;
                                showToast("打赏失败,请重试!");
                            }
                        });
                    } else {
                        showToast("请输入打赏数");
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_must_answer_detail);
        //设置标题
        setTitleName("详情",null,false);
        // The picture view of the shared detail layout is hidden on this screen.
        findViewById(R.id.iv_pic_comment_paper).setVisibility(View.GONE);
        //获取文章ID
        wzid = getIntent().getStringExtra("wzid");
        hfId = getIntent().getStringExtra("hfId");
        hfXm = getIntent().getStringExtra("hfXm");
        //获取用户ID
        userid = UserGlobal.getInstance().getUserid();
        // setData reads the remaining extras into the bound views, so it runs after
        // setContentView.
        setData();
    }


    private void setData() {
        //标题
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        //内容
        String content = getIntent().getStringExtra("content");
        tvContent.setText(content);
        //回复时间
        String time = getIntent().getStringExtra("hfsj");
        tvTime.setText(time);

        //回复内容
        String answerContent = getIntent().getStringExtra("answerContent");
        tvAnserContent.setText(answerContent);
        // answerContent must be non-null here, since equals is called on it. An empty answer hides
        // the answer block, and the rating bar is hidden in both branches.
        if (answerContent.equals("")) {
            findViewById(R.id.answer).setVisibility(View.GONE);
            findViewById(R.id.linear_good_poor_coment).setVisibility(View.GONE);
        } else {
            findViewById(R.id.answer).setVisibility(View.VISIBLE);
            findViewById(R.id.linear_good_poor_coment).setVisibility(View.GONE);
        }

    }


}
