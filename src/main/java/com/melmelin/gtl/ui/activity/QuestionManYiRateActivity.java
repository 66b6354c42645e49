/*
 * Shows a question with its answer and lets the user rate the answer at one of three levels and
 * send the rating. onCreate reads the "pingjia" string array and the "yincang" flag from the
 * intent, fills the text views and decides whether the rating panel is shown. Checking a radio
 * button stores the level in wtMydNummber. Tapping publish sends that level with the entry id
 * through publishMyd, and a successful reply closes the screen.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionManYiRateActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_man_yi_rate_question_title)
    protected TextView title;
    @Bind(R.id.tv_man_yi_rate_question)
    protected TextView content;
    @Bind(R.id.tv_man_yi_rate_name)
    protected TextView name;
    @Bind(R.id.tv_man_yi_rate_answer)
    protected TextView answerContent;
    @Bind(R.id.tv_man_yi_rate_line_next)
    protected RadioGroup chooseGroup;
    @Bind(R.id.tv_man_yi_rate_muach_manyi)
    protected RadioButton muchManyi;
    @Bind(R.id.tv_man_yi_rate_manyi)
    protected RadioButton manyi;
    @Bind(R.id.tv_man_yi_rate_normal)
    protected RadioButton normalManyi;
    @Bind(R.id.tv_man_yi_rate_publish)
    protected TextView publishPingjia;
    @Bind(R.id.rl_manyi)
    protected RelativeLayout relativeLayout;


    private String[] strings;

    private String wtMydId,wtMydNummber;

    boolean hintManYiDu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_man_yi_rate);
        setTitleName("查看详情", null, false);

        hintManYiDu = getIntent().getBooleanExtra("yincang", false);
        if (hintManYiDu) {
            findViewById(R.id.rl_manyi).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_manyi).setVisibility(View.VISIBLE);
        }
        // The array must hold at least six entries: title, question, answerer name, answer, the id
        // sent with the rating, and a flag at index 5. Fewer entries throw
        // ArrayIndexOutOfBoundsException; if the intent has no extras at all, a
        // NullPointerException is thrown.
        strings = getIntent().getExtras().getStringArray("pingjia");
        PLOG.jLog().e("strings" +strings);
        final String wtTitle = strings[0];
        PLOG.jLog().e("wtTitle:" +wtTitle);
        final String wtContent = strings[1];
        final String wtAnswerName = strings[2];
        final String wtAnswer = strings[3];
        final String wzId= strings[4];
        title.setText(wtTitle);
        content.setText(wtContent);
        name.setText(wtAnswerName + ":");
        answerContent.setText(wtAnswer);

        // These calls rely on the base activity being a click listener. The call on publishPingjia
        // is replaced further down, because a view keeps only its last click listener.
        muchManyi.setOnClickListener(this);
        manyi.setOnClickListener(this);
        normalManyi.setOnClickListener(this);
        publishPingjia.setOnClickListener(this);

        chooseGroup.setOnCheckedChangeListener(mChangeRadio);
        PLOG.jLog().e("==== wzId" +wzId);

        final String wtIsPingJia= strings[5];
        PLOG.jLog().e("==== wtIsPingJia" +wtIsPingJia);
        // This check runs after the "yincang" one and acts on the same rl_manyi panel, so it sets
        // the final visibility: "no" shows the panel, and any other value hides it. A null flag
        // throws here.
        if(wtIsPingJia.equals("no")){
                relativeLayout.setVisibility(View.VISIBLE);
        }else{
            relativeLayout.setVisibility(View.GONE);
        }
    publishPingjia.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // wtMydNummber stays null until a radio button is checked, so nothing is sent
            // before a choice is made.
            if (wtMydNummber == null) {
                showToast("请选择满意度");
                return;
            }
            publishMyd(wzId, wtMydNummber);
        }
    });
    }

    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // muchManyi gives "3", manyi gives "2", and any other checked id, normally
            // normalManyi, gives "1".
            if (checkedId == muchManyi.getId()) {
                wtMydNummber = "3";
            } else if (checkedId == manyi.getId()) {
                wtMydNummber = "2";
            } else {
                wtMydNummber = "1";
            }
        }
    };

    /**
     * The parameters shadow the fields of the same names; the id passed in is wzId from the intent
     * array, not the field.
     */
    private void publishMyd(String wtMydId, String wtMydNummber) {
        PLOG.jLog().e("====== wtMydId" + wtMydId);
        PLOG.jLog().e("====== wtMydNummber"+wtMydNummber);
        WPRetrofitManager.builder().getHomeModel().updateMyd(wtMydId, wtMydNummber,
                new MyCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        // Only a successful reply shows a toast and closes the screen. An
                        // unsuccessful reply or a network failure leaves the screen open with no
                        // message.
                        if (baseModel.isSuccess()) {
                            showToast("评价成功");
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }
}
