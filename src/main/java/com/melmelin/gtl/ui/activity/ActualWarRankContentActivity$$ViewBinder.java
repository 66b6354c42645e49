/*
 * ButterKnife binder for ActualWarRankContentActivity. bind looks up the list, two images and five
 * text views by id and assigns them to the activity's package-private fields, and unbind sets the
 * same eight fields back to null. Both call the base binder first, so inherited bindings are
 * handled as well.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class ActualWarRankContentActivity$$ViewBinder<T extends ActualWarRankContentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name when the id is missing, and castView fails
    // when the view is not of the field's type. A layout change therefore surfaces at bind time
    // rather than as a null later.
    view = finder.findRequiredView(source, R.id.xlist_view_game_content, "field 'listView'");
    target.listView = finder.castView(view, R.id.xlist_view_game_content, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_throwname_headpicture, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_throwname_headpicture, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.iv_throwname_headpicture_small, "field 'ivRank'");
    target.ivRank = finder.castView(view, R.id.iv_throwname_headpicture_small, "field 'ivRank'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_stock_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_stock_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_sign_content, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign_content, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tv_normal_money, "field 'tvNormalMoney'");
    target.tvNormalMoney = finder.castView(view, R.id.tv_normal_money, "field 'tvNormalMoney'");
    view = finder.findRequiredView(source, R.id.tv_game_money, "field 'tvGameMoney'");
    target.tvGameMoney = finder.castView(view, R.id.tv_game_money, "field 'tvGameMoney'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropping the references lets the views be collected once the activity is unbound.
    target.listView = null;
    target.ivPic = null;
    target.ivRank = null;
    target.tvUserName = null;
    target.tvCompany = null;
    target.tvSign = null;
    target.tvNormalMoney = null;
    target.tvGameMoney = null;
  }
}
