/*
 * Adapter for MessageContentInfo items whose convert binds nothing, so each row shows the supplied
 * layout as inflated.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.ui.entity.MessageContentInfo;

import java.util.List;

public class PlanShippingSpaceConditionAdapter extends QuickAdapter<MessageContentInfo> {

	public PlanShippingSpaceConditionAdapter(Context context, int layoutResId,
			List<MessageContentInfo> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, MessageContentInfo item) {
	}

}
