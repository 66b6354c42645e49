/*
 * Reads a JSON-encoded list row and a type string from the launching intent, parses the row with
 * Gson, and sends one sign-up request for its id while the screen is being created. The type picks
 * which of two HomeModel sign-up calls is used, and both report the outcome only as a toast. The
 * "know" button opens MainActivity and closes this screen.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.MoniBisaiBiaolieModel;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *  支付成功后提交报名
 */
public class ActualWarGoldPaySucceseActivity extends BaseActionBarActivity {
    @OnClick(R.id.iv_gold_pay_now_know)
    void exist() {
        startActivity(new Intent(ActualWarGoldPaySucceseActivity.this, MainActivity.class));
        finish();
    }
    /**
     * Raw "json" extra, kept only to be parsed into item.
     */
    private String json;
    private String type;
    /**
     * Parsed row; null until onCreate parses the extra, and only its id is sent.
     */
    MoniBisaiBiaolieModel.RowsEntity item;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_gold_pay_succese);
        setTitleName("黄金争夺环",null,false);
        Intent intent = getIntent();
        if (intent != null) {
            json = intent.getStringExtra("json");
            type = intent.getStringExtra("type");
            Gson gson = new Gson();
            item = gson.fromJson(json, MoniBisaiBiaolieModel.RowsEntity.class);
        }
        // Only the type "pt" signs up through ptsBmAdd with the current user id; any other value,
        // including a missing extra, goes through mnSjBmAdd. A missing "json" extra leaves item
        // null, and nothing is sent.
        if (item == null) {
            return;
        }
        if ("pt".equals(type)){
            ptsBmAdd(UserGlobal.getInstance().getUserid(),item.id);
        }else {
            mnSjBmAdd(item.id,"","");
        }
    }
    /**
     * Sends the non-"pt" sign-up; onCreate passes empty strings for sjSxf and swGx. A reply whose
     * isSuccess is false shows the server's errorMsg, and a transport failure shows a fixed
     * failure toast.
     */
    private void mnSjBmAdd(String mnSjZdId, String sjSxf, String swGx){
            WPRetrofitManager.builder().getHomeModel()
                    .mnSjBmAdd(mnSjZdId, sjSxf, swGx,new Callback<BaseModel>() {
                        @Override
                        public void success(BaseModel baseModel, Response response) {
                            if (baseModel.isSuccess()) {
                                showToast("报名成功");
                            } else {
                                showToast(baseModel.errorMsg);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            showToast("报名失败");
                        }
                    });
    }
    /**
     * Submits the "pt" sign-up for the given user and id; a network failure shows the generic failure
     * toast, as in mnSjBmAdd.
     */
    private void ptsBmAdd(String userid, String ptsBmId) {
        WPRetrofitManager.builder().getHomeModel()
                .ptsBmAdd(userid, ptsBmId ,new Callback<BaseModel>() {
                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        // A reply whose isSuccess is false shows the server's errorMsg instead of
                        // the success toast.
                        if (baseModel.isSuccess()) {
                            showToast("报名成功");
                        } else {
                            showToast(baseModel.errorMsg);
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        showToast("报名失败");
                    }
                });
    }
}
