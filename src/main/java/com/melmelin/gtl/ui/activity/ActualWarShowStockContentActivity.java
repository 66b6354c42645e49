/*
 * Shows one shared-stock post, chosen by the "id" intent extra, and lets the user comment on it.
 * onCreate reads the id, wires the views, and fetches the detail; setData fills in the title,
 * content and date. This activity is the send button's click listener: onClick rejects empty
 * input, and otherwise SendMessage posts the comment. A successful post clears the input and opens
 * StudyHotCommentActivity for the same post. The action bar's right icon opens that comment list
 * directly.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.SunSharesDetailModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActualWarShowStockContentActivity extends BaseActionBarActivity {
    private String id;
    private TextView tvNewTitile;
    private TextView tvNewDate;
    private ImageView newBigPic;
    private TextView newsContent;
    private TextView tvSend;
    private EditText etComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_show_stock_content);
        setTitleName("晒股", "", false);
        // Keeps the keyboard closed on entry even though the layout has a comment field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        if (intent != null) {
            // id stays null when there is no intent or no "id" extra, and it is passed on as null.
            id = intent.getStringExtra("id");
        }
        initUI();
        getData(id);
    }

    private void initUI() {
        tvNewTitile = (TextView) findViewById(R.id.tv_study_new_titile);
        tvNewDate = (TextView) findViewById(R.id.tv_study_new_date);
        newBigPic = (ImageView) findViewById(R.id.iv_study_new_big_pic);

        //图片
        newBigPic.setVisibility(View.GONE);

        newsContent = (TextView) findViewById(R.id.tv_study_new_content);
        tvSend = (TextView) findViewById(R.id.tv_send);
        etComment = (EditText) findViewById(R.id.et_send);
        // The activity is the listener, so onClick below handles the send button.
        tvSend.setOnClickListener(this);
        setRightDrawable(R.drawable.pl_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().putExtra("studycommentid", id).putExtra("studytitle", "晒股").setClass(ActualWarShowStockContentActivity.this, StudyHotCommentActivity.class));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // getText().toString() is never null, so only the empty check matters; text made only of
        // spaces still passes.
        if (etComment.getText().toString() == null || "".equals(etComment.getText().toString())) {
            showToast("请输入评论内容");
        } else {
            SendMessage(id, etComment.getText().toString());
        }
    }


    private void getData(String id){
        WPRetrofitManager.builder().getHomeModel().sunSharesDetail(id, new Callback<SunSharesDetailModel>() {
            @Override
            public void success(SunSharesDetailModel sunSharesDetailModel,Response response) {
                if (sunSharesDetailModel.isSuccess()){
                    setData(sunSharesDetailModel);
                }else {
                    // The server's errorMsg is shown as it is.
                    showToast(sunSharesDetailModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * wzid is final so the callback can pass it on to the comment screen.
     */
    public void SendMessage(final String wzid, String content){
        WPRetrofitManager.builder().getHomeModel().pladd(wzid, content, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if(baseModel.isSuccess()){
                    etComment.setText("");
                    // After a successful post, the user is taken to the comment list for the same
                    // post.
                    startActivity(new Intent().putExtra("studycommentid", wzid).putExtra("studytitle", "晒股").setClass(ActualWarShowStockContentActivity.this, StudyHotCommentActivity.class));
                }else{
                    showToast(baseModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void setData(SunSharesDetailModel sunSharesDetailModel){
        tvNewTitile.setText(sunSharesDetailModel.title);
        newsContent.setText(sunSharesDetailModel.content);
        tvNewDate.setText(sunSharesDetailModel.releaseTime);
    }
}
