/*
 * Lets a logged-in user submit a consultation question. The shared ask layout is cut down to the
 * content field and the agreement button, and the agreement state lives in blAgreem. The confirm
 * button runs ensure, which checks login, then content, then agreement before posting the question
 * with the "typeid" extra. On a reported success it opens one of two answer lists, chosen by the
 * stored user type.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 咨询投顾
 */

public class CounselActivity extends BaseActionBarActivity implements View.OnClickListener{

    /**
     * Read from the launching intent's "typeid" extra only when a question is submitted, so it is
     * null until then.
     */
    private String index;                             //提问模块数字标识
    private String strAskTitle, strAskJinBi;


    @OnClick(R.id.bt_ensure)
    void ensure() {
        // An empty user id sends the user to log in, and nothing else is checked or sent. The
        // content and agreement checks run only for a logged-in user.
        if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
            startActivity(new LoginIntent(this));
        } else {
            if (StringUtils.isEmpty(etAskContent.getText().toString())) {
                showToast("内容不能为空");
            } else {
                if (!blAgreem) {
                    showToast("请同意协议");
                } else {
                    index = getIntent().getStringExtra("typeid");
                    strAskContent = etAskContent.getText().toString().trim();
                    // The other arguments are fixed literals; only the trimmed content and the
                    // type id come from this screen.
                    WPRetrofitManager.builder().getHomeModel()
                            .answerQuestionsAdd("提问", strAskContent, index, "0", new MyCallBack<BaseModel>() {
                                @Override
                                public void success(BaseModel baseModel, Response response) {
                                    String type = UserGlobal.getInstance().getUserType();
                                    // A user type of "1" opens the investor answer list. Any other
                                    // value, including null, opens CxAnswerMustActivity. Both
                                    // paths show the same toast first.
                                    if ("1".equals(type)) {
                                        showToast("提问成功");
                                        startActivity(new Intent(CounselActivity.this, CxAnswerMustInvestorActivity.class));
                                    }else{
                                        showToast("提问成功");
                                        startActivity(new Intent(CounselActivity.this, CxAnswerMustActivity.class));
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                }
                            });
                }
            }
        }
    }

    @Bind(R.id.et_ask_content)
    protected EditText etAskContent;
    @Bind(R.id.et_ask_title)
    protected EditText etAskTitle;
    @Bind(R.id.et_give)
    protected EditText etAskJinBi;
    @Bind(R.id.tv_resolve_quest)
    protected RelativeLayout huiDa;
    private ImageButton btAgreem;
    private Button btEnsure;
    private String strAskContent;
    /**
     * Starts true, so the agreement counts as accepted until the button is tapped once.
     */
    private boolean blAgreem = true;
    private LinearLayout tvVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_ask);
        findViewById(R.id.et_ask_title).setVisibility(View.GONE);
        findViewById(R.id.rl_xuanshagn).setVisibility(View.GONE);
        findViewById(R.id.tv_resolve_quest).setVisibility(View.GONE);
        findViewById(R.id.rl_tougu_info).setVisibility(View.GONE);
        // This bound field is used right after setContentView, so the bound fields must already be
        // set by the time setContentView returns.
        huiDa.setVisibility(View.GONE);
        setTitleName("咨询投顾", null, false);
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        btAgreem = (ImageButton) findViewById(R.id.bt_agreem);
        btAgreem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_agreem:
                // Each tap flips the flag and the drawable together. From the initial true, a tap
                // shows kuang and sets false, which makes ensure show "请同意协议"; a second tap
                // restores gou and true.
                if (blAgreem) {
                    btAgreem.setBackgroundResource(R.drawable.kuang);
                    blAgreem = false;
                } else {
                    btAgreem.setBackgroundResource(R.drawable.gou);
                    blAgreem = true;
                }
                break;
        }
    }


}
