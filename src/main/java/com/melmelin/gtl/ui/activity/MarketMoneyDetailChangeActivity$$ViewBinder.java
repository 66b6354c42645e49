/*
 * Connects MarketMoneyDetailChangeActivity to its layout. bind looks up each view by resource id,
 * stores the quantity TextView and the checkbox ImageView in the activity's fields, and attaches
 * click listeners that forward to the activity's handlers. unbind clears the two fields again.
 * Both methods call the base binder first, so inherited action bar views are handled the same way.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class MarketMoneyDetailChangeActivity$$ViewBinder<T extends MarketMoneyDetailChangeActivity>
        extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so that inherited fields are in place before this activity's
        // own views are looked up.
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted description if the layout lacks this id, so a
        // renamed id shows up at bind time instead of as a null field later.
        View view = finder.findRequiredView(source, R.id.tv_change_nummber, "field 'tvTatal'");
        target.tvTatal = (TextView) finder.castView(view, R.id.tv_change_nummber, "field 'tvTatal'");
        View view1 = finder.findRequiredView(source, R.id.iv_detail_change_pic,
                "field 'agree' and method 'agree'");
        target.agree = (ImageView) finder.castView(view1, R.id.iv_detail_change_pic, "field 'agree'");
        // Debouncing listeners drop taps that arrive before the previous tap has been handled, so
        // a fast double tap does not reach agree() twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agree();
            }
        });
        View view2 = finder.findRequiredView(source, R.id.iv_detail_change_agree_content, "method 'agreeXieYi'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreeXieYi();
            }
        });
        View view3 = finder.findRequiredView(source, R.id.tv_change_cut_nummber, "method 'Jian'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Jian();
            }
        });
        View view4 = finder.findRequiredView(source, R.id.tv_change_add_nummber, "method 'Jia'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Jia();
            }
        });
        View view5 = finder.findRequiredView(source, R.id.tv_detail_change_pay, "method 'gotoNext'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoNext();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the two fields are cleared; the click listeners stay attached to their views.
        target.tvTatal = null;
        target.agree = null;
    }
}
