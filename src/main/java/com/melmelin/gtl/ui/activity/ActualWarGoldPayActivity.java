/*
 * Payment step of the gold contest sign-up. onCreate reads the contest row from the "json" extra
 * and the "type" extra. The pay button checks for a saved password in the "user_info" preferences.
 * If none is saved it opens LoginActivity, otherwise it calls jion to register for the contest by
 * id. A successful registration shows a toast and closes the screen.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.MoniBisaiBiaolieModel;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 黄金争霸赛(支付界面)
 */
public class ActualWarGoldPayActivity extends BaseActionBarActivity {
    private TextView tvPayMoney;//总付款
    private TextView tabGoldPayNow;//立即付款 button
    private String json;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_gold_pay);
        setTitleName("黄金争夺环", null, false);
        Intent intent = getIntent();
        // item is filled from the "json" extra. A missing extra leaves item null, and jion() then
        // sends nothing.
        if (intent != null)
        {
            json = intent.getStringExtra("json");
            type = intent.getStringExtra("type");
            item = new Gson().fromJson(json, MoniBisaiBiaolieModel.RowsEntity.class);
        }
        unit();
    }

    public void unit(){
        tvPayMoney = (TextView) findViewById(R.id.tv_actual_war_gold_pay_maney);
        findViewById(R.id.tv_actual_war_gold_pay_now).setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing password reads as "", which is treated as not logged in. After logging
                // in, the user must tap the button again.
                String pathword = getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("password", "");
                if ("".equals(pathword)) {
                    startActivity(new Intent(getBaseContext(), LoginActivity.class));
                } else {
                    jion();
                }

            }
        });
    }

    MoniBisaiBiaolieModel.RowsEntity item;
    private void jion() {
        if (item == null) {
            return;
        }
        // Registers with the contest row's id and two empty strings. When the server reports
        // failure nothing is shown and the screen stays open, and only a transport failure shows
        // the retry toast.
        WPRetrofitManager.builder().getHomeModel().mnSjBmAdd(item.id, "", "", new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    showToast("报名成功!");
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast( "请重试!");
            }
        });
    }

}
