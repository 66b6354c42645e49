/*
 * A QuickAdapter over ActualWarRateModel items whose convert binds nothing, so each row shows its
 * layout as inflated.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.models.ActualWarRateModel;

import java.util.List;

public class ActualWarRateAdapter extends QuickAdapter<ActualWarRateModel> {
    public ActualWarRateAdapter(Context context, int layoutResId, List<ActualWarRateModel> data) {
        super(context, layoutResId, data);

    }
    @Override
    protected void convert(BaseAdapterHelper helper, ActualWarRateModel item) {


    }
}
