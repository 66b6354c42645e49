/*
 * Shows one booking's details, taken from the "content" intent extra, together with the booked
 * anchor's booking rules loaded from the server. The "isHost" flag decides which party the screen
 * describes: the anchor sees the booking user's name, phone, nickname and avatar, while others see
 * only the anchor's nickname and avatar. initUI sets the visibility of the name and phone rows,
 * getHostRule fills the rule fields when its request succeeds, and setData fills the booking
 * fields from mData.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.HostBookingModel;
import com.melmelin.gtl.models.HostBookingRuleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class AppointmentContentActivity extends BaseActionBarActivity {


    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_name_content)
    TextView tvNameContent;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_head)
    RoundedImageView ivHead;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_phone_content)
    TextView tvPhoneContent;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_place)
    TextView tvPlace;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_type_content)
    TextView tvType;
    @Bind(R.id.tv_place_content)
    TextView tvRulePlace;
    @Bind(R.id.tv_price_content)
    TextView tvRulePrice;
    @Bind(R.id.tv_time_content)
    TextView tvRuleTime;


    /**
     * Null when the "content" extra is missing; getHostRule and setData both check for this.
     */
    private HostBookingModel.ResultEntity mData;
    /**
     * Defaults to false, so without the extra the screen takes the non-anchor view.
     */
    private boolean isHost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_content);
        setTitleName("预约详情", "", false);

        if (getIntent() != null) {
            mData = (HostBookingModel.ResultEntity) getIntent().getSerializableExtra("content");
            isHost = getIntent().getBooleanExtra("isHost", false);
        }
        initUI();
        // This reads mData.hostId, so it runs only when the "content" extra has
        // been supplied. It also runs before setData, so the rule request is already in flight
        // when the booking fields are filled.
        if (mData != null) {
            getHostRule();
        }

        setData();
    }

    private void initUI() {
        // Only visibility changes here; the text comes later in setData.
        if (isHost) {
            //主播
            tvName.setVisibility(View.VISIBLE);
            tvNameContent.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            tvPhoneContent.setVisibility(View.VISIBLE);

        } else {
            //非主播
            tvName.setVisibility(View.GONE);
            tvNameContent.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            tvPhoneContent.setVisibility(View.GONE);
        }
    }


    private void setData() {
        if (mData != null) {
            if (isHost) {
                //如果是主播
                tvPhoneContent.setText(mData.userPhone);
                tvNameContent.setText(mData.userName);
                tvContent.setText(mData.bookingContent);
                tvPlace.setText(mData.bookingPlace);
                tvTime.setText(mData.bookingTime);
                tvNickname.setText(mData.userNickname);
                // An empty image URL falls back to WPConfig.kBASEURL. The default avatar shows
                // while loading and if the load fails.
                Picasso.with(this).load(TextUtils.isEmpty(mData.userImage) ? WPConfig.kBASEURL : mData.userImage).
                        error(R.drawable.touxiang_moren).placeholder(R.drawable.touxiang_moren).into(ivHead);

            } else {
                tvContent.setText(mData.bookingContent);
                tvPlace.setText(mData.bookingPlace);
                tvTime.setText(mData.bookingTime);
                tvNickname.setText(mData.hostNickname);
                // Mirrors the anchor branch but uses the anchor's nickname and image; name and
                // phone stay unset because initUI hid them.
                Picasso.with(this).load(TextUtils.isEmpty(mData.hostImage) ? WPConfig.kBASEURL : mData.hostImage).
                        error(R.drawable.touxiang_moren).placeholder(R.drawable.touxiang_moren).into(ivHead);

            }
        } else {
            // With no booking data, only the default avatar is set and the text views keep
            // whatever the layout gives them.
            ivHead.setImageResource(R.drawable.touxiang_moren);

        }
    }

    /**
     * 获取主播预约规则
     */
    private void getHostRule() {
        // The request is keyed by mData.hostId, which is why onCreate calls this only when mData
        // is non-null.
        WPRetrofitManager.builder().getHomeModel().hostBookingRule(mData.hostId, new MyCallBack<HostBookingRuleModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                showToast("获取预约规则失败");
            }

            @Override
            public void success(HostBookingRuleModel hostBookingRuleModel, Response response) {
                super.success(hostBookingRuleModel, response);
                // A successful answer with a null result leaves the rule fields unchanged.
                // Otherwise the price gets a ￥ suffix, so a bookPrice of "50" shows as "50￥".
                if (hostBookingRuleModel.isSuccess()){
                    if (hostBookingRuleModel.result!=null){
                        tvType.setText(hostBookingRuleModel.result.bookTalkRange);
                        tvRuleTime.setText(hostBookingRuleModel.result.bookTime);
                        tvRulePlace.setText(hostBookingRuleModel.result.bookPlace);
                        tvRulePrice.setText(hostBookingRuleModel.result.bookPrice+"￥");
                    }
                }else {
                    // A non-success answer shows the server's message, while a network failure
                    // shows the fixed message above.
                    showToast(hostBookingRuleModel.errorMessage);
                }
            }
        });
    }
}
