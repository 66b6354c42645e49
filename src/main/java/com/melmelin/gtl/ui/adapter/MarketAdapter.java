package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.GetGoodByType;
import com.melmelin.gtl.ui.activity.MarketDetailActivity;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.List;

import url.WPConfig;

public class MarketAdapter extends QuickAdapter<GetGoodByType.ListEntity> {
    public MarketAdapter(Context context, int layoutResId, List<GetGoodByType.ListEntity> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final GetGoodByType.ListEntity item) {
        helper.setText(R.id.tv_market_title, item.goodsName);
        // These four views are hidden on every bind, so none of them ever shows in this list.
        helper.setVisible(R.id.tv_market_qian_nummber, false);
        helper.setVisible(R.id.tv_market_save_nummber, false);
        helper.setVisible(R.id.tv_market_save, false);
        helper.setVisible(R.id.tv_market_qian, false);
        if (StringUtils.isEmpty(item.goodsPictures)) {
            // With no pictures, the bare base URL is loaded, and the beijin placeholder shows
            // while it loads.
            Picasso.with(context).load(WPConfig.kBASEURL)
                    .placeholder(R.drawable.beijin).into(((ImageView) helper.getView(R.id.iv_market_pic)));
        } else {
            // Full-width commas become ASCII commas before the split, and the result is written
            // back into the item. For example, "a.jpg，b.jpg" becomes "a.jpg,b.jpg", so strings[0]
            // is "a.jpg" and kBASEURL + "a.jpg" loads.
            item.goodsPictures = item.goodsPictures.replace("，", ",");

            String[] strings = item.goodsPictures.split(",");
            if (strings.length > 0 && !StringUtils.isEmpty(strings[0])) {
                if (strings[0].startsWith("http://")) {
                    Picasso.with(context).load(strings[0])
                            .placeholder(R.drawable.beijin).into(((ImageView) helper.getView(R.id.iv_market_pic)));
                } else {
                    Picasso.with(context).load(WPConfig.kBASEURL + strings[0])
                            .placeholder(R.drawable.beijin).into(((ImageView) helper.getView(R.id.iv_market_pic)));
                }
            } else {
                // If the first entry is empty, as in ",b.jpg", the bare base URL loads.
                Picasso.with(context).load(WPConfig.kBASEURL)
                        .placeholder(R.drawable.beijin).into(((ImageView) helper.getView(R.id.iv_market_pic)));

            }

        }
        helper.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the item id is passed on, under the key "id".
                context.startActivity(new Intent().putExtra("id", item.id).setClass(context, MarketDetailActivity.class));

            }
        });
    }
}
