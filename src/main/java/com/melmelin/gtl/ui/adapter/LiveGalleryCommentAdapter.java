/*
 * Lists the buyer comments on a gallery: name, content, time and avatar. When isAll is false,
 * getCount stops the list at three rows, so only the first three comments in data are bound.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.LiveGalleryCommentModel;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.List;

public class LiveGalleryCommentAdapter extends QuickAdapter<LiveGalleryCommentModel.ResultBean> {
    /**
     * When true, every comment is shown; when false, at most three.
     */
    private boolean isAll = false;

    public LiveGalleryCommentAdapter(Context context, int layoutResId, List<LiveGalleryCommentModel.ResultBean> data,
                                     boolean isAll) {
        super(context, layoutResId, data);
        this.isAll = isAll;
    }

    @Override
    public int getCount() {

        // A null data list gives 0 rows. Without isAll, 5 comments give 3 rows and 2 comments give
        // 2 rows.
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
    protected void convert(BaseAdapterHelper helper, LiveGalleryCommentModel.ResultBean item) {
        helper.setText(R.id.tv_gallery_comment_name, item.boxEvaluateBuyerName);
        helper.setText(R.id.tv_gallery_comment_content, item.boxEvaluateContext);
        // Picasso loads the avatar only for a non-empty URL. Otherwise the ImageView is left as it
        // is.
        if (!StringUtils.isEmpty(item.boxEvaluateBuyerImage)) {
            Picasso.with(context).load(item.boxEvaluateBuyerImage)
                    .placeholder(R.drawable.touxiang_moren)
                    .into((ImageView) helper.getView(R.id.iv_gallery_comment_avatar));
        }
        helper.setText(R.id.tv_gallery_comment_time, item.boxEvaluateTime);
    }
}
