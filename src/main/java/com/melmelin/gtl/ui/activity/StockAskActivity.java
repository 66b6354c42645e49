/*
 * Screen for sending a question, with points attached, to the person identified by the tgid extra.
 * onCreate loads that person's profile through tgdetail into the header views. The submit button
 * sends the typed content and points through answerQuestionsAdd. The selector flag, toggled by the
 * agreement button, gates submission, and firstTime limits accepted attempts to one per two
 * seconds. Tapping the header picture opens StockInfoActivity with the same tgid, which that
 * screen reads back under the same key.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.ThrowNameModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 有问必答
 */
public class StockAskActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_stock_ask_name)
    protected TextView tvName;
    @Bind(R.id.tv_stock_ask_type)
    protected TextView tvJiGou;
    @Bind(R.id.tv_active_rate)
    protected TextView tvHuoYueDu;
    @Bind(R.id.tv_stock_ask_season_ranking_nummber)
    protected TextView tvJieTiLv;
    @Bind(R.id.et_ask_title)
    protected EditText ettitle;
    @Bind(R.id.et_ask_content)
    protected EditText etcontent;
    @Bind(R.id.et_give)
    protected EditText etmoney;
    @Bind(R.id.bt_agreem)
    protected ImageButton btagreement;



    /**
     * selector is true while the agreement is not accepted and starts true, so the agreement
     * button must be tapped once before any submit gets past the first check. agreeOrNot keeps the
     * button selected exactly when selector is false.
     */
    private boolean selector = true;
    /**
     * firstTime is the time in milliseconds of the last submit tap that passed the throttle;
     * secondTime is the time of the current tap.
     */
    private long firstTime = 0;
    private long secondTime = 0;
    /**
     * strcontent and strmoney are refreshed from the inputs on every submit tap, and upLoadData
     * sends strcontent from this field rather than reading the view again.
     */
    private String strettitle;
    private String strcontent;
    private String strmoney;
    /**
     * tgid is set from the launching intent in onCreate and is sent both with the upload and with
     * the profile screen intent.
     */
    private String tgid;
    @OnClick(R.id.bt_agreem)
    void agreeOrNot() {
        if (selector) {
            selector = false;
            btagreement.setSelected(true);
        } else {
            selector = true;
            btagreement.setSelected(false);
        }
    }
    @OnClick(R.id.bt_agreem_content)
    void gotoXieYi(){
        startActivity(new Intent(StockAskActivity.this,ClauseActivity.class));

    }

    @OnClick(R.id.bt_ensure)
    void ensureUpLoad() {
        //防止重复提交数据
        secondTime = System.currentTimeMillis();
        strcontent = etcontent.getText().toString().trim();
        strmoney = etmoney.getText().toString().trim();
        // The window is measured from the last accepted tap, and firstTime advances even when a
        // check below fails. Example: a tap accepted at 5000 ms; a tap at 6500 gives 1500, is
        // refused and does not move the window; a tap at 7001 gives 2001 and is accepted.
        if (secondTime - firstTime > 2000) {
            firstTime = secondTime;
            // Checks run in the order agreement, content, points, and only the first one that
            // fails is reported.
            if(selector){
                showToast("需同意协议");
            }else {
                    if(strcontent == null || strcontent.equals("")) {
                    showToast("请输入问题内容");
                }else if(strmoney == null || strmoney.equals("")){
                    showToast("请输入积分");
                }else{
                  upLoadData();
                }
            }
        } else {
            showToast("操作太过频繁");
        }

    }
    @OnClick(R.id.bt_stock_ask_pic)
    void gotoInfo(){
        startActivity(new Intent(StockAskActivity.this,StockInfoActivity.class).putExtra("tgid", tgid));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_ask);
        // The title input is hidden, so upLoadData sends a fixed title instead of any text from
        // ettitle.
        findViewById(R.id.tv_resolve_quest).setVisibility(View.GONE);
        findViewById(R.id.et_ask_title).setVisibility(View.GONE);
        setTitleName("有问必答", null, false);
        tgid = getIntent().getStringExtra("tgid");
        setData();
    }
    /**
     * 获取数据
     */
    public void setData() {
        // This local shadows the field but is read from the same intent extra, so both hold the
        // same id.
        String tgid = getIntent().getStringExtra("tgid");

        WPRetrofitManager.builder().getHomeModel().tgdetail(tgid, new MyCallBack<ThrowNameModel>() {
            @Override
            public void success(ThrowNameModel throwNameModel, Response response) {

                tvName.setText(throwNameModel.name);
                tvJiGou.setText(throwNameModel.szjg);
                tvHuoYueDu.setText(ImageUrlHelper.formatText(throwNameModel.hyd));
                // tvJieTiLv is written only when ywbdmyd is non-empty; otherwise it keeps the text
                // the layout gave it.
                if (!StringUtils.isEmpty(throwNameModel.ywbdmyd)) {
                    String[] s = throwNameModel.ywbdmyd.split("%");
                    if(s.length > 0 && !s[0].equals("")){
                        // Double.valueOf accepts decimal text such as "85.5"; an empty leading
                        // part like "%" is skipped by the check above.
                        double translnt = Double.valueOf(s[0]);
                        // Only the part before the first % is tested, but the full original text
                        // is shown when that part is positive. For example, "85.5%" gives 85.5 and
                        // displays "85.5%", while "0%" gives 0 and displays "0".
                        if(translnt >0){
                            tvJieTiLv.setText(throwNameModel.ywbdmyd);
                        }else{
                            tvJieTiLv.setText("0");
                        }
                    }
                }

                String url = throwNameModel.tx;
                ImageView iv = (ImageView) findViewById(R.id.iv_stock_ask_headpicture);
                // Picasso shows the default avatar placeholder in the header view until the loaded
                // image replaces it.
                Picasso.with(StockAskActivity.this)
                        .load(ImageUrlHelper.formatUrl(url))
                        .placeholder(R.drawable.touxiang_moren)
                        .into(iv);


            }

            @Override
            public void failure(RetrofitError error) {

            }
        });


    }

    private void upLoadData() {
        String input="无题";
        // strmoney is read again at upload time; it was just validated from the same view, so it
        // holds the same text.
        strmoney = etmoney.getText().toString().trim();
        String sort="1";
        WPRetrofitManager.builder().getHomeModel().answerQuestionsAdd(input, strcontent, sort, strmoney, tgid, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // On success the screen closes with finish. A rejected request shows the server's
                // errorMsg and leaves the inputs in place, so the user can try again after the
                // throttle window.
                if (baseModel.isSuccess()) {
                    showToast("成功提问");
                    finish();
                } else {
                    showToast(baseModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("网络获取异常");
            }
        });
    }
}
