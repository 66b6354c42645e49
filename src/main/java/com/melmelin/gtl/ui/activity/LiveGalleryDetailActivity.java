/*
 * Shows one gallery box that arrives as a serialized extra. initUi fills the text views from it
 * and uses its purchase and lateness flags to decide whether the subscribe button and the
 * intro-more link are visible. It then starts two network loads that fill the buyer and comment
 * lists with new adapters. A single click listener either opens a related screen with the box id
 * or sends a subscribe request. Each request depends on mGalleryId, and subscribing also on
 * mHostId, both copied from the extra; while they stay empty, the requests are skipped.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.LiveGalleryBuyerModel;
import com.melmelin.gtl.models.LiveGalleryCommentModel;
import com.melmelin.gtl.models.LiveGalleryModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.LiveGalleryCommentAdapter;
import com.melmelin.gtl.ui.adapter.LiveGalleryOrderAdapter;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;
import com.melmelin.gtl.viewutil.ScrollListView;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveGalleryDetailActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_gallery_detail_name)
    TextView mGalleryNameTv;
    @Bind(R.id.tv_gallery_server_time)
    TextView mGalleryStartTimeTv;
    @Bind(R.id.tv_gallery_server_time_end)
    TextView mGalleryEndTimeTv;
    @Bind(R.id.tv_gallery_detail_price)
    TextView mGalleryPriceTv;
    @Bind(R.id.tv_gallery_detail_type)
    TextView mGalleryTypeTv;
    @Bind(R.id.tv_live_gallery_detail_anchor_name)
    TextView mGalleryAnchorNameTv;
    @Bind(R.id.tv_live_gallery_detail_intro)
    TextView mGalleryIntroTv;

    @Bind(R.id.tv_live_gallery_detail_order)
    TextView mGalleryOrderTv;
    @Bind(R.id.tv_live_gallery_detail_order_more)
    TextView mGalleryOrderMoreTv;
    @Bind(R.id.tv_live_gallery_detail_pinglun_more)
    TextView mGalleryPinglunMoreTv;

    @Bind(R.id.lv_live_galllery_order)
    ScrollListView mGalleryOrderLv;
    @Bind(R.id.lv_live_galllery_pinglun)
    ScrollListView mGalleryPinglunLv;
    @Bind(R.id.tv_gallery_intro_more)
    TextView mGalleryIntroMore;

    /**
     * Both adapters are created anew in each successful response and replace whatever the list
     * showed before.
     */
    private LiveGalleryOrderAdapter mBuyerAdapter;
    private LiveGalleryCommentAdapter mCommentAdapter;

    private LiveGalleryModel.ResultEntity mGallery;
    /**
     * Empty by default, so when no gallery extra arrives the buyer, comment and subscribe requests
     * are all skipped.
     */
    private String mGalleryId = "";
    private String mHostId = "";
    /**
     * A purchase flag kept as a string: initUi treats "1" as bought and "0" as not bought. Any
     * other value takes the not-bought visibility branch but skips intro truncation.
     */
    private String mIsBuy = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_gallery_detail);
        mTitleView.setText("百宝箱");
        initUi();
    }

    private void initUi() {

        // All four clickable views share one listener, which tells them apart by view id.
        mGalleryOrderMoreTv.setOnClickListener(listener);
        mGalleryPinglunMoreTv.setOnClickListener(listener);
        mGalleryOrderTv.setOnClickListener(listener);
        mGalleryIntroMore.setOnClickListener(listener);
        // The extra must be both present and non-null before it is cast; otherwise the text views
        // keep their layout text and the ids stay empty.
        if (getIntent().hasExtra("galleryInfo") && getIntent().getSerializableExtra("galleryInfo") != null) {
            mGallery = (LiveGalleryModel.ResultEntity) getIntent().getSerializableExtra("galleryInfo");
            mGalleryNameTv.setText(mGallery.boxTitle);
            // The start time gets a trailing 至 so that it reads as the first half of a range, with
            // the end time shown in the next view.
            mGalleryStartTimeTv.setText(mGallery.boxServiceBeginTime + "至");
            mGalleryEndTimeTv.setText(mGallery.boxServiceEndTime);
            mGalleryPriceTv.setText(mGallery.boxPrice);
            mGalleryTypeTv.setText(mGallery.boxTypeName);
            mGalleryAnchorNameTv.setText(":" + mGallery.hostMainNickname);

            mGalleryId = mGallery.boxID;
            mHostId = mGallery.boxHostID;

            // A missing or empty isBuy is taken as "1", so such a box is shown as already bought.
            mIsBuy = TextUtils.isEmpty(mGallery.isBuy) ? "1" : mGallery.isBuy;

            // The intro is cut only when the box is not bought and the text is longer than 20
            // characters. A 25-character intro shows its first 20 characters plus "...", while a
            // 20-character intro is shown whole.
            mGalleryIntroTv.setText(mIsBuy.equals("0") && !TextUtils.isEmpty(mGallery.boxIntroduction) && mGallery.boxIntroduction.length() > 20 ? mGallery.boxIntroduction.toString().substring(0, 20) + "..." : mGallery.boxIntroduction);
        }

        PLOG.jLog().i("---------------------- isBuy ->> " + mGallery.isBuy);

        // Bought boxes hide the subscribe button and offer the full-intro link; other boxes get
        // the reverse.
        if (mIsBuy.equals("1")) {
            //已订阅
            mGalleryOrderTv.setVisibility(View.GONE);
            mGalleryIntroMore.setVisibility(View.VISIBLE);

        } else {
            //未订阅
            mGalleryOrderTv.setVisibility(View.VISIBLE);
            mGalleryIntroMore.setVisibility(View.GONE);
        }

        // This second pass can only hide the button, or show it again for an unbought box. The net
        // effect is that the subscribe button is visible only when the box is not bought and
        // isLate is not "0".
        if (mGallery.isLate.equals("0")) {
            mGalleryOrderTv.setVisibility(View.GONE);
        } else {
            if (!mIsBuy.equals("1")) {
                mGalleryOrderTv.setVisibility(View.VISIBLE);

            }

        }
        // The two loads run independently and may finish in either order, and each one sets only
        // its own list.
        getBuyerData();
        getCommentData();
    }

    private void getBuyerData() {
        // The id is sent with the fixed strings "10" and "1". A response whose result is null
        // leaves the list without an adapter.
        if (!StringUtils.isEmpty(mGalleryId)) {
            WPRetrofitManager.builder().getHomeModel().getGalleryBuyerList(mGalleryId, "10", "1", new MyCallBack<LiveGalleryBuyerModel>() {
                @Override
                public void success(LiveGalleryBuyerModel liveGalleryBuyerModel, Response response) {
                    super.success(liveGalleryBuyerModel, response);

                    if (liveGalleryBuyerModel.result != null) {
                        mBuyerAdapter = new LiveGalleryOrderAdapter(LiveGalleryDetailActivity.this, R.layout.item_live_gallery_buyer, liveGalleryBuyerModel.result, false);

                        mGalleryOrderLv.setAdapter(mBuyerAdapter);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // A failure shows the error message as a toast and leaves the list as it was.
                    ToastUtils.show(LiveGalleryDetailActivity.this,error.getMessage());
                }
            });

        }
    }

    private void getCommentData() {
        if (!StringUtils.isEmpty(mGalleryId)) {
            WPRetrofitManager.builder().getHomeModel().getGalleryCommentList(mGalleryId, "10", "1", new MyCallBack<LiveGalleryCommentModel>() {
                @Override
                public void success(LiveGalleryCommentModel liveGalleryCommentModel, Response response) {
                    if (liveGalleryCommentModel.result != null) {
                        mCommentAdapter = new LiveGalleryCommentAdapter(LiveGalleryDetailActivity.this, R.layout.item_live_gallery_comment, liveGalleryCommentModel.result, false);

                        // If the bound field has been cleared by the time the response arrives,
                        // the view is looked up again in the current layout before the adapter is
                        // set.
                        if (mGalleryPinglunLv == null) {
                            mGalleryPinglunLv = (ScrollListView) findViewById(R.id.lv_live_galllery_pinglun);
                        }
                        mGalleryPinglunLv.setAdapter(mCommentAdapter);

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    ToastUtils.show(LiveGalleryDetailActivity.this,error.getMessage());
                }
            });

        }
    }

    //百宝箱订阅
    private void orderGallery() {
        // Both the box id and the host id must be non-empty. The request also carries the current
        // user's id from UserGlobal.
        if (!StringUtils.isEmpty(mGalleryId) && !StringUtils.isEmpty(mHostId)) {
            WPRetrofitManager.builder().getHomeModel().buyGallery(mGalleryId, UserGlobal.getInstance().getUserid(), mHostId, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel model, Response response) {
                    super.success(model, response);

                    // A response can arrive and still report failure; in that case its
                    // errorMessage is shown and the button stays visible.
                    if (model.isSuccess()) {
                        mGalleryOrderTv.setVisibility(View.GONE);
                        showToast("订阅成功!");
                    } else {
                        showToast(model.errorMessage);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    showToast(error.getMessage());
                }
            });
        }
    }

    /**
     * Every click builds an intent that carries the box id, though the subscribe case never uses
     * it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            intent.putExtra("boxId", mGalleryId);

            switch (v.getId()) {
                case R.id.tv_gallery_intro_more:
                    // Only the intro link also passes the introduction text, and it passes the
                    // full text rather than the shortened one.
                    intent.putExtra("galleryContent", mGallery.boxIntroduction);
                    intent.setClass(LiveGalleryDetailActivity.this, LiveHostIntroduceActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_live_gallery_detail_order_more:
                    intent.setClass(LiveGalleryDetailActivity.this, LiveGalleryBuyerActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_live_gallery_detail_pinglun_more:
                    intent.setClass(LiveGalleryDetailActivity.this, LiveGalleryCommentActivity.class);
                    startActivity(intent);
                    break;
                // Subscribing stays on this screen and sends the request instead of opening
                // another activity.
                case R.id.tv_live_gallery_detail_order:
                    orderGallery();
                    break;
            }
        }
    };
}
