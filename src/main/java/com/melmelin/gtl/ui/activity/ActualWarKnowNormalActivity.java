/*
 * Screen for asking a question. The intent's "isNormal" flag picks the title and whether the
 * question panel is shown, and the "id" extra names the item the question belongs to. Tapping send
 * checks the text, takes the current user id from UserGlobal and posts all three values through
 * the hjjntw call.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActualWarKnowNormalActivity extends BaseActionBarActivity {

    private Button btnSend;
    private EditText etQuestion;
    private boolean isNormal=true;
    private String id = "";
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_know_normal);
        // Keeps the keyboard closed when the screen opens, even though a text field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initUI must run first, because the branch below toggles linearLayout.
        initUI();
        Intent intent = getIntent();
        // Defaults to true, so an intent without the flag gets the plain variant with the panel
        // hidden.
        isNormal = intent.getBooleanExtra("isNormal", true);
        id = intent.getStringExtra("id");

        if(isNormal) {
            setTitleName("普通锦囊", null, false);
            linearLayout.setVisibility(View.GONE);
        }else{
            setTitleName("黄金锦囊", null, false);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initUI() {
        linearLayout = (LinearLayout) findViewById(R.id.linear_actual_war_know_normal);
        btnSend = (Button) findViewById(R.id.btn_study_hot_send);
        etQuestion = (EditText) findViewById(R.id.et_question);
        // Only the send button is registered, so it is the only source of clicks handled in
        // onClick below.
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only an exactly empty string is rejected; text made only of spaces is sent as typed.
        if("".equals(etQuestion.getText().toString())||etQuestion.getText().toString()==null){
            showToast("提问内容不能为空");
            return;
        }
        // The id extra may be null if the intent lacked it; it is passed on unchanged.
        String userid = UserGlobal.getInstance().getUserid();
        String twcontent = etQuestion.getText().toString();
        publishQuestion(id,userid,twcontent);
    }

    /**
     * Both a server reply and a failed network call produce a toast.
     */
    private void publishQuestion(String jnid, String userid, String twcontent) {
        WPRetrofitManager.builder().getHomeModel().hjjntw(jnid, userid, twcontent, new retrofit.Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if(baseModel.isSuccess()){
                    showToast("提问成功");
                }else{
                    showToast(baseModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("网络异常，提问失败");
            }
        });
    }

}
