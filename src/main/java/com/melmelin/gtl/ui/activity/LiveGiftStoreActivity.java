/*
 * Shows a three-column grid of gifts fetched from the server and lets the user send one to the
 * host whose id came in as an extra. onCreate reads that id and sets up the grid, then getData
 * requests the gift list and installs an adapter over the result. Tapping a cell opens a
 * confirmation dialog whose listener calls sendGift with the tapped gift, the current user and the
 * stored host id. The outcome is reported with a toast.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.LiveGiftModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.DialogUtil;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveGiftStoreActivity extends BaseActionBarActivity {

    @Bind(R.id.rv_gift_store)
    RecyclerView mGiftStoreRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_gift_store);
        initUi();
        getData();
    }

    /**
     * Stays null when the hostId extra is absent or empty. It is read only when a gift is sent,
     * after initUi has run.
     */
    private String recievedId;
    private void initUi() {
        if (getIntent().hasExtra("hostId") && !StringUtils.isEmpty(getIntent().getStringExtra("hostId"))) {
            recievedId = getIntent().getStringExtra("hostId");
        }

        // The grid has three columns, scrolls vertically and is not reversed. The layout manager
        // is set before getData can install an adapter.
        mGiftStoreRv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }

    private void getData() {
        // The list is requested once per onCreate, and sending a gift does not reload it.
        WPRetrofitManager.builder().getHomeModel().getGiftList(new MyCallBack<LiveGiftModel>() {
            @Override
            public void success(LiveGiftModel liveGiftModel, Response response) {
                // The adapter takes the result list as it arrives; a missing list is shown as an
                // empty one.
                List<LiveGiftModel.Model> list = liveGiftModel.result != null ? liveGiftModel.result : new ArrayList<LiveGiftModel.Model>();
                mGiftStoreRv.setAdapter(new LiveGiftStoreAdapter(LiveGiftStoreActivity.this, list));
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure no adapter is set, so the grid stays empty and only the error message
                // is shown.
                ToastUtils.show(LiveGiftStoreActivity.this, error.getMessage());
            }
        });
    }

    /**
     * The adapter keeps the list it receives and does not copy it, so the item count and each
     * bound cell read straight from that list.
     */
    private class LiveGiftStoreAdapter extends RecyclerView.Adapter<LiveGiftStoreAdapter.ViewHolder> {
        private Context mContext;
        private List<LiveGiftModel.Model> mList;

        LiveGiftStoreAdapter(Context mContext, List<LiveGiftModel.Model> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_gift_store, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Picasso shows gift_default in the cell's icon until the image from giftImage loads.
            Picasso.with(mContext).load(mList.get(position).giftImage).placeholder(R.drawable.gift_default).into(holder.ivGiftIcon);
            holder.tvGiftName.setText(mList.get(position).giftName);
            // setText takes text here, so the numeric price is converted to a string first.
            holder.tvGiftPrice.setText(String.valueOf(mList.get(position).giftPrice));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView ivGiftIcon;
            TextView tvGiftName, tvGiftPrice;

            /**
             * The three child views are looked up once per holder and reused each time the holder
             * is rebound.
             */
            public ViewHolder(final View itemView) {
                super(itemView);

                ivGiftIcon = (ImageView) itemView.findViewById(R.id.iv_gift_store_icon);
                tvGiftName = (TextView) itemView.findViewById(R.id.tv_gift_store_name);
                tvGiftPrice = (TextView) itemView.findViewById(R.id.tv_gift_store_price);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // getPosition gives the cell's position at tap time. The gift is held in a
                        // final local so the dialog callback sends the gift that was tapped.
                        final LiveGiftModel.Model model = mList.get(getPosition());
                        DialogUtil.getInstance().showChooseSimpleDialog(LiveGiftStoreActivity.this, "赠送", "是否赠送价值" + model.giftPrice + "积分的礼物:" + model.giftName + "?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends exactly one gift, with an empty message and the gift's own
                                // price, from the current user to recievedId.
                                sendGift(model.giftID, UserGlobal.getInstance().getUserid(), recievedId, 1, "", model.giftPrice);

                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * A success response shows a toast. A refusal from the server shows its errorMessage, and a
     * failed call shows the transport error message.
     */
    private void sendGift(String giftId, String sendUserId, String recievedUserId, int giftNum, String leaveMessage, double giftPrice) {
        PLOG.jLog().i("---------------- recievedUserId ----->> " + recievedUserId);
        WPRetrofitManager.builder().getHomeModel().sendGift(giftId, sendUserId, recievedUserId, giftNum, leaveMessage, giftPrice, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel model, Response response) {

                if (model.isSuccess()) {
                    showToast("赠送成功");
                } else {
                    showToast(model.errorMessage);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast(error.getMessage());
            }
        });
    }
}
