/*
 * Shows a form titled "申请投顾资质", checks the entries, and sends them with the tgsq request of the
 * home model from WPRetrofitManager. onCreate inflates the layout, hides the username row, sets a
 * radio listener that records sex, and makes the shengqing view call postData. postData trims
 * every EditText into the string fields and stops at the first required entry that is empty,
 * showing a toast for it. When all checks pass it calls shenQing. On a successful reply, shenQing
 * sets the user type to "2", shows a wait-for-review toast and closes the activity.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 申请投顾
 */

public class PostGuActivity extends BaseActionBarActivity {
    @Bind(R.id.et_username)
    protected EditText et_username;//联系人
    @Bind(R.id.et_real_username)
    protected EditText et_real_username;//真实名字
    @Bind(R.id.layout_username)
    LinearLayout layout;//隐藏
    @Bind(R.id.group)
    protected RadioGroup group;//性别选项
    @Bind(R.id.boy)
    protected RadioButton boy;
    @Bind(R.id.girl)
    protected RadioButton girl;
    @Bind(R.id.et_aeg)
    protected EditText et_aeg;
    @Bind(R.id.et_phone)
    protected EditText et_phone;
    @Bind(R.id.et_dq)
    protected EditText et_dq;
    @Bind(R.id.et_dz)
    protected EditText et_dz;
    @Bind(R.id.et_jg)
    protected EditText et_jg;
    @Bind(R.id.et_nx)
    protected EditText et_nx;
    @Bind(R.id.et_sfzh)
    protected EditText et_sfzh;
    @Bind(R.id.et_zjh)
    protected EditText et_zjh;
    @Bind(R.id.et_qianming)
    protected EditText et_qianming;
    private boolean isPostGu = false;
    /**
     * Hold trimmed snapshots taken in postData. sex is the exception: only the radio listener sets
     * it, so it stays null until a button is checked.
     */
    private String username, real_username, sex, aeg, phone, dq, dz, jg, nx, sfzh, zjh, gxqm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_gu);
        setTitleName("申请投顾资质", null, false);
        // Hides the username row. et_username is still read in postData but is never checked for
        // emptiness.
        layout.setVisibility(View.GONE);
        group.setOnCheckedChangeListener(mChangeRadio);
        findViewById(R.id.shengqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });

    }

    private void postData() {
        username = et_username.getText().toString().trim();
        real_username = et_real_username.getText().toString().trim();
        aeg = et_aeg.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        dq = et_dq.getText().toString().trim();
        dz = et_dz.getText().toString().trim();
        jg = et_jg.getText().toString().trim();
        nx = et_nx.getText().toString().trim();
        sfzh = et_sfzh.getText().toString().trim();
        zjh = et_zjh.getText().toString().trim();
        gxqm = et_qianming.getText().toString().trim();
        // The checks run in this fixed order, so only the first empty entry gets a toast. For
        // example, with the name and age both blank, only "请输入真实姓名" appears.
        if (real_username.length() <= 0)
            showToast("请输入真实姓名");
        else if ("".equals(sex) || sex == null) {
            PLOG.jLog().e(sex);
            showToast("请选择性别");
        } else if (gxqm.length() <= 0)
            showToast("请编辑个性签名");
        else if (aeg.length() <= 0)
            showToast("请输入年龄");
        else if (phone.length() <= 0)
            showToast("请输入手机号");
        else if (dq.length() <= 0)
            showToast("请输入地区");
        else if (dz.length() <= 0)
            showToast("请输入地址");
        else if (jg.length() <= 0)
            showToast("请输入所在机构");
        else if (nx.length() <= 0)
            showToast("请输入从业年限");
        else if (sfzh.length() <= 0)
            showToast("请输入身份证号码");
        else if (zjh.length() <= 0)
            showToast("请输入证件号码");
        else
            shenQing(username, real_username, sex, gxqm, aeg, phone, dq, dz, jg, nx, sfzh, zjh);
    }

    /**
     * Maps the checked radio id to a code. The boy button gives "1", and any other id, such as the
     * girl button, gives "0".
     */
    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == boy.getId()) {
                sex = "1";
            } else
                sex = "0";
        }
    };

    private void shenQing(String username, String realname, String sex, String gxqm, String age, String phone, String dq,
                          String addr, String szjg, String cynx, String sfzh, String cyzgh) {

        // Sends the request through the shared manager and handles the reply in the callback
        // below.
        WPRetrofitManager.builder().getHomeModel().tgsq(
                phone, realname, sex, gxqm, age, phone, dq, addr, szjg, cynx, sfzh, cyzgh
                , new MyCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        // When isSuccess is false nothing is shown and the activity stays open, so
                        // the user can submit again.
                        if (baseModel.isSuccess()) {
                            // Updates the user type held in UserGlobal right away, before finish
                            // closes this screen.
                            UserGlobal.getInstance().setUserType("2");
                            PLOG.jLog().e(baseModel.errorCode);
                            showToast("请等待审核");
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }
}
