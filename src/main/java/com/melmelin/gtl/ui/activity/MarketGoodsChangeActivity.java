/*
 * Lets a user redeem a goods item with points. onCreate reads a string array from the extra "spdh"
 * (name at 0, points price at 1, picture list at 4, logo at 5, goods id at 6), shows the name and
 * price and fills an image slider. The minus and plus buttons change a quantity that is kept only
 * as the quantity view's text. Submitting validates the quantity and address fields and then
 * queries the user's points. Only if price times quantity fits the balance does it send the
 * redemption request, and the posting flag blocks another submit while a request is pending.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.JiFenChaXunModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商品兑换
 */
public class MarketGoodsChangeActivity extends BaseActionBarActivity implements
        ViewPagerEx.OnPageChangeListener {
    @Bind(R.id.iv_change_title)
    protected TextView tvGoodsName;
    @Bind(R.id.iv_change_score_nummber)
    protected TextView tvGoodsPrice;
    @Bind(R.id.tv_change_nummber)
    protected TextView tvTatal;

    /**
     * Decrements the shown quantity but stops at 0: "1" becomes "0", and "0" stays "0".
     */
    @OnClick(R.id.tv_change_cut_nummber)
    public void Jian() {
        int num = Integer.valueOf(tvTatal.getText().toString());           // 当前值
        num--;
        if (num <= 0) {
            tvTatal.setText("0");
        } else {
            tvTatal.setText(Integer.toString(num));
        }
    }

    /**
     * Increments the quantity with no upper bound. The points check at submit decides whether the
     * amount is affordable.
     */
    @OnClick(R.id.tv_change_add_nummber)
    public void Jia() {
        int num = Integer.valueOf(tvTatal.getText().toString());           // 当前值
        tvTatal.setText(Integer.toString(++num));
    }

    @Bind(R.id.tv_change_adress_name)
    protected EditText etName;
    @Bind(R.id.tv_change_adress_phone)
    protected EditText etPhone;
    @Bind(R.id.tv_change_adress_mail)
    protected EditText etMail;
    @Bind(R.id.tv_change_adress_detail)
    protected EditText etAdress;

    /**
     * Extras array from the launching screen. unit fills it, and getMyJiFen and spDuiHuan later
     * read indexes 1 and 6 from it.
     */
    private String[] strings;

    /**
     * Copies of the submitted values, written in spDuiHuan just before the redemption request.
     */
    private String goodsNum;
    private int goodsTatal;
    private String goodsId;
    private String receiveUser;
    private String receiveAddress;
    private String strPhone;

    SliderLayout layout;

    /**
     * Set from a passed submit until the points reply, then again from the redemption call until
     * its reply or failure. tvPost returns at once while it is set.
     */
    private boolean posting;

    @OnClick(R.id.tv_change_post)
    protected void tvPost() {
        if (posting) {
            return;
        }
        // A quantity of 0 stops the submit before any field check. The value is parsed from the
        // quantity view's text.
        if (Integer.valueOf(tvTatal.getText().toString().trim()) == 0) {
            showToast("请选择正确的商品数量");
            return;
        }

        // Each address field must be non-blank after trimming. They are checked in the order name,
        // phone, postcode, address, and the first blank one shows its own prompt and ends the
        // submit.
        if (etName.getText().toString().trim() == null
                || etName.getText().toString().trim().equals("")) {
            showToast("请输入名字");
            return;
        }

        if (etPhone.getText().toString().trim() == null
                || etPhone.getText().toString().trim().equals("")) {
            showToast("请输入电话号码");
            return;
        }

        if (etMail.getText().toString().trim() == null
                || etMail.getText().toString().trim().equals("")) {
            showToast("请输入邮编");
            return;
        }

        if (etAdress.getText().toString().trim() == null
                || etAdress.getText().toString().trim().equals("")) {
            showToast("请输入详细地址");
            return;
        }
        posting = true;
        getMyJiFen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_goods_change);
        setTitleName("商品兑换", null, false);
        // The slider has no bound field, so it is looked up here before unit fills it.
        layout = (SliderLayout) this.findViewById(R.id.image_slider);
        unit();

    }

    public void unit() {
        String[] pics;
        strings = this.getIntent().getExtras().getStringArray("spdh");
        tvGoodsName.setText(strings[0]);
        tvGoodsPrice.setText(strings[1]);

        String picLogo = strings[5];
        if (!picLogo.isEmpty()) {
            DefaultSliderView textSliderView = new DefaultSliderView(this);
            textSliderView
                    .description(null)
                    .image(picLogo.startsWith("http://") ? picLogo : ImageUrlHelper.formatUrl(picLogo))
                    .setOnSliderClickListener(null)
                    .setScaleType(BaseSliderView.ScaleType.CenterInside);
            layout.addSlider(textSliderView);
        }

        String pitures = strings[4];
        if (!pitures.isEmpty()) {
            if (pitures.startsWith("http://")) {
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                textSliderView
                        .description(null)
                        .image(pitures)
                        .setOnSliderClickListener(null)
                        .setScaleType(BaseSliderView.ScaleType.CenterInside);
                layout.addSlider(textSliderView);
            } else {
                pics = pitures.split(",");
                for (String picture : pics) {
                    DefaultSliderView textSliderView = new DefaultSliderView(this);
                    textSliderView
                            .description(null)
                            .image(picture.startsWith("http://") ? picture : ImageUrlHelper.formatUrl(picture))
                            .setOnSliderClickListener(null)
                            .setScaleType(BaseSliderView.ScaleType.CenterInside);
                    layout.addSlider(textSliderView);
                }
            }
        }
        // Slides change every 3000 ms with the default transition and a bottom-centre indicator.
        // The activity receives the slider's page events, but its handlers do nothing.
        layout.setPresetTransformer(SliderLayout.Transformer.Default);
        layout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        layout.setDuration(3000);
        layout.addOnPageChangeListener(this);
    }

    /**
     * 积分查询
     */
    private void getMyJiFen() {
        WPRetrofitManager.builder().getHomeModel().jfcx(new MyCallBack<JiFenChaXunModel>() {

            @Override
            public void success(JiFenChaXunModel jiFenChaXunModel, Response response) {
                // Cleared before branching, so every reply, including an error code, re-enables
                // submit. spDuiHuan sets it again.
                posting = false;
                // errorCode is compared as text, so a numeric or a string code both match. 0 means
                // a valid balance, 1 sends the user to login, 2 means no such user, and any other
                // code shows the server message.
                if ("0".equals("" + jiFenChaXunModel.errorCode)) {
                    //用户个人积分
                    int jiFen = jiFenChaXunModel.jifen;

                    PLOG.jLog().e("=================== jiFen" + jiFen);
                    goodsNum = tvTatal.getText().toString().trim();
                    //所需要兑换的积分
                    int tatall = Integer.valueOf(strings[1]) * Integer.valueOf(goodsNum);

                    PLOG.jLog().e("=================== tatall" + tatall);
                    // Rejects when the needed points exceed the balance. A price of "50" and a
                    // quantity of "3" need 150, so a balance of 120 is refused while a balance of
                    // exactly 150 passes.
                    if (tatall > jiFen) {
                        showToast("积分不够");
                    } else {
                        spDuiHuan(goodsNum, tatall);
                    }
                } else if ("1".equals("" + jiFenChaXunModel.errorCode)) {
                    showToast("请登录");
                    startActivity(new LoginIntent(MarketGoodsChangeActivity.this));
                } else if ("2".equals("" + jiFenChaXunModel.errorCode)) {
                    showToast("无此用户");
                } else {
                    showToast(jiFenChaXunModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                posting = false;
                showToast("积分查询失败");
            }
        });

    }

    /**
     * 商品兑换
     */
    private void spDuiHuan(String goodsNum, int tatall) {
        // Reads the receiver fields again at send time. The quantity sent is the goodsNum string
        // passed in, and tatall is not sent.
        String userid = UserGlobal.getInstance().getUserid();
        goodsId = strings[6];
        receiveUser = etName.getText().toString().trim();
        receiveAddress = etAdress.getText().toString().trim();
        strPhone = etPhone.getText().toString().trim();
        goodsTatal = Integer.valueOf(tvTatal.getText().toString());
        posting = true;
        WPRetrofitManager.builder().getHomeModel().convertible(goodsId, userid, goodsNum, receiveUser, receiveAddress, strPhone, new MyCallBack<BaseModel>() {

            @Override
            public void failure(RetrofitError error) {
                // A network failure only re-enables submit and shows no message.
                posting = false;
            }

            @Override
            public void success(BaseModel baseModel, Response response) {
                posting = false;
                // Success opens the order history screen. Codes 1, 2, 3 and 5 each show their own
                // prompt. These checks are separate ifs, so any other failing code shows nothing.
                if (baseModel.isSuccess()) {
                    showToast("兑换成功");
                    startActivity(new Intent(MarketGoodsChangeActivity.this, MarketHistoryOrderActivity.class));
                }
                if (baseModel.errorCode.equals("1")) {
                    showToast("请登录");
                }
                if (baseModel.errorCode.equals("2")) {
                    showToast("请填写正确的商品数量");
                }
                if (baseModel.errorCode.equals("3")) {
                    showToast("改商品已经被兑换完");
                }
                if (baseModel.errorCode.equals("5")) {
                    showToast("请选择兑换商品");
                }
            }
        });
    }

    /**
     * Slider page callbacks required by ViewPagerEx.OnPageChangeListener. None of them reacts to
     * paging.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
