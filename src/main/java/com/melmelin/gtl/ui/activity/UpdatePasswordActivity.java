/*
 * Lets the user change their password. A click checks the three fields in order (old, new,
 * confirmation) and stops at the first empty one with its own toast. It then requires the new
 * password and the confirmation to match before calling zhmm. Only a success reply shows a toast,
 * opens LoginActivity and finishes this screen.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActionBarActivity {

    @Bind(R.id.et_old_password)
    EditText etOldPassword;
    @Bind(R.id.et_new_passwrod)
    EditText etNewPassword;
    @Bind(R.id.et_ver_passwrod)
    EditText etVerPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setTitleName("修改密码", "", false);
        // The listener is attached by hand rather than through a binding, so the layout must
        // contain a view with the id btn_update_nickname, or findViewById returns null and this
        // line throws.
        findViewById(R.id.btn_update_nickname).setOnClickListener(new UpdateOnclickListener());
    }

    private class UpdateOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (etOldPassword.getText().toString().length() <= 0) {
                showToast("请输入密码");
            } else if (etNewPassword.getText().toString().length() <= 0) {
                showToast("请输入新密码");
            } else if (etVerPassword.getText().toString().length() <= 0) {
                showToast("请确认新密码");
            } else if (etNewPassword.getText().toString().equals(etVerPassword.getText().toString())) {
                // At this point the confirmation equals the new password, so passing the
                // confirmation text as the first argument sends the new password; the old password
                // goes second.
                WPRetrofitManager.builder().getUserModel().zhmm(etVerPassword.getText().toString(), etOldPassword.getText().toString(), new MyCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel o, Response response) {
                        if(o.isSuccess()){
                            showToast("修改密码成功");
                            startActivity(new Intent(UpdatePasswordActivity.this, LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
            } else {
                showToast("新密码不匹配");
            }
        }
    }
}
