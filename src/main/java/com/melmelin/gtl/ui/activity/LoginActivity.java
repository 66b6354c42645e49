/*
 * Login screen with account/password login and QQ, WeChat and Weibo login through Umeng. Password
 * login checks the fields and calls login, which sends the credentials with the JPush registration
 * id. On success it stores the user in UserGlobal, logs into the Hyphenate IM client, saves
 * profile fields to sp_user_info and finishes. For social login, umAuthListener first authorizes,
 * then fetches platform info and calls uidlogin. If the server rejects that identity, an
 * ActionSheet offers to bind an existing account, through a dialog that calls login with the
 * social fields, or to register. Destroying the activity starts MainActivity.
 */
package com.melmelin.gtl.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.view.UMFriendListener;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.CameraBaseActivity;
import com.melmelin.gtl.busmodel.EventBus;
import com.melmelin.gtl.models.LoginModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.wjview.ActionSheet;
import com.melmelin.gtl.unti.PLOG;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import url.WPConfig;

/**
 *
 * 登录界面
 */
public class LoginActivity extends CameraBaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    @Bind(R.id.et_loading_acount)
    protected EditText etLoadingAcount;
    @Bind(R.id.et_loading_password)
    protected EditText etLoadingPassword;
    private Button bt_register;
    private TextView tv_forgetpassword;
    private UMShareAPI umShareAPI;
    private SHARE_MEDIA shareMedia;
    /**
     * Social login type set by the click handlers ("qq", "wx" or "wb"). The platform-info callback
     * fills the three fields below, and onOtherButtonClick reuses all four to bind or register.
     */
    private String uStype = null;
    private String uid = null;
    private String utx = null;
    private String nickname = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_load);
        setTitleName("登录");
        init();

    }

    public void init() {
        bt_register = (Button) findViewById(R.id.bt_loading_regist);
        tv_forgetpassword = (TextView) findViewById(R.id.tv_loading_forgetpassword);
        bt_register.setOnClickListener(this);
        tv_forgetpassword.setOnClickListener(this);
        // JPush is initialized before its registration id is read. That id can still be empty
        // here, so login and uidlogin ask for it again.
        JPushInterface.init(getApplicationContext());
        registrationId = JPushInterface.getRegistrationID(this);
        umShareAPI = UMShareAPI.get(this);

    }

    @OnClick(R.id.bt_loading_load)
    protected void onLogin() {
        // Logs the id held in UserGlobal, which may differ from the registrationId field that
        // login actually sends.
        PLOG.kLog().i("----------- ---------------- log -- id ------>>" + UserGlobal.getInstance().getRegistrationId());
        String acount = etLoadingAcount.getText().toString().trim();
        String password = etLoadingPassword.getText().toString().trim();
        // The account is checked before the password, so only the first empty field is reported.
        if (TextUtils.isEmpty(acount)) {
            showToast("请输入账户!");
        } else
            if (TextUtils.isEmpty(password)) {
            showToast("请输入密码!");
        } else {
            // Plain login passes null for all four social fields. Only the bind dialog fills them,
            // to link a platform identity to this account.
            login(acount, password, null, null, null, null);
        }
    }

    private void login(final String acount, final String password, String uStype, String uid, String utx, String nickname) {
        // Asks JPush for the registration id again when it was not yet available in init, so the
        // request does not go out with an empty id.
        if (TextUtils.isEmpty(registrationId)){
            registrationId=JPushInterface.getRegistrationID(this);

        }
        PLOG.kLog().i("----------- ---------------- log -- id ------>>" + registrationId);
        WPRetrofitManager.builder().getUserModel().login(acount, password, registrationId, uStype, uid, utx, nickname, new MyCallBack<LoginModel>() {

            @Override
            public void success(LoginModel loginModel, Response response) {
                if (loginModel.isSuccess()) {
                    PLOG.jLog().e(loginModel.user.id);
                    MobclickAgent.onProfileSignIn(loginModel.user.id);
                    UserGlobal.getInstance().setUser(loginModel);
                    loginEm(loginModel.user.im_username, loginModel.user.im_password);
                    // Saves the account and password exactly as passed in: trimmed when they come
                    // from onLogin, untrimmed from the bind dialog. The avatar falls back to
                    // WPConfig.kBASEURL when the user's tx is empty.
                    sp_user_info.edit().putString("nickname", loginModel.user.nickname)
                            .putString("username", acount)
                            .putString("password", password)
                            .putString("usertype", loginModel.user.usertype + "")
                            .putString("im_username",loginModel.user.im_username)
                            .putString("im_password",loginModel.user.im_password)
                            .putString("user_headimage", TextUtils.isEmpty(loginModel.user.tx)? WPConfig.kBASEURL :loginModel.user.tx).commit();
                    // The event carries no bitmap, only the marker path "refresh", and goes to the
                    // default greenrobot EventBus.
                    EventBus.HeaderBitmap headerBitmap = new EventBus.HeaderBitmap();
                    headerBitmap.bitmap = null;
                    headerBitmap.path = "refresh";
                    de.greenrobot.event.EventBus.getDefault().post(headerBitmap);
                    showToast("登录成功");
                    // finish leads to onDestroy, which opens MainActivity.
                    finish();
                } else {
                    showToast(loginModel.errorMsg);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }

        });
    }

    /**
     * Logs in by social identity. Unlike login, it saves the username and password that the server
     * returns, and it posts no header event.
     */
    private void uidlogin(String uStype, String uid, String utx, String nickname) {
        if (TextUtils.isEmpty(registrationId)){
            registrationId=JPushInterface.getRegistrationID(this);
        }
        PLOG.kLog().i("----------- ---------------- log -- id ------>>" + registrationId);
        WPRetrofitManager.builder().getUserModel().uidlogin(uStype, uid, utx, nickname, registrationId,new MyCallBack<LoginModel>() {
            @Override public void failure(RetrofitError error) {
                super.failure(error);
            }

            @Override public void success(LoginModel loginModel, Response response) {
                super.success(loginModel, response);
                if (loginModel.isSuccess()) {
                    PLOG.jLog().e(loginModel.user.id);
                    MobclickAgent.onProfileSignIn(loginModel.user.id);
                    UserGlobal.getInstance().setUser(loginModel);
                    loginEm(loginModel.user.im_username, loginModel.user.im_password);
                    sp_user_info.edit().putString("nickname", loginModel.user.nickname).
                            putString("username", loginModel.user.name).
                            putString("password", loginModel.user.pwd).
                            putString("usertype", loginModel.user.usertype + "").
                            commit();
                    showToast("登录成功");
                    finish();
                } else {
                    // A rejected social login is treated as an account not yet linked. The first
                    // button (index 0) opens the bind dialog and the second (index 1) starts
                    // registration, as handled in onOtherButtonClick.
                    ActionSheet.createBuilder(LoginActivity.this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles("绑定股天乐账户", "注册新用户")
                            .setCancelableOnTouchOutside(true)
                            .setListener(LoginActivity.this).show();
                }
            }
        });
    }

    private void loginEm(String userName, String psw) {
        // The IM login runs on its own, and its callbacks take no action, so the app login goes
        // ahead whatever the IM login's outcome.
        EMClient.getInstance().login(userName, psw, new EMCallBack() {//回调
            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Register and forgot-password both open RegisterActivity; only the "extra" value tells
        // them apart.
        switch (v.getId()) {
            case R.id.bt_loading_regist:
                startActivity(new Intent().putExtra("extra", "注册").setClass(this, RegisterActivity.class));
                break;
            case R.id.tv_loading_forgetpassword:
                startActivity(new Intent().putExtra("extra", "登录").setClass(this, RegisterActivity.class));
                break;
        }
    }

    @OnClick(R.id.ll_qq)
    void qqOnClick(){
        shareMedia = SHARE_MEDIA.QQ;
        if (umShareAPI.isInstall(this, shareMedia)){
            uStype = "qq";
            // With a valid token, OAuth is skipped. isGetData is flipped to false so that the
            // platform-info completion reaching umAuthListener takes the branch that reads the
            // user data.
            if (OauthHelper.isAuthenticatedAndTokenNotExpired(this, shareMedia)) {
                isGetData = !isGetData;
                umShareAPI.getPlatformInfo(this, shareMedia, umAuthListener);
            } else {
                umShareAPI.doOauthVerify(this, shareMedia, umAuthListener);
            }
        }else {
            showToast("请先安装QQ客户端");
        }
    }

    @OnClick(R.id.ll_wx)
    void wxOnClick(){
        shareMedia = SHARE_MEDIA.WEIXIN;
        if (umShareAPI.isInstall(this, shareMedia)){
            uStype = "wx";
            if (OauthHelper.isAuthenticatedAndTokenNotExpired(this, shareMedia)) {
                isGetData = !isGetData;
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
            } else {
                umShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        }else {
            showToast("请先安装微信客户端");
        }
    }

    @OnClick(R.id.ll_wb)
    void wbOnClick(){
        shareMedia = SHARE_MEDIA.SINA;
        if (umShareAPI.isInstall(this, shareMedia)){
            uStype = "wb";
            // Weibo always goes through OAuth, and its completion requests the friend list rather
            // than calling uidlogin.
            umShareAPI.doOauthVerify(this, shareMedia, umAuthListener);
        }else {
            showToast("请先安装微博客户端");
        }
    }

    /**
     * Alternates between the two completions that both reach umAuthListener.onComplete: true means
     * the next one ends authorization, false means it carries platform info.
     */
    private boolean isGetData = true;
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // For Weibo, only the friend list is requested, and umFriendListener shows it as a
            // toast; no login follows.
            if (shareMedia == SHARE_MEDIA.SINA){
                umShareAPI.getFriend(LoginActivity.this, shareMedia, umFriendListener);
            } else {
                // Fresh QQ login with isGetData true: doOauthVerify completes, the flag becomes
                // false and platform info is requested. That completion sees false, resets the
                // flag to true and reads the user data.
                if (isGetData) {
                    isGetData = isGetData ? false : true;
                    umShareAPI.getPlatformInfo(LoginActivity.this, shareMedia, umAuthListener);
                } else {
                    isGetData = isGetData ? false : true;
                    if (map != null) {
                        // The unionid, headimgurl and nickname entries are kept in fields so the
                        // bind and register options can reuse them after uidlogin fails.
                        uid = map.get("unionid");
                        utx = map.get("headimgurl");
                        nickname = map.get("nickname");
                        uidlogin(uStype, map.get("unionid"), map.get("headimgurl"), map.get("nickname"));
                    } else {
                        Toast.makeText(getApplicationContext(), "无法获取用户信息", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    private UMFriendListener umFriendListener = new UMFriendListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, Object> map) {
            if (map != null){
                // Shows the raw "json" entry of the friend result.
                Toast.makeText(getApplicationContext(), map.get("json").toString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void result(Bitmap bitmap, String pPath) {
        TypedFile file = new TypedFile("image/jpeg", new File(pPath));
        new TypedFile("image/jpeg", new File(pPath));
        TypedFile[] files = new TypedFile[]{file, file, file};
        Map<String, TypedFile[]> map = new IdentityHashMap<>();
        map.put("fileUp", files);
        PLOG.jLog().e("asdhkjashdkhasjdalsdajhsdka" + map.size());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push resumes each time the screen becomes visible, matching stopPush in onStop.
        JPushInterface.resumePush(getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        JPushInterface.stopPush(getApplicationContext());
    }


    /**
     * Filled in init and again by login or uidlogin while it is still empty.
     */
    private String registrationId = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every destruction of this activity, whether after a successful login or a back press,
        // starts MainActivity.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, so the platform's authorization result reaches
        // umAuthListener.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Kept as a field so the bind button's listener can dismiss the dialog it belongs to.
     */
    AlertDialog dialog;

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:

                // The bind dialog reuses the login field ids. Unlike onLogin, it neither trims nor
                // checks for empty input before calling login with the saved social fields.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.item_dialog_login, null);
                builder.setView(dialogView);
                final EditText etPhone = (EditText) dialogView.findViewById(R.id.et_loading_acount);
                final EditText etPwd = (EditText) dialogView.findViewById(R.id.et_loading_password);
                Button btn = (Button) dialogView.findViewById(R.id.bt_loading_load);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        login(etPhone.getText().toString(), etPwd.getText().toString(), uStype, uid, utx, nickname);
                        // The dialog closes as soon as the request is sent, before any response
                        // arrives.
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
                dialog.show();
                break;
            case 1:
                // Registration receives the social type, unionid, avatar URL and nickname as
                // extras, so the new account can be tied to that identity.
                startActivity(new Intent().putExtra("extra", "注册").putExtra("uStype", uStype).putExtra("uid", uid).putExtra("utx", utx).putExtra("nickname", nickname).setClass(this, RegisterActivity.class));
                break;

        }

    }
}
