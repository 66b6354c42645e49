/*
 * Puts each EarlyReviewInfo's content text into the tv_early_reviews_content view of the supplied
 * row layout.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.ui.entity.EarlyReviewInfo;

import java.util.List;

public class ReviewAtNoonAdapter extends QuickAdapter<EarlyReviewInfo> {

	public ReviewAtNoonAdapter(Context context, int layoutResId,
			List<EarlyReviewInfo> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, EarlyReviewInfo item) {
		helper.setText(R.id.tv_early_reviews_content, item.content);
	}

}
