/*
 * Drives one screen that either registers a new account or resets a password, chosen by the
 * "extra" intent string. A four-digit code is made on the device and sent by SMS through an HTTP
 * GET. Every outcome is posted to handler as arg2, -1 for success and 1 for failure, and flag
 * tells handler whether the message answers a code request (1) or a submit (2). Submitting checks
 * the form. When registering, it also checks the nickname with the server before the typed code is
 * compared with the sent one. A match calls register, which either changes the password or
 * registers and then logs in, while the countdown keeps the code button disabled for 60 seconds
 * after a successful send.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.LoginModel;
import com.melmelin.gtl.models.RegisterModel;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.DialogUtil;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.VeriCard;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;

import url.WPConfig;

import org.apache.http.Header;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends BaseActionBarActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etRegisterSetpasssword;
    private EditText etRegisterSetpasswordNext;
    private EditText etCard;
    private Button bt_get;
    private ImageButton ib_gou;
    private TextView tv_clause;
    /**
     * Agreement checkbox state. It starts true, is flipped by the bt_register_agreement click, and
     * submit is refused while it is false.
     */
    private boolean isSelect = true;
    /**
     * True only between a submit tap and the next handler message, so a failed result is then
     * reported as a verification failure rather than a send failure.
     */
    private boolean tryToCommit = false;
    /**
     * Set when handler sees a successful send, and submit is refused until then; nothing sets it
     * back to false, so a later failed resend leaves it true.
     */
    private boolean getCode = false;
    private TimeCount time;
    /**
     * code and tel keep the last sent code and the number it went to. isInputCodeOk compares both
     * with the current fields, so editing the phone after sending fails verification.
     */
    private String code = "";
    private String tel = "";
    /**
     * True for registration and false for password reset. It defaults to false, so an extra other
     * than the two handled strings behaves as password reset in register.
     */
    private boolean isRegist;
    private EditText etAcount;
    /**
     * 0 before any send, 1 after a code request and 2 after a submit; handler reads it to decide
     * what a success result means.
     */
    private int flag = 0;
    @Bind(R.id.bt_register_complete)
    protected Button button;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initUI must follow setContentView, since findViewById only finds views of the inflated
        // layout.
        initUI();
        flag = 0;
        // 接收上一个界面传入的数据
        Intent intent = getIntent();
        String type = intent.getStringExtra("extra");
        // These four extras are only kept to be passed on to login after registering;
        // getStringExtra gives null when an extra is absent.
        uStype = intent.getStringExtra("uStype");
        utx = intent.getStringExtra("utx");
        uid = intent.getStringExtra("uid");
        nickname = intent.getStringExtra("nickname");
        if (type.equals("注册")) {
            etAcount.setVisibility(View.VISIBLE);
            etIntrducePhone.setVisibility(View.VISIBLE);
            setTitleName("注册", "", false);
            isRegist = true;
            button.setText("完成注册");
        } else if (type.equals("登录")) {
            etAcount.setVisibility(View.GONE);
            etIntrducePhone.setVisibility(View.GONE);
            setTitleName("找回密码", "", false);
            isRegist = false;
            button.setText("完成修改");
        }
        // 60 000 ms in total with a tick every 1 000 ms; it is started only by handler after a
        // successful send.
        time = new TimeCount(60000, 1000);
    }
    private void initUI() {
        etIntrducePhone= (EditText) findViewById(R.id.et_register_introduce_phone);
        etAcount = (EditText) findViewById(R.id.et_register_acount);
        etPhone = (EditText) findViewById(R.id.et_register_phone);
        etRegisterSetpasssword = (EditText) findViewById(R.id.et_register_setpasssword);
        etRegisterSetpasswordNext = (EditText) findViewById(R.id.et_register_setpassword_next);
        bt_get = (Button) findViewById(R.id.bt_register_get);
        etCard = (EditText) findViewById(R.id.et_registrt_enter);
        ib_gou = (ImageButton) findViewById(R.id.bt_register_agreement);
        tv_clause = (TextView) findViewById(R.id.tv_register_clause);
        // The completion button is looked up by id again and gets this activity as its click
        // listener, which routes its taps into onClick.
        findViewById(R.id.bt_register_complete).setOnClickListener(this);
        bt_get.setOnClickListener(this);
        ib_gou.setOnClickListener(this);
        tv_clause.setOnClickListener(this);
    }
    private String uStype = null,uid = null,utx = null,nickname = null;

    /**
     * Reached only from handler once the typed code matched. In reset mode it sends the phone and
     * new password to wjmm and closes the screen on success; otherwise it registers with the
     * referrer phone.
     */
    private void register() {
        if (!isRegist) {//************************************执行修改密码***********************************
            WPRetrofitManager.builder().getUserModel()
                             .wjmm(etPhone.getText().toString(), etRegisterSetpasssword.getText().toString(),
                                     new MyCallBack<BaseModel>() {
                                         @Override public void success(BaseModel baseModel, Response response) {
                                             // The server message is shown first in both branches,
                                             // so a failure shows it followed by the fixed failure
                                             // text.
                                             showToast("" + baseModel.errorMsg);
                                             if (baseModel.isSuccess()) {
                                                 finish();
                                             }else {
                                                 showToast("修改失败");
                                             }
                                         }

                                         @Override public void failure(RetrofitError error) {
                                             showToast("提交失败,请重试");
                                         }
                                     });
        } else {//*****************************执行注册*********************************************
            String tjr="";
            // A blank referrer field sends an empty string as tjr; otherwise the trimmed text is
            // sent.
            if(!etIntrducePhone.getText().toString().trim().equals("")&&etIntrducePhone.getText().toString()
                    .trim()!=null){//判断推荐人是否有填写，未填写则传空串
                tjr = etIntrducePhone.getText().toString().trim();
            }
            executionRegister(tjr);
        }
    }

    private EditText etIntrducePhone;

    @Override public void onClick(View v) {
        String pw;
        switch (v.getId()) {
            case R.id.bt_register_get:
                // The number is saved in tel now so isInputCodeOk can later confirm that the phone
                // field was not changed.
                tel = etPhone.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    showToast("请输入手机号!");
                } else if (tel.length() != 11) {
                    showToast("请确认的手机号!");
                } else {
                    // flag becomes 1 before the request so that handler treats the send result as
                    // a code request.
                    flag = 1;
                    code = "";
                    SecureRandom random = new SecureRandom();
                    // Four independent digits from 0 to 9 are appended as text, so leading zeros
                    // are kept: draws 0, 7, 3, 1 give "0731".
                    for (int i = 0; i < 4; i++) {
                        code += random.nextInt(10);
                    }
                    sendCode(tel, code);
                }
                break;

            case R.id.bt_register_complete:
                pw = etRegisterSetpasswordNext.getText().toString();
                String pathword1 = etRegisterSetpasssword.getText().toString();
                // Checks run in order: both passwords present, passwords equal, agreement ticked,
                // code and phone filled, code already sent; the first failing check shows its
                // toast and stops.
                if (TextUtils.isEmpty(pw) || TextUtils.isEmpty(pathword1)) {
                    showToast("请输入密码!");
                } else if (!pathword1.equals(pw)) {
                    showToast("两次密码不一致");
                } else if (!isSelect) {
                    PLOG.jLog().e("==");
                    showToast("用户需同意协议");
                } else {
                    if (!TextUtils.isEmpty(etCard.getText().toString().trim()) && !TextUtils.isEmpty(
                            etPhone.getText().toString().trim())) {
                        if (getCode) {
                            //提交数据
                            flag = 2;
                            // flag 2 and tryToCommit make the next handler message count as the
                            // result of this submit.
                            tryToCommit = true;
                            if (!isRegist) {// 校验验证码后修改密码

                                // Reset mode skips the nickname check and compares the code
                                // directly.
                                isInputCodeOk();
                            } else { // 先校验昵称再执行注册
                                // The nickname check comes first; only its success leads to
                                // isInputCodeOk and then to register.
                                findNickName(etAcount.getText().toString().trim());
                            }
                        } else {
                            showToast("请先获取验证码!");
                        }
                    } else {
                        showToast("请输入验证码!");
                    }
                }
                break;

            case R.id.bt_register_agreement:
                // Toggles the agreement state and swaps the box background between the kuang and
                // gou drawables.
                if (isSelect) {
                    ib_gou.setBackgroundResource(R.drawable.kuang);
                    isSelect = false;
                } else {
                    ib_gou.setBackgroundResource(R.drawable.gou);
                    isSelect = true;
                }
                break;

            case R.id.tv_register_clause:
                startActivity(new Intent(RegisterActivity.this, ClauseActivity.class));
                break;
        }
    }

    /**
     * Compares synchronously but reports through handler like the SMS result. arg2 is -1 only when
     * the phone field still equals tel and the code field exactly equals code, otherwise 1. With
     * code "0731", typing " 0731" fails, because this field is not trimmed.
     */
    private void isInputCodeOk() {
        Message msg = new Message();
        if (tel.equals(etPhone.getText().toString())) {
            if (code.equals(etCard.getText().toString())) {
                msg.arg2 = -1;
            } else {
                msg.arg2 = 1;
            }
        } else {
            msg.arg2 = 1;
        }
        handler.sendMessage(msg);
    }

    /**
     * Countdown shown on bt_get while no new code can be requested; onFinish re-enables the
     * button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override public void onFinish() {
            bt_get.setText("重新验证");
            bt_get.setBackgroundColor(getResources().getColor(R.color.throwname_text_yellow));
            bt_get.setEnabled(true);
        }

        @Override public void onTick(long millisUntilFinished) {
            bt_get.setBackgroundColor(Color.GRAY);
            // Shows whole seconds left by integer division: 42 500 ms shows "42秒".
            bt_get.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Reads arg2 like handler. On success it needs msg.obj to be non-null, since toString is
     * called on it, and it warns when the string VeriCard.getPhone returns is not 11 characters
     * long.
     */
    public void openNewActivity(Message msg) {
        if (msg.arg2 == -1) {
            if (VeriCard.getPhone(msg.obj.toString()).length() != 11) {
                Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built without a Looper argument, so it runs on the thread that created the activity, the
     * main thread; the async HTTP callbacks post here so that UI changes happen on that thread.
     */
    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            int result = msg.arg2;
            if (result == -1) {
                // 验证成功
                if (flag == 1) {
                    // After a send succeeds the code becomes usable, the 60-second countdown
                    // starts and the request button stays disabled until onFinish.
                    Toast.makeText(RegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                    getCode = true;
                    time.start();
                    bt_get.setEnabled(false);
                } else if (flag == 2) {
                    // 验证码校验通过
                    register();
                }
            } else {
                // tryToCommit tells a failed check after submit apart from a failed send.
                if (tryToCommit) {
                    Toast.makeText(RegisterActivity.this, "验证失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this, "获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
            // Cleared after every message, success or not, so each submit needs a new tap.
            tryToCommit = false;
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        time = null;
    }


    /**
     * Checks the account name with the server before the code is compared. A success goes on to
     * isInputCodeOk, and errorCode "1" shows the server message. Any other reply or a network
     * failure shows a generic failure, and each failing path dismisses the progress HUD.
     */
    private void findNickName(String nickName) {
        try {
            String utfNickName;
            try {
                // Decodes %XX escapes and turns '+' into a space, so typing "a+b" checks the name
                // "a b".
                utfNickName = URLDecoder.decode(nickName, "utf-8");
            } catch (IllegalArgumentException e) {
                // A '%' not followed by two hex digits is no escape: the name is checked as typed.
                utfNickName = nickName;
            }
            WPRetrofitManager.builder().getHomeModel()
                             .nickNameFinaly(utfNickName, new Callback<BaseModel>() {
                                 @Override public void success(BaseModel baseModel, Response response) {
                                     if (baseModel.isSuccess()) {
                                         isInputCodeOk();
                                     }else if (baseModel.errorCode.equals("1")){
                                         WPProgressHUD.disMissDialog();
                                         showToast(baseModel.errorMsg);
                                     }else {
                                         WPProgressHUD.disMissDialog();
                                         showToast("注册失败");
                                     }
                                 }

                                 @Override public void failure(RetrofitError error) {
                                     WPProgressHUD.disMissDialog();
                                     showToast("注册失败");
                                 }
                             });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            WPProgressHUD.disMissDialog();
            showToast("注册失败");
        }
    }


    /**
     * 执行注册的方法
     */
    private void executionRegister(String tjr) {

        // Sends the trimmed phone, account and password, the phone a second time, and the
        // referrer. errorCode "2" is tested before isSuccess and reports a duplicate phone. On
        // success it logs in with the same trimmed phone and password; any other result shows
        // nothing.
        WPRetrofitManager.builder().getUserModel()
                .register(etPhone.getText().toString().trim(), etAcount.getText()
                        .toString().trim(), etRegisterSetpasssword.getText()
                        .toString().trim(), etPhone.getText().toString().trim(), tjr,new
                        MyCallBack<RegisterModel>() {
                    @Override
                    public void success(RegisterModel registerModel, Response response) {
                        if (registerModel.errorCode.equals("2")) {
                            showToast("您的电话号码重复!");
                        } else if (registerModel.isSuccess()) {
                            showToast("注册成功");
                            login(etPhone.getText().toString().trim(), etRegisterSetpasssword
                                    .getText().toString().trim());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToast("提交失败,请重试");
                        PLOG.jLog().d(error);
                    }
                });
    }

    /**
     * Logs in with the new credentials, the JPush registration id and the four extras kept in
     * onCreate. On success the user goes into UserGlobal and the sp_user_info preferences, then
     * MainActivity opens and this screen closes.
     */
    private void login(final String name, final String password) {
        WPRetrofitManager.builder().getUserModel()
                .login(name, password, JPushInterface.getRegistrationID
                        (RegisterActivity.this), uStype, uid, utx, nickname, new
                        MyCallBack<LoginModel>() {
                    @Override
                    public void success(LoginModel loginModel, Response response) {
                        PLOG.kLog().i("-----------------------url ------>> " + response
                                .getUrl());
                        showToast("-----------------------url ------>> " + response.getUrl());
                        if (loginModel.isSuccess()) {
                            // 保存登录信息
                            PLOG.jLog().e(loginModel.user.id);
                            UserGlobal.getInstance().setUser(loginModel);
                            // commit writes the preferences synchronously, so the values are
                            // stored before MainActivity is started.
                            sp_user_info.edit().putString("nickname", loginModel.user
                                    .nickname).putString("username", name).putString
                                    ("password", password).putString(
                                    "usertype", loginModel.user.usertype + "").commit();

                            showToast("登录成功");
                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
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
     * Sends the code as SMS text to phoneNum by GET to WPConfig.kSMSURL. A 200 reply whose UTF-8
     * body starts with "success" posts arg2 -1, and any other reply posts 1. A transport failure
     * only shows a dialog and posts nothing, so getCode and the timer stay unchanged.
     */
    private void sendCode(String phoneNum, String code) {
        String url = WPConfig.kSMSURL;
        String content = "【股天乐】本次验证码" + code + "，有效时间5分钟。";

        RequestParams params = new RequestParams();
        params.add("username", "YOUR_USERNAME");                 // 用户名
        params.add("password_md5", "YOUR_PASSWORD_MD5");    // 32位md5加密
        params.add("apikey", "YOUR_API_KEY");             // apipass
        params.add("mobile", phoneNum);    // 手机号
        params.add("content", content);               // 短信内容
        params.add("encode", "utf-8");
        HttpUtil.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Message msg = new Message();
                if (statusCode == 200) {
                    String result;
                    try {
                        result = new String(responseBody, "utf-8");
                        if (result.startsWith("success")) {
                            // 发送验证码成功
                            msg.arg2 = -1;
                        } else {
                            // 发送验证码失败
                            msg.arg2 = 1;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        msg.arg2 = 1;
                    }
                } else {
                    msg.arg2 = 1;
                }
                // Posting instead of updating directly keeps all result handling in handler, which
                // reads flag to interpret the result.
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                DialogUtil.getInstance()
                        .showSimpleDialog(RegisterActivity.this, "发送失败");

            }
        });
    }

}
