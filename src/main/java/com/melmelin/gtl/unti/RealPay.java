/*
 * Sends order requests through the home model held by WPRetrofitManager.builder(), each with its
 * own MyCallBack. getIntend creates an order from a fee score and an order type, and its success
 * and failure handlers do nothing. commitIntend submits an order id, a mobile number and fee info,
 * and its handlers defer to MyCallBack's own behaviour. Neither method returns a result to its
 * caller.
 */
package com.melmelin.gtl.unti;

import com.melmelin.gtl.models.OrderMidel;
import com.melmelin.gtl.models.VoucherModel;
import com.melmelin.gtl.network.HomeModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RealPay {
    public void getIntend(String feeScore,HomeModel.OrderType feeType){
        WPRetrofitManager.builder().getHomeModel().creatIntend(feeScore, feeType,
                new MyCallBack<OrderMidel>() {
                    @Override
                    public void success(OrderMidel orderMidel, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    public void commitIntend(String o_id,String mobile,String fee_info){
        WPRetrofitManager.builder().getHomeModel().commitIntend(o_id,mobile,fee_info
               , new MyCallBack<VoucherModel>() {
            @Override
            public void success(VoucherModel voucherModel, Response response) {
                super.success(voucherModel, response);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }
        });
    }
}
