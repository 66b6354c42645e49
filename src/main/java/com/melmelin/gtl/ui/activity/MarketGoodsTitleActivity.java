/*
 * Shows one marketplace item that arrives as a string array, and lets the user post a comment on
 * it, browse its comments or go on to exchange it. onCreate stores the array in goodsInfo, then
 * init fills the title, price, count, a picture cut out of the description text, the avatar and
 * the cover image from its entries. The send button, the right-hand icon and the exchange button
 * all read goodsInfo later, and both network handlers open StudyHotCommentActivity with the id at
 * index 6.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.StudyHotCommentModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class MarketGoodsTitleActivity extends BaseActionBarActivity {

    @Bind(R.id.fl_good_pic)
    protected ImageView fmPic;
    @Bind(R.id.tv_good_title)
    protected TextView goodsTitle;
    @Bind(R.id.tv_good_money_nummber)
    protected TextView goodsPrice;
    @Bind(R.id.tv_good_save_nummber)
    protected TextView goodsNum;
    @Bind(R.id.tv_good_content)
    protected ImageView goodsContent;
    @Bind(R.id.et_send)
    protected EditText etContent;
    @Bind(R.id.tv_good_head)
    protected RoundedImageView pic;
    /**
     * Holds the picture address that init extracted from goodsInfo[3], or the untouched text of
     * that entry when no address was found.
     */
    public String url_2;
    private String[] goodsInfo; // [名称，价格，数量，详细商品介绍，图片，头像，商品ID]


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_goods_title);

        // getExtras() is null when the intent carries no extras, and indices 0 to 6 are read
        // later, so the caller must supply a String array of at least seven entries under this
        // key.
        goodsInfo = getIntent().getExtras().getStringArray("maketInfo");
        String goodsName = goodsInfo[0];
        setTitleName(goodsName, null, false);
        UserGlobal.getInstance().getUserid();
        // This activity is passed in here, and its onClick is the method that looks up the item's
        // comments.
        setRightDrawable(R.drawable.pl_pic, this);
        init();
    }

    @OnClick(R.id.tv_send)
    public void GoodsChangeSend() {

        // Trimming first means input made only of spaces counts as empty and gets the prompt toast
        // instead of a request.
        String content = etContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论");
        } else {
            final String id = goodsInfo[6];
            WPRetrofitManager.builder().getHomeModel().pladd(id, content, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    PLOG.jLog().i("==============================baseModel=====>>" + baseModel);
                    // The two checks are independent: a success clears the input and opens the
                    // comment list for this item id, while error code "2" sends the user to log
                    // in.
                    if (baseModel.isSuccess()) {
                        showToast("评论成功");
                        etContent.setText("");
                        startActivity(new Intent().putExtra("studycommentid", id).setClass(MarketGoodsTitleActivity.this, StudyHotCommentActivity.class));
                    }

                    if (baseModel.errorCode.equals("2")) {
                        showToast("请登录");
                        startActivity(new LoginIntent(MarketGoodsTitleActivity.this));
                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {

                }
            });
        }

    }

    @OnClick(R.id.tv_good_change)
    public void GoodsChange() {
        // The whole goodsInfo array is forwarded unchanged under "spdh", so the exchange screen
        // gets the same seven-entry layout.
        Bundle bundle = new Bundle();
        bundle.putStringArray("spdh", goodsInfo);
        startActivity(new Intent().putExtras(bundle).setClass(this, MarketGoodsChangeActivity.class));
    }

    @Override
    public void onClick(View v) {
        final String id = goodsInfo[6];

        WPRetrofitManager.builder().getHomeModel().plxx(id, new MyCallBack<StudyHotCommentModel>() {
            @Override
            public void success(StudyHotCommentModel studyHotCommentModel, Response response) {

                // The two tests are exact opposites: an empty comment list only shows a toast, and
                // any other list opens the comment screen with the boolean extra "true" set.
                if (studyHotCommentModel.rows.isEmpty()){
                    showToast("还没有评论");
                }
                if (!studyHotCommentModel.rows.isEmpty()) {
                    startActivity(new Intent().putExtra("studycommentid", id).putExtra("true", true).setClass(MarketGoodsTitleActivity.this, StudyHotCommentActivity.class));
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });

    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    public void init() {
        goodsTitle.setText(goodsInfo[0]);

        goodsPrice.setText(goodsInfo[1]);
        goodsNum.setText(goodsInfo[2]);

        url_2 = goodsInfo[3];

        // 从介绍内容中截取图片地址
        int start = url_2.indexOf("http");
        if (start >= 0 && (url_2.indexOf("jpg", start) >= 0 || url_2.indexOf("png", start) >= 0)) {
            if (url_2.indexOf("jpg", start) >= 0) {
                url_2 = url_2.substring(start, url_2.indexOf("jpg", start) + 3);

            } else {
                // Takes the same cut up to the first "png" after the address.
                url_2 = url_2.substring(start, url_2.indexOf("png", start) + 3);
            }

            Picasso.with(this).load(url_2).into(goodsContent);

        } else {
            Log.i("message=====>", "无内容介绍");

        }
        String logo = goodsInfo[5];
        if (logo.startsWith("http://")) {
            Picasso.with(this).load(logo)
                    .placeholder(R.drawable.touxiang_moren)
                    .into((ImageView) findViewById(R.id.tv_good_head));
        } else {
            Picasso.with(this).load(WPConfig.kBASEURL + goodsInfo[5])
                    .placeholder(R.drawable.touxiang_moren)
                    .into((ImageView) findViewById(R.id.tv_good_head));
        }
        // Full-width commas become ASCII ones before the split, so "a.jpg，b.jpg" yields {"a.jpg",
        // "b.jpg"}, and only a.jpg is loaded, from WPConfig.kBASEURL + "a.jpg".
        String pitures = goodsInfo[4].replace("，", ",");
        if (StringUtils.isEmpty(pitures)) {
            Picasso.with(this).load(WPConfig.kBASEURL).placeholder(R.drawable.beijin).into(fmPic);
        } else {
            String[] pics = pitures.split(",");
            if (pics == null || pics.length == 0) {
                Picasso.with(this).load(WPConfig.kBASEURL).placeholder(R.drawable.beijin).into(fmPic);
            } else {
                if (pics[0].startsWith("http://")) {
                    Picasso.with(this).load(pics[0]).placeholder(R.drawable.beijin).into(fmPic);
                } else {
                    Picasso.with(this).load(WPConfig.kBASEURL + pics[0]).placeholder(R.drawable.beijin).into(fmPic);
                }
            }
        }

    }

}
