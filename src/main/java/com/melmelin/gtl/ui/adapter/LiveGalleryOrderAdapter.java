/*
 * Lists the buyers of a gallery with nickname, buy time and avatar. As in the comment list, isAll
 * false stops the row count at three, so only the first three entries in data show. Avatars load
 * through Picasso only when a URL is present.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.LiveGalleryBuyerModel;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.List;

public class LiveGalleryOrderAdapter extends QuickAdapter<LiveGalleryBuyerModel.ResultBean> {
    /**
     * When true, every buyer is listed; when false, at most three.
     */
    private boolean isAll = false;

    public LiveGalleryOrderAdapter(Context context, int layoutResId, List<LiveGalleryBuyerModel.ResultBean> data, boolean isAll) {
        super(context, layoutResId, data);
        this.isAll = isAll;
    }

    @Override
    public int getCount() {
        // A null data list gives 0 rows. Without isAll, 4 buyers give 3 rows and 1 buyer gives 1
        // row.
        int count = 0;
        if (data != null) {
            if (isAll) {
                count = data.size();
            } else if (data.size() < 3) {
                count = data.size();
            } else {
                count = 3;
            }
        }
        return count;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, LiveGalleryBuyerModel.ResultBean item) {
        helper.setText(R.id.tv_gallery_buyer_name, item.nickname);
        helper.setText(R.id.tv_live_gallery_buy_time, item.buyTime);
        // An empty tx skips the load, so the avatar view keeps whatever it already showed.
        if (!StringUtils.isEmpty(item.tx)) {
            Picasso.with(context).load(item.tx).placeholder(R.drawable.touxiang_moren).into((ImageView) helper.getView(R.id.iv_gallery_buyer_avatar));
        }
    }
}
