/*
 * Shows a question passed in by the caller and lets the user post a reply to it. onCreate reuses
 * the shared ask layout, hiding the asking parts and showing the question block, then fills the
 * question and score from the "huifu" string-array extra. Submitting needs non-empty trimmed text
 * and the agreement turned on. ensurePost then sends the reply and closes the screen when the
 * server reports success.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 解答问题，回复界面
 */

public class CxAnswerMustActNotFragSolveActivity extends BaseActionBarActivity {
    @Bind(R.id.bt_agreem)
    ImageButton imageButton;

    @OnClick(R.id.bt_agreem)
    void agreeOrNot() {
        // seletor true means not yet agreed. The button shows selected (ticked) once the user
        // agrees, which is the opposite of seletor.
        if (seletor) {
            seletor = false;
            imageButton.setSelected(true);
        } else {
            seletor = true;
            imageButton.setSelected(false);
        }
    }


    @OnClick(R.id.bt_ensure)
    void tiJiaoHuiFu() {
        // The ids and type are taken from the same array at submit time. The array must hold at
        // least five entries, since onCreate already read index 4.
        String tgid = huifu[0];
        String strAnswerContent = etAnswerContent.getText().toString().trim();
        String questionid = huifu[2];
        String questiontype = huifu[3];
        if (StringUtils.isEmpty(strAnswerContent)) {
            showToast("回复内容为空");
        } else {
            // Because seletor starts true, a reply is refused until the agreement button has been
            // tapped once; a second tap refuses it again.
            if (seletor) {
                showToast("需同意协议");
            } else {
                ensurePost(tgid, strAnswerContent, questionid, questiontype);
            }
        }
    }

    @Bind(R.id.et_answer_content)
    protected EditText etAnswerContent;
    @Bind(R.id.tv_quest)
    protected TextView tvWenti;
    @Bind(R.id.tv_score)
    protected TextView tvJiFen;
    private RelativeLayout tvVisible;
    /**
     * Starts true, so the agreement button begins unselected and submission is blocked.
     */
    private boolean seletor = true;
    private EditText etAsk, et_ask_title;
    private RelativeLayout rl_xuanshagn;
    private String[] huifu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_ask);
        setTitleName("解答问题", null, false);
        findViewById(R.id.rl_tougu_info).setVisibility(View.GONE);
        tvVisible = (RelativeLayout) findViewById(R.id.tv_resolve_quest);
        tvVisible.setVisibility(View.VISIBLE);
        etAsk = (EditText) findViewById(R.id.et_ask_content);
        etAsk.setVisibility(View.GONE);
        rl_xuanshagn = (RelativeLayout) findViewById(R.id.rl_xuanshagn);
        rl_xuanshagn.setVisibility(View.GONE);
        et_ask_title = (EditText) findViewById(R.id.et_ask_title);
        et_ask_title.setVisibility(View.GONE);

        // huifu: [0] 投顾ID, [1] 问题, [2] 问题ID, [3] 问题类型, [4] 积分
        huifu = getIntent().getExtras().getStringArray("huifu");
        tvWenti.setText(huifu[1]);
        tvJiFen.setText(huifu[4]);
    }

    public void ensurePost(String tgid, String strAnswerContent, String questionid, String questiontype) {
        // The fourth and fifth request arguments are fixed as "1" and an empty string.
        WPRetrofitManager.builder().getHomeModel().replyQuestionsAdd(tgid, strAnswerContent, questionid, "1", "", new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // The checks are separate ifs. A reply that is not successful and whose error code
                // is not "1", "2" or "3" shows no toast and leaves the screen open.
                if (baseModel.isSuccess()) {
                    showToast("回复成功");
                    finish();
                }
                if ("1".equals(baseModel.errorCode)) {
                    showToast("问题ID为空");
                }
                if ("2".equals(baseModel.errorCode)) {
                    showToast("用户ID为空");
                }
                if ("3".equals(baseModel.errorCode)) {
                    showToast("回复内容为空");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
