/*
 * Lists gift records with icon, price, gift name, time and the sender and receiver names. Two
 * constructor flags choose how the names show. isFans shows both names from the record. Otherwise
 * isUser shows "我" as the sender, and its absence shows "我" as the receiver.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.LiveSendGiftModel;

import java.util.List;

public class LiveMyGiftAdapter extends QuickAdapter<LiveSendGiftModel.ResultBean> {

    /**
     * Used only when isFans is false: true puts "我" in the sender field, false puts it in the
     * receiver field.
     */
    private boolean isUser = false;
    /**
     * When true, both names come straight from the record and isUser is ignored.
     */
    private boolean isFans = false;

    public LiveMyGiftAdapter(Context context, int layoutResId, List<LiveSendGiftModel.ResultBean> data, boolean isUser, boolean isFans) {
        super(context, layoutResId, data);
        this.isUser = isUser;
        this.isFans = isFans;
    }


    @Override
    protected void convert(BaseAdapterHelper helper, LiveSendGiftModel.ResultBean item) {
        // The icon always loads, with live_gift as the placeholder while it is fetched.
        Picasso.with(context).load(item.giftImage).placeholder(R.drawable.live_gift).into((ImageView) helper.getView(R.id.iv_live_my_gift_icon));
        if (isFans) {
            helper.setText(R.id.tv_live_gift_host_name, item.receivedUserName);
            helper.setText(R.id.tv_live_send_user_name, item.sendUserNmae);
        } else {
            if (isUser) {
                helper.setText(R.id.tv_live_send_user_name, "我");
                helper.setText(R.id.tv_live_gift_host_name, item.receivedUserName);
            } else {
                helper.setText(R.id.tv_live_send_user_name, item.sendUserNmae);
                helper.setText(R.id.tv_live_gift_host_name, "我");
            }
        }

        // The price goes through String.valueOf, so the view gets text rather than a resource id.
        helper.setText(R.id.tv_live_my_gift_price, String.valueOf(item.giftPrice));
        helper.setText(R.id.tv_live_send_gift_name, item.giftName);
        helper.setText(R.id.tv_live_my_gift_time, item.sendTime);
    }
}
