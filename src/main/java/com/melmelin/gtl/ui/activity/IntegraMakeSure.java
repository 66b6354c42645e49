/*
 * Shows the outcome of a recharge order. onCreate reads chId, orderNo and amount from the intent,
 * prints them in the info field and asks makesureIntend to confirm the order. The reply sets the
 * status image and rewrites the info text to add the server's error code, message and request id.
 * The OK button only closes the screen.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.MakeSureModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class IntegraMakeSure extends BaseActionBarActivity {

    @Bind(R.id.info)
    EditText info;
    @Bind(R.id.makesure_ok)
    Button ok;
    @Bind(R.id.makesure_info)
    ImageView imageInfo;
    String amount ;
    String chId;
    String orderNo;


    String errorMsg;
    String extraMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integra_make_sure);
        setTitleName("充值确认",  "",  false);
        Intent intent=getIntent();
        if (intent!=null){
            orderNo=intent.getStringExtra("orderNo");
            chId=intent.getStringExtra("chId");
            amount=intent.getStringExtra("amount");
            info.setText("chId: "+chId+"\n" +
                    "orderNo: "+orderNo+"\n" +"amount: "+amount);
            // Confirmation is requested only when an intent is present. Without one, the screen
            // keeps its empty text and default image.
            getIntend(chId, orderNo);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }
    public void getIntend(final String chId,final String orderNo){
        WPRetrofitManager.builder().getHomeModel().makesureIntend(chId,orderNo, new MyCallBack<MakeSureModel>() {

            @Override
            public void success(MakeSureModel makeSureModel, Response response) {
                // Only an errorCode exactly equal to the literal "SUSSEC" shows the success image.
                // Any other code, including null, shows the failure image.
                if ("SUSSEC".equals(makeSureModel.errorCode)) {

                    imageInfo.setBackgroundResource(R.drawable.charge_succeesful);

                } else {

                    imageInfo.setBackgroundResource(R.drawable.charge_failed);
                }
                // amount comes from the field set in onCreate, while chId and orderNo come from
                // this method's parameters.
                info.setText("chId: " + chId + "\n" +
                        "orderNo: " + orderNo + "\n" +
                        "amount: " + amount + "\n" +
                        "errorCode:" + makeSureModel.errorCode + "\n" +
                        " errorMessage:" + makeSureModel.errorMessage + "\n" +
                        "requestId:" + makeSureModel.requestId);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the info text keeps the values written in onCreate; only the image
                // changes to the failure drawable.
                showToast("失败");
                imageInfo.setBackgroundResource(R.drawable.charge_failed);
            }

        });
    }

}
