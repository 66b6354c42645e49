/*
 * Settings screen. It shows the cache size and clears the cache after confirmation, and it opens
 * the nickname, password and about screens. It also logs the user out and, for users whose type is
 * not "1", offers a dialog that sets a points value and a question count. Taps on the four rows
 * registered in onCreate go to this class's onClick. The points row goes through its binding to
 * setQuestionNummbers. Logout resets the global user id, signs out of the chat client and
 * analytics, blanks the stored account fields in "user_info", and returns to MainActivity.
 */
package com.melmelin.gtl.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.GetMyUserType;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.CacheUtil;
import com.melmelin.gtl.unti.DialogUtil;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SettingActivity extends BaseActionBarActivity {

    private SwitchButton sbiOS;
    public SharedPreferences sp_user_info;
    private TextView tvCacheSize;
    private String userType;
    @Bind(R.id.tv_set_jiffen)
    TextView tvNummber;


    private TextView tvAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleName("设置", "", false);
        // Its callback does nothing here; the row visibility below is decided from the type
        // UserGlobal holds at this moment.
        new GetMyUserType(this, new GetMyUserType.successGetType() {
            @Override
            public void myType() {

            }
        });
        userType = UserGlobal.getInstance().getUserType();
        // Type "1" hides the points row and any other value shows it.
        if (userType.equals("1")) {
            tvNummber.setVisibility(View.GONE);
        } else {
            tvNummber.setVisibility(View.VISIBLE);
        }
        sp_user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        sbiOS = (SwitchButton) findViewById(R.id.sb_ios);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        // The switch starts on; toggling it only shows a toast and stores nothing.
        sbiOS.setChecked(true);
        tvCacheSize.setText(CacheUtil.getTotalCacheSize(this));
        sbiOS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showToast(isChecked ? "选中" : "未选中");
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the in-memory user id before the chat and stored sign-out steps.
                UserGlobal.getInstance().setUserid("");
                EMClient.getInstance().logout(true);
                // Keys are set to "" rather than removed; commit writes them before the screen is
                // left.
                sp_user_info.edit().putString("nickname","").putString("im_username", "").putString("im_host_id", "")
                .putString("username", "").putString("password", "").putString("im_hostname", "").putString("usertype", "")
                .putString("zsname", "").putString("yhyx", "").commit();
                MobclickAgent.onProfileSignOff();
                // Opens MainActivity with an "index" extra of 0.
                startActivity(new Intent().putExtra("index", 0).setClass(SettingActivity.this, MainActivity.class));
                // finish removes the settings screen, so Back does not return to it after logout.
                finish();
            }
        });
        // These rows pass the activity itself as their listener, so their taps arrive in onClick
        // below.
        findViewById(R.id.tv_user_about).setOnClickListener(this);
        findViewById(R.id.settting_changenick).setOnClickListener(this);
        findViewById(R.id.settting_changepathword).setOnClickListener(this);
        findViewById(R.id.rl_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first; the switch then handles only the four ids
        // registered here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.settting_changenick:
                startActivity(new Intent(this, UpdateNicknameActivity.class));
                break;
            case R.id.settting_changepathword:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            case R.id.tv_user_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_clear:
                DialogUtil util = new DialogUtil();
                // The cache is cleared only if the dialog is confirmed, and the size label is read
                // again afterwards so it shows what remains.
                util.showSimpleDialog(this, "确定要清除缓存么？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheUtil.clearAllCache(getApplicationContext());
                        showToast("清除成功");
                        tvCacheSize.setText(CacheUtil.getTotalCacheSize(getApplicationContext()));
                    }
                });
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.tv_set_jiffen)
    void setQuestionNummbers() {
        // The layout is inflated with no parent, because the dialog becomes its container through
        // setView.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_question_nummbers_jifen, null);
        final EditText etJIfen = (EditText) linearLayout.findViewById(R.id.et_jifen);
        final EditText etQuestion = (EditText) linearLayout.findViewById(R.id.et_question_nummbers);
        TextView tvEnsure = (TextView) linearLayout.findViewById(R.id.tv_ensure);
        TextView tvCancle = (TextView) linearLayout.findViewById(R.id.tv_cancle);
        final AlertDialog builder = new AlertDialog.Builder(SettingActivity.this)
                .setView(linearLayout)
                .create();
        // The dialog is shown before its buttons get listeners; this works because the listeners
        // sit on the inflated views.
        builder.show();
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs must be non-blank after trimming; points is checked first and
                // returns early, so only one prompt shows at a time.
                if (etJIfen.getText().toString().trim() == null || etJIfen.getText().toString().trim().equals("")) {
                    showToast("请输入积分");
                    return;
                }
                if (etQuestion.getText().toString().trim() == null || etQuestion.getText().toString().trim().equals("")) {
                    showToast("请输入被提问次数");
                } else {
                    // Sends the trimmed points value first, then the question count.
                    WPRetrofitManager.builder().getHomeModel().ensureDaShangNummber(etJIfen.getText().toString().trim(),
                            etQuestion.getText().toString().trim(), new MyCallBack<BaseModel>() {
                                @Override
                                public void success(BaseModel baseModel, Response response) {
                                    // Adding "" makes this a string comparison with "0". The
                                    // server message is shown either way, but the dialog closes
                                    // only on success so the user can retry.
                                    if (("" + baseModel.errorCode).equals("0")) {
                                        showToast(baseModel.errorMsg);
                                        builder.dismiss();
                                    } else {
                                        showToast(baseModel.errorMsg);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On a network failure the dialog stays open with the entered
                                    // values.
                                    showToast("网络获取异常");
                                }
                            });
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }
}
