/*
 * Shows a detail page in a BridgeWebView and defines like, dislike and tip actions that call the
 * home model over Retrofit. onCreate reads an id from the intent, either a lone dataId or waid
 * together with tgid, images and text extras. It then builds url_2 and calls tgdjDetail, which
 * loads the page and registers a JavaScript handler that opens the tip dialog. userId is read
 * again in onResume, so actions taken after a login use the new id. Each action sends the user to
 * LoginIntent while the id is empty. setData fills text views and an image slider from the extras
 * and relies on tvTitle, tvContent, tvTime and layout being assigned first.
 */
package com.melmelin.gtl.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class CommentPaperActivity extends BaseActionBarActivity {

    protected TextView tvTitle;
    protected HtmlTextView tvContent;
    protected TextView tvTime;
    private ImageView iv_pic_comment_paper;
    /**
     * The slider that setData fills. Inside daShang, a local variable with the same name holds the
     * dialog view.
     */
    SliderLayout layout;
    private ScrollView sv_comment_paper;


    private String author;
    private String title;
    private String data;
    private String content;
    private String wzid;
    /**
     * Sent as the target of a tip; when empty, the literal "aaaa" is sent in its place.
     */
    private String tgid;
    private String userid;
    /**
     * Comma-separated image entries; setData turns at most the first four into slides.
     */
    private String imagesStr;
    @Bind(R.id.webview)
    BridgeWebView webView;

    /**
     * userId is read in onCreate and onResume and used to decide if the login screen is needed.
     * The like and dislike requests send it as the user id.
     */
    private String userId = "";
    /**
     * Holds the callback that the page's file chooser hands to openFileChooser.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * 是否正在打赏
     */
    boolean isclicked = false;

    /**
     * 点赞
     */
    void goodComment() {

        if (StringUtils.isEmpty(userId)) {
            startActivity(new LoginIntent(this));
        } else {
            PLOG.jLog().e("mtid==========" + userid);
            // "1" marks a like and badComment sends "-1" to the same call.
            WPRetrofitManager.builder().getHomeModel().tgdjdz(wzid, "1", userId, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    PLOG.jLog().e("=====");
                    // errorCode "4" gets its own message telling the user to top up points; any
                    // other refusal shows the server's errorMsg.
                    if (baseModel.isSuccess()) {
                        showToast("点赞成功");
                    } else if ("4".equals(baseModel.errorCode)) {
                        showToast("积分不够，请充值");
                    } else {
                        showToast(baseModel.errorMsg);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showToast("点赞失败");
                }
            });
        }

    }

    /**
     * 踩
     */
    void badComment() {

        PLOG.jLog().e("wzid=" + wzid);
        if (StringUtils.isEmpty(userId)) {
            startActivity(new LoginIntent(this));
        } else {
            WPRetrofitManager.builder().getHomeModel().tgdjdz(wzid, "-1", userId, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    // Uses the same result branches as goodComment, but with different success and
                    // failure messages.
                    if (baseModel.isSuccess()) {
                        showToast("评论成功");
                    } else if ("4".equals(baseModel.errorCode)) {
                        showToast("积分不够，请充值");
                    } else {
                        showToast(baseModel.errorMsg);
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    showToast("评论失败");
                }
            });
        }

    }


    /**
     * 打赏
     */
    void daShang() {

        if (StringUtils.isEmpty(userId)) {
            startActivity(new LoginIntent(this));
        } else {
            // The dialog view is inflated again on every call, so each tip starts with an empty
            // amount field.
            final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dashang, null);
            final EditText editText = (EditText) layout.findViewById(R.id.et_dashang);
            TextView textView = (TextView) layout.findViewById(R.id.dasahng_ensure);
            final AlertDialog builder = new AlertDialog.Builder(this).setView(layout).create();
            builder.show();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isclicked blocks a second request while one is pending. Both callbacks reset
                    // it so that the next dialog can send again.
                    if (isclicked) {
                        showToast("正在打赏!");
                    } else if (!"".equals(editText.getText().toString().trim()) && editText.getText().toString().trim() != null) {
                        isclicked = true;
                        WPRetrofitManager.builder().getHomeModel().dashang(StringUtils.isEmpty(tgid) ? "aaaa" : tgid, editText.getText().toString().trim(), new MyCallBack<BaseModel>() {
                            @Override
                            public void success(BaseModel baseModel, Response response) {
                                builder.dismiss();
                                // Success is judged by whether the text form of errorCode contains
                                // "0". For example, "0" and "10" both count as success, while a
                                // null code turns into "null" and shows errorMsg.
                                if (("" + baseModel.errorCode).contains("0")) {
                                    showToast("打赏成功");
                                } else {
                                    showToast(baseModel.errorMsg);
                                }
                                isclicked = false;

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                showToast("打赏失败");
                                // Failure also closes the dialog and clears the flag, so the user
                                // starts again from a fresh dialog.
                                builder.dismiss();
                                isclicked = false;
                            }
                        });

                    } else {
                        showToast("请输入打赏数");
                    }
                }
            });
            TextView textViewCancle = (TextView) layout.findViewById(R.id.dasahng_cancle);
            textViewCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });

        }


    }

    void seePicture() {
        // Opens BrowseImageActivity without passing any extras.
        Intent intent = new Intent(this, BrowseImageActivity.class);
        startActivity(intent);

    }

    private boolean isJinNang = false;

    /**
     * Built once in onCreate and loaded by tgdjDetail.
     */
    private String url_2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_paper);
        setTitleName("详情", null, false);
        // The id is read before the URL is built so that the page receives it.
        userId = UserGlobal.getInstance().getUserid();
        isJinNang = getIntent().getBooleanExtra("isJinNang", false);
        if (getIntent() != null) {
            // When dataId is present, only wzid is set and the text, image and tgid fields stay
            // null. Otherwise waid supplies wzid and the other extras fill the rest.
            if (getIntent().getStringExtra("dataId") != null) {
                wzid = getIntent().getStringExtra("dataId");

            } else {
                wzid = getIntent().getStringExtra("waid");
                tgid = getIntent().getStringExtra("tgid");
                imagesStr = getIntent().getStringExtra("images");
                author = getIntent().getStringExtra("author");
                title = getIntent().getStringExtra("title");
                content = getIntent().getStringExtra("content");
                data = getIntent().getStringExtra("data");
            }
            // Values are joined without encoding; for example, wzid "12" and userId "7" give the
            // base followed by "/html/phoneDJ.jsp?id=12&u=7&v=n".
            url_2 = WPConfig.kWEBBASEURL + "/html/phoneDJ.jsp?id=" + wzid + "&u=" + userId + "&v=n";

            PLOG.jLog().i("-------------- url ------>> " + url_2);
            // This call must come after url_2 is assigned, because tgdjDetail loads url_2.
            tgdjDetail(wzid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up an id set by a login screen, so the later like, dislike and tip calls use it.
        // url_2 keeps the id it had in onCreate.
        userId = UserGlobal.getInstance().getUserid();
    }

    public void setData() {
        // Hides the slider when the whole string or its first entry is shorter than 5 characters;
        // for example, "abc" hides it. The loop below shows it again only when the first entry is
        // longer than 5.
        if (imagesStr != null && (imagesStr.length() < 5 || (imagesStr.split(",")[0]).length() < 5)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

        // This lowercase userid is a separate field from userId; goodComment logs it.
        userid = UserGlobal.getInstance().getUserid();

        tvTitle.setText(title);

        tvContent.setBackgroundColor(getResources().getColor(R.color.color_bejin));

        PLOG.kLog().i("--------------------content ----------->> "+content);

        // Empty or null content is replaced by a placeholder text before rendering.
        if(TextUtils.isEmpty(content)) {
            content = "无内容";
        }

        // Html.fromHtml parses the markup, and joining the result to the two tabs makes a plain
        // String. Spans are dropped, so setHtmlFromString receives plain text.
        tvContent.setHtmlFromString("\t\t" +Html.fromHtml(content), new HtmlTextView.LocalImageGetter());

        tvTime.setText(data);

        if (imagesStr != null) {
            String[] images = imagesStr.split(",");
            int leng = images.length;
            // Only indices 0 to 3 add slides, so entries past the fourth are ignored. Index 0 is
            // added only when it is longer than 5 characters, while indices 1 to 3 are added
            // whatever their length.
            for (int i = 0; i < leng; i++) {

                // 设置默认滚屏
                if (i == 0) {
                    if (images[0].length() > 5) {
                        layout.setVisibility(View.VISIBLE);
                        DefaultSliderView textSliderView = new DefaultSliderView(getBaseContext());
                        textSliderView
                                .description(null)
                                .image(ImageUrlHelper.formatUrl(images[0]))
                                .setOnSliderClickListener(null)
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                        layout.addSlider(textSliderView);
                    }
                } else if (i == 1) {
                    DefaultSliderView textSliderView = new DefaultSliderView(getBaseContext());
                    textSliderView
                            .description(null)
                            .image(ImageUrlHelper.formatUrl(images[1]))
                            .setOnSliderClickListener(null)
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    layout.addSlider(textSliderView);

                } else if (i == 2) {
                    DefaultSliderView textSliderView = new DefaultSliderView(getBaseContext());
                    textSliderView
                            .description(null)
                            .image(ImageUrlHelper.formatUrl(images[2]))
                            .setOnSliderClickListener(null)
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    layout.addSlider(textSliderView);
                } else if (i == 3) {
                    DefaultSliderView textSliderView = new DefaultSliderView(getBaseContext());
                    textSliderView
                            .description(null)
                            .image(ImageUrlHelper.formatUrl(images[3]))
                            .setOnSliderClickListener(null)
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    layout.addSlider(textSliderView);
                }

            }
            layout.setPresetTransformer(SliderLayout.Transformer.Default);
            layout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            // The slider waits 3000 ms between automatic slide changes.
            layout.setDuration(3000);
        }
    }

    /**
     * 打开指定Id的详情---web加载
     *
     * @param tgdjId
     */
    private void tgdjDetail(final String tgdjId) {

        webView.loadUrl(url_2);

        // Each overload stores the callback in mUploadMessage. The two- and three-argument forms
        // ignore their extra arguments and delegate to the one-argument form.
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                this.openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                this.openFileChooser(uploadMsg);
            }
        });

        //设置默认处理器
        webView.setDefaultHandler(new DefaultHandler());

        //JS方法注册handler, function名可以随便定义
        webView.registerHandler("submitFromWeb", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // 回调后打开打赏
                function.onCallBack("submitFromWeb exe, response data from Java");
                // daShang checks userId itself, so a logged-out user is taken to login instead of
                // the dialog.
                daShang();
            }
        });
    }
}
