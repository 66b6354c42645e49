/*
 * Fills each row of a pop-up list with the popText of its PopwindowModel, using the layout id
 * passed to the constructor.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.PopwindowModel;

import java.util.List;

public class PopwindowAdapter extends QuickAdapter<PopwindowModel> {

	public PopwindowAdapter(Context context, int layoutResId,
			List<PopwindowModel> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, PopwindowModel item) {
		helper.setText(R.id.tv_popwindow, item.popText);
	}

}
