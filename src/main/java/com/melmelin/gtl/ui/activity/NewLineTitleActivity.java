/*
 * Shows one shared news item and lets the user comment on it. onCreate reads the item id from the
 * launching intent and requests its detail, and the response callback fills the title, content and
 * date views. A click with non-empty text posts the comment for the same id. A successful post
 * opens StudyHotCommentActivity for that id.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.SunSharesDetailModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewLineTitleActivity extends BaseActionBarActivity {


    @Bind(R.id.et_send)
    protected EditText etSend;
    @Bind(R.id.tv_send)
    protected TextView tvStudyNewSend;
    @Bind(R.id.tv_study_new_titile)
    protected TextView newTitle;
    @Bind(R.id.tv_study_new_date)
    protected TextView newDate;
    @Bind(R.id.tv_study_new_content)
    protected TextView newsContent;
    @Bind(R.id.rl_pic)
    protected RelativeLayout rlPic;
    /**
     * Starts empty but is replaced by the intent extra, which is null when the launcher passed no
     * "id"; getData and SendMessage both receive whatever value ends up here.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_new);
        setTitleName("晒股的新闻内容查看","",false);
        //改变软键盘的模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        getData(id);
    }

    @Override
    public void onClick(View v) {

        // Only the exact empty string is rejected, so text made only of spaces is sent as a
        // comment.
        if ("".equals(etSend.getText().toString()) || etSend.getText().toString()==null){
            // 如果没输入评论
            showToast("请输入评论内容");
        }else{
            // 如果输入了评论则发送评论
            SendMessage(id,etSend.getText().toString());
        }
    }

    private void setData(SunSharesDetailModel sunSharesDetailModel) {
        newTitle.setText(sunSharesDetailModel.title);
        newsContent.setText(sunSharesDetailModel.content);
        newDate.setText(sunSharesDetailModel.releaseTime);

    }

    private void getData(String id) {
        // Runs asynchronously. setData is reached only when the server flags success, and a
        // network failure is ignored, which leaves the views unchanged.
        WPRetrofitManager.builder().getHomeModel().sunSharesDetail(id, new Callback<SunSharesDetailModel>() {

            @Override
            public void success(SunSharesDetailModel sunSharesDetailModel, Response response) {
                if (sunSharesDetailModel.isSuccess()) {
                    setData(sunSharesDetailModel);
                } else {
                    showToast(sunSharesDetailModel.errorMsg);
                }

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }


    /**
     * 发送评论
     *
     * @param wzid
     * @param Recontent
     */
    public void SendMessage(final String wzid, String Recontent) {
        // On success the comment screen opens with the article id under "studycommentid" and a
        // fixed title under "studytitle". The text field keeps what was typed, and this activity
        // stays on the back stack because finish is not called.
        WPRetrofitManager.builder().getHomeModel().pladd(wzid,Recontent, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    // 跳转到评论页面   并把id传过去
                    startActivity(new Intent().putExtra("studycommentid", wzid).putExtra("studytitle", "晒股").setClass(NewLineTitleActivity.this, StudyHotCommentActivity.class));
                } else {
                    showToast(baseModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }




}
