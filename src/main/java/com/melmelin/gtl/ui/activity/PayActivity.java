/*
 * Recharges points through one of three payment channels. A tap on a channel label reads the typed
 * amount and calls getIntend, which converts it to hundredths and asks the server to create an
 * order. The order callback calls commitIntend, which fetches a payment voucher, stores its order
 * number, id and amount in fields, and starts a payment screen for a result with the voucher as
 * JSON. onActivityResult passes those stored fields on to IntegraMakeSure and closes this screen,
 * so the voucher callback must set them before the payment screen returns.
 */
package com.melmelin.gtl.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.OrderMidel;
import com.melmelin.gtl.models.VoucherModel;
import com.melmelin.gtl.models.YinLianPayModel;
import com.melmelin.gtl.network.HomeModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import java.io.IOException;
import java.math.BigDecimal;

import retrofit.RetrofitError;

public class PayActivity extends BaseActionBarActivity {
    @Bind(R.id.charge_50)
    RelativeLayout _50;
    @Bind(R.id.tv_buy_next_weixn)
    TextView weixin;
    @Bind(R.id.tv_buy_next_zhifubao)
    TextView zhifubao;
    @Bind(R.id.tv_buy_next_yinlian)
    TextView yinlian;
    @Bind(R.id.recharge_money)
    EditText recharge_money;

    /**
     * Channel codes sent to the server; only "wx" selects the commitIntend endpoint, and the other
     * two go through commitIntend2.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_UPMP = "upacp";
    /**
     * Matches the literal 1 that both voucher callbacks pass to startActivityForResult.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    String money;
    /**
     * orderNo, chId and amount are written by the voucher callback and read back in
     * onActivityResult; they stay null until a voucher request succeeds.
     */
    String orderNo;
    String amount;
    String chId;
    String payChanncl;
    String orderType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_integral);
        setTitleName("积分充值", "", false);
        Intent intent = getIntent();
        setOnClick();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK moves on, so a cancelled payment leaves the user here with the amount
        // still entered. In the OK case data must be non-null, since its extras are read.
        if (requestCode == REQUEST_CODE_PAYMENT) {

            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Intent intent=new Intent(PayActivity.this,IntegraMakeSure.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("chId", chId);
                intent.putExtra("amount", amount);
                // The confirmation screen gets the order number, voucher id and amount saved from
                // the voucher, and finish then removes this screen from the back stack.
                startActivity(intent);
                finish();
            }
        }
    }
    private void setOnClick() {
        // Only the three channel labels get this activity as listener; the charge_50 layout is
        // bound but is given no listener here.
        weixin.setOnClickListener(this);
        zhifubao.setOnClickListener(this);
        yinlian.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        money = recharge_money.getText().toString();
        // getText().toString() never returns null, so the check that matters is non-empty;
        // non-numeric text is rejected in getIntend.
        if (money != null&&!"".equals(money)) {
            // Ids other than the three channels fall through and do nothing. payChanncl is set
            // right after getIntend returns, which is before any server reply.
            switch (v.getId()) {
                case R.id.tv_buy_next_weixn:
                    getIntend(money,HomeModel.OrderType.ADD_INTEGRAL, CHANNEL_WECHAT);
                    payChanncl=CHANNEL_WECHAT;

                    break;
                case R.id.tv_buy_next_zhifubao:
                    getIntend(money,HomeModel.OrderType.ADD_INTEGRAL, CHANNEL_ALIPAY);
                    payChanncl=CHANNEL_ALIPAY;
                    break;
                case R.id.tv_buy_next_yinlian:
                    getIntend(money, HomeModel.OrderType.ADD_INTEGRAL, CHANNEL_UPMP);
                    payChanncl=CHANNEL_UPMP;
                    break;
            }
        }
        else {
            showToast("请填写充值金额!");
        }

    }



    class PaymentRequest {
        int amount;
        String channel;

        public PaymentRequest(String channel, int amount) {
            this.channel = channel;
            this.amount = amount;

        }
    }

    /**
     * Builds a JSON POST for url and runs it with a new OkHttpClient. execute blocks until the
     * reply arrives, so this must run off the main thread, and an IOException from the call goes
     * to the caller.
     */
    private static String postJson(String url, String json) throws IOException {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }
    public void getIntend(final  String count, HomeModel.OrderType type, final String channel){
        // Input is units times 100, sent as a string: "50" becomes "5000". Input that is not a
        // number, has more than two decimals, or does not fit in an int is rejected.
        final String cents;
        try {
            cents = "" + new BigDecimal(count).movePointRight(2).intValueExact();
        } catch (NumberFormatException e) {
            showToast("请填写充值金额!");
            return;
        } catch (ArithmeticException e) {
            showToast("请填写充值金额!");
            return;
        }
        // The order is created with the amount in hundredths. On success, the order id and the
        // integral count returned by the server, not the typed amount, go on to commitIntend with
        // the chosen channel.
        WPRetrofitManager.builder().getHomeModel().creatIntend(cents,type, new MyCallBack<OrderMidel>() {
            @Override
            public void success(OrderMidel o, retrofit.client.Response response) {
                commitIntend(o.result.orderId, (o.result.integralCount) + "",channel);
            }

            @Override
            public void failure(RetrofitError error) {
                showToast( "失败");
            }
        });

    }
    public void commitIntend(String orderid, String  paymony,final String channel){
        // Exact match on CHANNEL_WECHAT; the alipay and upacp codes take the else branch.
        if(channel.equals("wx")){
            WPRetrofitManager.builder().getHomeModel().commitIntend(orderid, paymony, channel, new MyCallBack<VoucherModel>() {
                @Override
                public void success(VoucherModel  voucherModel, retrofit.client.Response response) {
                    // Any errorCode other than "SUCCESS" ends the flow without a message.
                    if ("SUCCESS".equals(voucherModel.errorCode)) {
                        Intent intent = new Intent();
                        String packageName = getPackageName();
                        // The target class name is built from this app's own package name, so the
                        // intent stays inside the app.
                        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"
                        );
                        intent.setComponent(componentName);
                        orderNo = voucherModel.result.orderNo;
                        chId = voucherModel.result.id;
                        amount = voucherModel.result.amount + "";
                        Gson gson=new Gson();
                        // The whole voucher result is turned back into JSON with Gson and passed
                        // under the charge extra for the payment screen to read.
                        String chargeStr=gson.toJson(voucherModel.result);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",chargeStr );
                        startActivityForResult(intent, 1);
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    showToast("获取凭证失败!");
                }

            });
        }else{
            // Same flow as the WeChat branch, but the voucher comes from commitIntend2 as a
            // YinLianPayModel; the stored fields and the started intent are built the same way.
            WPRetrofitManager.builder().getHomeModel().commitIntend2(orderid, paymony, channel, new MyCallBack<YinLianPayModel>() {
                @Override
                public void success(YinLianPayModel  voucherModel, retrofit.client.Response response) {
                    if ("SUCCESS".equals(voucherModel.errorCode)) {
                        Intent intent = new Intent();
                        String packageName = getPackageName();
                        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"
                        );
                        intent.setComponent(componentName);
                        orderNo = voucherModel.result.orderNo;
                        chId = voucherModel.result.id;
                        amount = voucherModel.result.amount + "";
                        Gson gson=new Gson();
                        String chargeStr=gson.toJson(voucherModel.result);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",chargeStr );
                        startActivityForResult(intent, 1);
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    showToast("获取凭证失败!");
                }
            });
        }

    }

}
