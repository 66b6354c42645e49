/*
 * Shows one article in a JavaScript-enabled bridge web view, with a share action in the title bar,
 * a comment box and a reward dialog. onCreate reads the article id, column, title, a user id and a
 * string array from the launching intent. onStart then builds the page URL from those values and
 * the current login user, and loads it each time the activity becomes visible. Comments and
 * rewards go through the Retrofit home model. Each is guarded by its own boolean flag, so a second
 * tap while a request is pending only shows a toast. The page can open the reward dialog through
 * the submitFromWeb bridge handler, and share results come back through onActivityResult.
 */
package com.melmelin.gtl.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.ObservableScrollView;
import com.melmelin.gtl.viewutil.ScrollViewListener;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class StudyNewActivity extends BaseActionBarActivity implements View.OnClickListener,
        BaseSliderView.OnSliderClickListener {

    @Bind(R.id.webview)
    BridgeWebView webView;
    /**
     * wzid, lanmu and wztitle come from the intent and feed the page URL, the share link and the
     * comment request; id is sent as the first argument of the reward request; userId is refreshed
     * from UserGlobal by sang().
     */
    private String wzid, lanmu, wztitle, userId, lanmuName, id;
    @Bind(R.id.layout_dashang)
    LinearLayout linearLayout;
    /**
     * Holds the latest upload callback handed to any openFileChooser overload of the chrome
     * client.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Last built page URL: init() writes it with a trailing v=n parameter, and the share click
     * rewrites it without that parameter, so the shared link differs from the loaded one.
     */
    private String url_2;

    /**
     * Tapping the reward icon follows the same path as the page's submitFromWeb bridge call.
     */
    @OnClick(R.id.iv_dashang)
    void DaShang() {
        sang();
    }

    @Bind(R.id.et_send)
    protected EditText etSend;//评论内容

    @Bind(R.id.tv_send)
    protected TextView tvStudySend;//评论按钮
    @Bind(R.id.sortop)
    ObservableScrollView scrollView;

    private String[] strStudy = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_new);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // userId is read here and read again by sang() before use, so a login completed after
            // this point is seen when the reward icon is tapped.
            userId = UserGlobal.getInstance().getUserid();

        // getExtras() is dereferenced directly, so the activity must be started with a non-null
        // extras bundle.
        strStudy = getIntent().getExtras().getStringArray("study");
        wzid = getIntent().getStringExtra("wzid");
        lanmu = getIntent().getStringExtra("lanmu");
        wztitle = getIntent().getStringExtra("wztitle");
        id = getIntent().getStringExtra("userid");

        /**
         * 监听ScrollView滑动状态获取屏幕高度
         */
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                WindowManager wm = StudyNewActivity.this.getWindowManager();
                int height = wm.getDefaultDisplay().getHeight();
            }
        });
        // The title bar is set up once here, while the page load waits for onStart.
        lanmuSet();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because init() runs on every onStart, returning from the login screen or the comment
        // list reloads the page with the current user id and registers the bridge handler and send
        // listener again.
        init();//从服务器访问学习数据
    }

    private void lanmuSet() {
        setTitleName("详情", null, false);
        setRightTitle("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read again at click time, and the user id is taken fresh, so a
                // login completed since creation appears in the u parameter of the shared link.
                wzid = getIntent().getStringExtra("wzid");
                lanmu = getIntent().getStringExtra("lanmu");
                wztitle = getIntent().getStringExtra("wztitle");

                url_2 = WPConfig.kWEBBASEURL + "/html/phoneCont.jsp?l=" + lanmu + "&id=" + wzid + "&u=" + UserGlobal.getInstance().getUserid();
                String stringImg = getIntent().getStringExtra("stringImg");
                String title = getIntent().getStringExtra("title");
                UMImage image;
                // An empty or missing stringImg falls back to the launcher icon resource;
                // otherwise the string is passed on as a network image.
                if (StringUtils.isEmpty(stringImg)) {
                    image = new UMImage(StudyNewActivity.this, R.drawable.ic_launcher);//资源文件
                } else {
                    image = new UMImage(StudyNewActivity.this, stringImg);//网络图片
                }
                // Only these five platforms appear in the share panel.
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                        {
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.SINA
                        };
                // The title extra becomes the share text, url_2 the target link, and results go to
                // umShareListener.
                new ShareAction(StudyNewActivity.this).setDisplayList(displaylist)
                        .withText(title)
                        .withTargetUrl(url_2)
                        .withMedia(image)
                        .setListenerList(umShareListener)
                        .open();
            }
        });


    }

    /**
     * All three callbacks have empty bodies, so a completed, failed or cancelled share gives the
     * user no feedback.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    //创建网页
    public void init() {
        /*设置WebView属性，能够执行Javascript脚本*/
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the bridge handlers to receive calls from the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        /*加载需要显示的网页*/
        url_2 = WPConfig.kWEBBASEURL + "/html/phoneCont.jsp?l=" + lanmu + "&id=" + wzid + "&u=" + UserGlobal.getInstance().getUserid() + "&v=n";
        PLOG.jLog().e("url====" + url_2);
        webView.loadUrl(url_2);
        // The three openFileChooser overloads all funnel into the single-argument one, which keeps
        // the callback in mUploadMessage.
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;

            }
        });

        webView.setDefaultHandler(new DefaultHandler());
        // submitFromWeb first answers the page with a fixed string, then starts the reward flow,
        // which opens the login screen instead of the dialog when no user is logged in.
        webView.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("submitFromWeb exe, response data from Java");
                sang();
            }

        });
        //发送评论
        tvStudySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so whitespace-only input counts as empty; appending an
                // empty string does not change it.
                String etMassage = etSend.getText().toString().trim() + "";
                if (TextUtils.isEmpty(etMassage) == true) {
                    showToast("评论内容为空");
                } else {
                    studySendComment(etMassage);
                    // The field is cleared as soon as the request starts; the failure callback
                    // puts the text back so it can be sent again.
                    etSend.setText("");
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // The null check guards against a field that was never bound; hiding the view before
        // destroying it keeps it from drawing during teardown.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        super.onDestroy();
    }

    //发送评论接口
    public void studySendComment(final String etMassage) {
        // isCommit is set before the request and cleared in both callbacks, so only one comment
        // request is in flight at a time.
        if (isCommit) {
            showToast("评论太频繁");
        } else {
            isCommit = true;
            WPRetrofitManager.builder().getHomeModel().pladd(wzid, etMassage, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    isCommit = false;
                    // On success the hot comment screen opens for this article. errorCode is
                    // compared as text, so a code of 2 becomes "2" and leads to the login screen.
                    // Any other code shows the server's errorMsg.
                    if (baseModel.isSuccess()) {
                        //成功
                        showToast("评论成功");
                        startActivity(new Intent().putExtra("studycommentid", wzid).putExtra("studytitle", wztitle).setClass(StudyNewActivity.this, StudyHotCommentActivity.class));
                    } else if (("" + baseModel.errorCode).equals("2")) {
                        showToast("请登录");
                        startActivity(new LoginIntent(StudyNewActivity.this));
                    } else {
                        showToast(baseModel.errorMsg);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    isCommit = false;
                    // Restores the comment that was cleared on send, so a failed post loses no
                    // typed text.
                    etSend.setText(etMassage);
                    showToast("评论失败");
                }
            });
        }
    }

    /**
     * Guards the reward request in the same way isCommit guards comments; it is shared across
     * every dialog that sang() opens.
     */
    boolean isclicked = false;


    /**
     * Keeps link navigation inside the same web view by loading the URL itself and returning true.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);  //使用当前WebView处理跳转
            return true;   //true表示此事件在此处被处理，不需要再广播
        }

    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {

    }


    boolean isCommit = false;

    private void sang() {//打赏

        // The login check happens on every call, so a user who logged in after onCreate gets the
        // dialog rather than the login screen.
        userId = UserGlobal.getInstance().getUserid();
        if (StringUtils.isEmpty(userId)) {
            startActivity(new LoginIntent(this));
        } else {
            // Inflated without a parent; the dialog's setView attaches it.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dashang, null);
            final EditText editText = (EditText) layout.findViewById(R.id.et_dashang);
            TextView textView = (TextView) layout.findViewById(R.id.dasahng_ensure);


            final AlertDialog builder = new AlertDialog.Builder(this).setView(layout).create();
            builder.show();

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isclicked) {
                        showToast("正在打赏!");
                    } else {
                        // A blank or whitespace-only amount shows a prompt and sends nothing.
                        if ("".equals(editText.getText().toString().trim()) || editText.getText().toString().trim() == null) {
                            showToast("请输入打赏数");
                        } else {
                            isclicked = true;
                            // When id is empty, a fixed literal is sent in its place; the trimmed
                            // amount text is sent without being parsed.
                            WPRetrofitManager.builder().getHomeModel().dashang(StringUtils.isEmpty(id) ? "aaaa" : id, editText.getText().toString().trim(), new MyCallBack<BaseModel>() {
                                @Override
                                public void success(BaseModel baseModel, Response response) {
                                    // errorCode 0 counts as success. In both branches the dialog
                                    // closes and isclicked is cleared, so another reward can be
                                    // attempted.
                                    if (("" + baseModel.errorCode).equals("0")) {
                                        showToast("打赏成功");
                                        PLOG.jLog().e(baseModel);
                                        builder.dismiss();

                                    } else {
                                        showToast(baseModel.errorMsg);
                                        PLOG.jLog().e(baseModel);
                                        builder.dismiss();
                                    }
                                    isclicked = false;
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A network failure also closes the dialog and releases the
                                    // guard.
                                    builder.dismiss();
                                    showToast("打赏失败");
                                    isclicked = false;
                                }
                            });

                        }
                    }
                }
            });
            TextView textViewCancle = (TextView) layout.findViewById(R.id.dasahng_cancle);
            // Cancel only dismisses the dialog; a request already sent still completes, and its
            // callback dismisses the closed dialog again and clears isclicked.
            textViewCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, so shares that return through another app's activity
        // reach its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
