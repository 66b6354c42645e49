/*
 * Renders one user reply per row: the author name, reply content, avatar image and release time.
 * Each value goes into its own view of the supplied layout.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.UserReplyListModel;

import java.util.List;

public class UserQuestionLookCommentAdapter extends QuickAdapter<UserReplyListModel.RowsEntity> {

    public UserQuestionLookCommentAdapter(Context context, int layoutResId,
                                          List<UserReplyListModel.RowsEntity> data) {
        super(context, layoutResId, data);
    }



    @Override
    protected void convert(BaseAdapterHelper helper, UserReplyListModel.RowsEntity item) {
        helper.setText(R.id.tv_hot_commment_name, item.userName);
        helper.setText(R.id.tv_hot_commment_quest, item.releaseContent);
        // hfrtx is used as the avatar URL; the helper loads it into the image view instead of
        // setting the image directly.
        helper.setImageUrl(R.id.im_hot_commment_pic, item.hfrtx);
        helper.setText(R.id.tv_hot_commment_date, item.releaseTime);
    }

}
