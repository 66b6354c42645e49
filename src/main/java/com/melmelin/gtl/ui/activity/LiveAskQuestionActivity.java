/*
 * Lets the signed-in user send a question about one stock to a host. Tapping the stock field opens
 * LiveSearchStockActivity for a result. A reply with result code 101 that carries "stockCode" and
 * "stockName" fills mStockTitle. Sending needs that title, non-empty question text and a "hostId"
 * extra. A success shows a toast, posts FirstEvent("ok") on EventBus and closes the screen, while
 * a refusal or network failure shows its message and keeps the screen open.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.busmodel.FirstEvent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveAskQuestionActivity extends BaseActionBarActivity {
    @Bind(R.id.tv_live_question_search_stock)
    TextView mSearchStockTv;
    @Bind(R.id.et_live_question_ask)
    EditText mQuestionContentEt;
    @Bind(R.id.btn_live_question_send)
    Button mQuestionSendBtn;

    /**
     * Code and name joined by one space; code "600000" and name "Alpha" give "600000 Alpha". Stays
     * empty until a stock is picked, which blocks sending.
     */
    private String mStockTitle = "";
    private String hostId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_ask_question);
        mTitleView.setText("我要提问");
        init();
    }

    private void init() {
        mSearchStockTv.setOnClickListener(listener);
        mQuestionSendBtn.setOnClickListener(listener);
    }

    /**
     * Field initializers run before onCreate, so the listener exists by the time init attaches it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_live_question_search_stock://搜索股票
                    // Request code 100 is not checked on return; onActivityResult matches on
                    // result code 101 instead.
                    startActivityForResult(new Intent(LiveAskQuestionActivity.this, LiveSearchStockActivity.class), 100);
                    break;
                case R.id.btn_live_question_send://发送问题
                    // If any check fails the tap does nothing and shows no message. hostId is read
                    // only here, just before the send.
                    if (!StringUtils.isEmpty(mStockTitle) && !StringUtils.isEmpty(mQuestionContentEt.getText().toString()) && getIntent().hasExtra("hostId")) {
                        hostId = getIntent().getStringExtra("hostId");
                        sendData();
                    }
                    break;


            }

        }
    };

    private void sendData() {
        String userId = UserGlobal.getInstance().getUserid();
        // The stock goes to the server as the single joined title, not as a separate code and
        // name.
        WPRetrofitManager.builder().getHomeModel().sendQuestion(userId, mStockTitle, mQuestionContentEt.getText().toString(), hostId, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    ToastUtils.show(LiveAskQuestionActivity.this,"发送问题成功!");
                    // Subscribers act on the message text; this "ok" is not the "refresh" the
                    // gallery screen waits for.
                    EventBus.getDefault().post(new FirstEvent("ok"));
                    finish();
                } else {
                    showToast(baseModel.errorMessage);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast(error.getMessage());
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, keeps the previously chosen stock.
        switch (resultCode) {
            case 101:
                if (null != data && data.hasExtra("stockCode") && data.hasExtra("stockName")) {
                    mStockTitle = data.getStringExtra("stockCode") + " " + data.getStringExtra("stockName");

                    mSearchStockTv.setText(mStockTitle);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
