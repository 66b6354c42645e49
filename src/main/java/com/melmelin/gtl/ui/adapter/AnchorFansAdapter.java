/*
 * Lists fans as rows, with a rank mark on the first three rows, plus avatar, name, contribution
 * total and gift count. In preview mode only the first three entries are shown; in full mode all
 * are shown. Tapping a row opens LiveMyGiftActivity with userType "host" and that fan's id and
 * name.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.LiveFansModel;
import com.melmelin.gtl.ui.activity.LiveMyGiftActivity;

import java.util.List;

import url.WPConfig;

/**
 * 直播 主播中心 粉丝页面 粉丝列表
 */

public class AnchorFansAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveFansModel.ResultEntity.ListEntity> mList;
    /**
     * When false, getCount caps at three rows; when true, every entry is shown.
     */
    private boolean isAllFans=false;
    public AnchorFansAdapter(Context context, List<LiveFansModel.ResultEntity.ListEntity> list, boolean isAllFans) {
        mContext = context;
        mList = list;
        this.isAllFans =isAllFans;
    }

    @Override
    public int getCount() {
        // Examples: 5 fans with isAllFans false give 3, 2 fans give 2, and a null list gives 0.
        int size =0;
        if (mList!=null){
            if (isAllFans){
                size =mList.size();
            }else {
                if (mList.size()<3){
                    size =mList.size();
                }else {
                    size =3;
                }

            }
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_live_anchor_fans, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // res stays 0 for rows past the third, and setImageResource(0) clears the image, which
        // also drops a mark left on a recycled top-three row.
        int res = 0;
        if (i == 0) {
            res = R.drawable.anchor_fans_first;
        }else if (i == 1) {
            res = R.drawable.anchor_fans_second;
        }else if (i == 2) {
            res = R.drawable.anchor_fans_third;
        }
        holder.ivFansMark.setImageResource(res);
        // An empty avatar URL falls back to WPConfig.kBASEURL; the placeholder shows until loading
        // ends.
        Picasso.with(mContext)
                .load(TextUtils.isEmpty(mList.get(i).sendUserImage)? WPConfig.kBASEURL:mList.get(i).sendUserImage)
                .placeholder(R.drawable.touxiang_moren)
                .into(holder.ivFansAvatar);
        // Numbers are joined to "" to make strings, since setText with an int would be read as a
        // resource id.
        holder.tvFansContribute.setText("" + mList.get(i).giftAllPrice);
        holder.tvFansName.setText(mList.get(i).sendUserNmae);
        holder.tvFansGifts.setText("" + mList.get(i).giftAllNum);

        // The listener is rebuilt on every bind, so a recycled row opens the fan it now shows; it
        // reads mList at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, LiveMyGiftActivity.class);
                intent.putExtra("userType", "host");
                intent.putExtra("fansId", mList.get(i).sendUserID);
                intent.putExtra("fansName", mList.get(i).sendUserNmae);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the row's five views in its tag so getView skips findViewById on reuse.
     */
    class ViewHolder{
        ImageView ivFansMark;
        RoundedImageView ivFansAvatar;
        TextView tvFansName;
        TextView tvFansContribute;
        TextView tvFansGifts;

        ViewHolder(View view) {
            ivFansMark = (ImageView) view.findViewById(R.id.iv_anchor_fans_mark);
            ivFansAvatar = (RoundedImageView) view.findViewById(R.id.iv_anchor_fans_avatar);
            tvFansName = (TextView) view.findViewById(R.id.tv_anchor_fans_name);
            tvFansContribute = (TextView) view.findViewById(R.id.tv_anchor_fans_contribute);
            tvFansGifts = (TextView) view.findViewById(R.id.tv_anchor_fans_gift_num);
        }
    }
}
