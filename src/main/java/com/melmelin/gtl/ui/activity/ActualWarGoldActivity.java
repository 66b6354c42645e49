/*
 * Registration screen for the gold contest, with a single send button. If the global user record
 * lacks a real name or an email, the button opens a dialog that collects both and submits them
 * with yhtjxx. Success moves on to ActualWarGoldPayActivity and closes this screen. If both values
 * are already present, the dialog is skipped and ActualWarGoldPaySucceseActivity opens directly.
 * Either path passes mnsjzdId as an extra.
 */
package com.melmelin.gtl.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 黄金争霸赛(注册界面)
 */
public class ActualWarGoldActivity extends BaseActionBarActivity {

    private TextView tabGoldSend;
    private String mnsjzdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_gold);
        setTitleName("黄金争夺环", null, false);
        unit();
    }

    /**
     * Connects the send button to onClick.
     */
    public void unit(){
        tabGoldSend = (TextView) findViewById(R.id.tv_actual_war_gold_send);
        tabGoldSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_actual_war_gold_send:

                         /*   * 读取客户姓名、邮箱信息
                            * 如果已经有姓名信息,则进入下个页面.
                            * 没有姓名信息,则需要填写客户信息,再进入下个页面*/

                if (UserGlobal.getInstance().getZsname() == null || "".equals(UserGlobal.getInstance().getZsname())
                        || UserGlobal.getInstance().getYhyx() == null || "".equals(UserGlobal.getInstance().getYhyx())) {
                    // A new dialog and view are inflated on each click, so earlier input is not
                    // kept.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ActualWarGoldActivity.this);
                    View v = getLayoutInflater().inflate(R.layout.dialog_item, null);
                    final EditText editName = (EditText) v.findViewById(R.id.edit_name);
                    final EditText editMail = (EditText) v.findViewById(R.id.edit_mail);
                    TextView tvEnsure = (TextView) v.findViewById(R.id.tv_ensure);
                    tvEnsure.setOnClickListener(   new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The name is checked before the email, so when both are empty
                                // only the name prompt appears. Only an empty string is rejected,
                                // and the text is sent untrimmed, so spaces alone pass.
                                if (editName.getText().toString() == null || "".equals(editName.getText().toString())) {
                                   showToast( "请输入您的真实名称");
                                }else {
                                    if ((editMail.getText().toString() == null || "".equals(editMail.getText().toString()))) {
                                        showToast("请输入您的邮箱地址");
                                    }else {
                                        // Submits the typed name and email exactly as entered. The
                                        // dialog is left open whatever the outcome, so the user
                                        // can correct the input and tap again.
                                        WPRetrofitManager.builder().getHomeModel().yhtjxx(editName.getText().toString(),editMail.getText().toString(),
                                                new Callback<BaseModel>() {
                                            @Override
                                             public void success(BaseModel baseModel, Response response) {
                                                  if(baseModel.isSuccess())
                                                 {
                                                     //当前操作者(客户)没有姓名记录，提交姓名和邮箱后进入报名页面
                                                      showToast(baseModel.errorMsg);
                                                     // Success shows the server's message, opens the
                                                     // payment screen with mnsjzdId, and finishes this
                                                     // activity.
                                                     startActivity(new Intent().putExtra("mnsjzdId",mnsjzdId).setClass(ActualWarGoldActivity.this,ActualWarGoldPayActivity.class));
                                                       finish();
                                                }else{
                                                     // A server-side rejection shows its error message
                                                     // and leaves the dialog open.
                                                     showToast(baseModel.errorMsg);
                                              }

                                        }

                                           @Override
                                            public void failure(RetrofitError error) {
                                                // A network or conversion failure shows a fixed
                                                // retry prompt instead of a server message.
                                                showToast("验证失败，请重新输入");
                                            }
                                        });
                                    }
                                }
                        }
                    });
                    dialog.setView(v);
                    dialog.create().show();
                } else {
                    // With both name and email already stored, no network call is made and the
                    // screen closes straight away.
                    startActivity(new Intent().putExtra("mnsjzdId",mnsjzdId).setClass(ActualWarGoldActivity.this,ActualWarGoldPaySucceseActivity.class));
                    finish();
                }
                 break;
        }
    }
}
