/*
 * Connects the gallery detail screen's views to the activity's fields. bind first lets the base
 * binder attach the views declared in the parent activity. It then looks up each required view by
 * resource id, casts it to the field's declared type and stores it on the target. unbind runs the
 * base unbind and then clears every field set here, so the fields can be read only between the two
 * calls.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.viewutil.ScrollListView;

/**
 * The type parameter ties the binder to this activity or a subclass, so each target field can be
 * assigned directly.
 */
public class LiveGalleryDetailActivity$$ViewBinder<T extends LiveGalleryDetailActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's fields are bound before this screen's own, so views the base class relies on
    // are in place first.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when source has no view with this id, and the quoted field
    // description names the field in that failure. castView then converts the view to the type of
    // the field it is assigned to.
    view = finder.findRequiredView(source, R.id.tv_gallery_detail_name, "field 'mGalleryNameTv'");
    target.mGalleryNameTv = finder.castView(view, R.id.tv_gallery_detail_name, "field 'mGalleryNameTv'");
    view = finder.findRequiredView(source, R.id.tv_gallery_server_time, "field 'mGalleryStartTimeTv'");
    target.mGalleryStartTimeTv = finder.castView(view, R.id.tv_gallery_server_time, "field 'mGalleryStartTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_gallery_server_time_end, "field 'mGalleryEndTimeTv'");
    target.mGalleryEndTimeTv = finder.castView(view, R.id.tv_gallery_server_time_end, "field 'mGalleryEndTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_gallery_detail_price, "field 'mGalleryPriceTv'");
    target.mGalleryPriceTv = finder.castView(view, R.id.tv_gallery_detail_price, "field 'mGalleryPriceTv'");
    view = finder.findRequiredView(source, R.id.tv_gallery_detail_type, "field 'mGalleryTypeTv'");
    target.mGalleryTypeTv = finder.castView(view, R.id.tv_gallery_detail_type, "field 'mGalleryTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_live_gallery_detail_anchor_name, "field 'mGalleryAnchorNameTv'");
    target.mGalleryAnchorNameTv = finder.castView(view, R.id.tv_live_gallery_detail_anchor_name, "field 'mGalleryAnchorNameTv'");
    view = finder.findRequiredView(source, R.id.tv_live_gallery_detail_intro, "field 'mGalleryIntroTv'");
    target.mGalleryIntroTv = finder.castView(view, R.id.tv_live_gallery_detail_intro, "field 'mGalleryIntroTv'");
    view = finder.findRequiredView(source, R.id.tv_live_gallery_detail_order, "field 'mGalleryOrderTv'");
    target.mGalleryOrderTv = finder.castView(view, R.id.tv_live_gallery_detail_order, "field 'mGalleryOrderTv'");
    view = finder.findRequiredView(source, R.id.tv_live_gallery_detail_order_more, "field 'mGalleryOrderMoreTv'");
    target.mGalleryOrderMoreTv = finder.castView(view, R.id.tv_live_gallery_detail_order_more, "field 'mGalleryOrderMoreTv'");
    view = finder.findRequiredView(source, R.id.tv_live_gallery_detail_pinglun_more, "field 'mGalleryPinglunMoreTv'");
    target.mGalleryPinglunMoreTv = finder.castView(view, R.id.tv_live_gallery_detail_pinglun_more, "field 'mGalleryPinglunMoreTv'");
    // The two list fields receive ScrollListView rather than TextView, because castView takes its
    // result type from the assignment target.
    view = finder.findRequiredView(source, R.id.lv_live_galllery_order, "field 'mGalleryOrderLv'");
    target.mGalleryOrderLv = finder.castView(view, R.id.lv_live_galllery_order, "field 'mGalleryOrderLv'");
    view = finder.findRequiredView(source, R.id.lv_live_galllery_pinglun, "field 'mGalleryPinglunLv'");
    target.mGalleryPinglunLv = finder.castView(view, R.id.lv_live_galllery_pinglun, "field 'mGalleryPinglunLv'");
    view = finder.findRequiredView(source, R.id.tv_gallery_intro_more, "field 'mGalleryIntroMore'");
    target.mGalleryIntroMore = finder.castView(view, R.id.tv_gallery_intro_more, "field 'mGalleryIntroMore'");
  }

  @Override public void unbind(T target) {
    // The base class clears its own fields first; after this method any code reading the fields
    // below sees null.
    super.unbind(target);

    target.mGalleryNameTv = null;
    target.mGalleryStartTimeTv = null;
    target.mGalleryEndTimeTv = null;
    target.mGalleryPriceTv = null;
    target.mGalleryTypeTv = null;
    target.mGalleryAnchorNameTv = null;
    target.mGalleryIntroTv = null;
    target.mGalleryOrderTv = null;
    target.mGalleryOrderMoreTv = null;
    target.mGalleryPinglunMoreTv = null;
    target.mGalleryOrderLv = null;
    target.mGalleryPinglunLv = null;
    target.mGalleryIntroMore = null;
  }
}
