/*
 * Connects StockInfoActivity to its layout after the base binder handles inherited views. Each of
 * the fourteen text views is looked up by id and cast into the matching activity field, and unbind
 * clears the same fields after the base unbind. No click listeners are attached here.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class StockInfoActivity$$ViewBinder<T extends StockInfoActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first, so a failure on an inherited view stops binding before any field
    // here is set.
    super.bind(finder, target, source);

    View view;
    // Each lookup is required: a missing id throws with the quoted field name in the message, and
    // castView reports the same name if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_thorwnam_detail_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_thorwnam_detail_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_thorwname_detail_type, "field 'tvJG'");
    target.tvJG = finder.castView(view, R.id.tv_thorwname_detail_type, "field 'tvJG'");
    view = finder.findRequiredView(source, R.id.tv_throwname_detail_season_ranking_nummber, "field 'tvSjPm'");
    target.tvSjPm = finder.castView(view, R.id.tv_throwname_detail_season_ranking_nummber, "field 'tvSjPm'");
    view = finder.findRequiredView(source, R.id.tv_throwname_detail_profit_rate_nummber, "field 'tvSjYll'");
    target.tvSjYll = finder.castView(view, R.id.tv_throwname_detail_profit_rate_nummber, "field 'tvSjYll'");
    view = finder.findRequiredView(source, R.id.tv_throwname_detail_comments_nummmber, "field 'tvSjHpd'");
    target.tvSjHpd = finder.castView(view, R.id.tv_throwname_detail_comments_nummmber, "field 'tvSjHpd'");
    view = finder.findRequiredView(source, R.id.tv_throwname_detail_focus_nummber, "field 'tvGZ'");
    target.tvGZ = finder.castView(view, R.id.tv_throwname_detail_focus_nummber, "field 'tvGZ'");
    // Some fields from here on are filled by the activity from the same response values as earlier
    // fields. Both sets of ids must therefore exist in the layout, or binding fails before the
    // screen shows anything.
    view = finder.findRequiredView(source, R.id.tv_rank_nummber, "field 'tvSaiJiPaiMing'");
    target.tvSaiJiPaiMing = finder.castView(view, R.id.tv_rank_nummber, "field 'tvSaiJiPaiMing'");
    view = finder.findRequiredView(source, R.id.tv_season_rate, "field 'tvSaiJiYinLiLv'");
    target.tvSaiJiYinLiLv = finder.castView(view, R.id.tv_season_rate, "field 'tvSaiJiYinLiLv'");
    view = finder.findRequiredView(source, R.id.tv_stock_info_money, "field 'tvPuTongJinBi'");
    target.tvPuTongJinBi = finder.castView(view, R.id.tv_stock_info_money, "field 'tvPuTongJinBi'");
    view = finder.findRequiredView(source, R.id.tv_normal_rank_nummber, "field 'tvPuTongPaiMing'");
    target.tvPuTongPaiMing = finder.castView(view, R.id.tv_normal_rank_nummber, "field 'tvPuTongPaiMing'");
    view = finder.findRequiredView(source, R.id.tv_normal_rate_nummber, "field 'tvPuTongYinLiLv'");
    target.tvPuTongYinLiLv = finder.castView(view, R.id.tv_normal_rate_nummber, "field 'tvPuTongYinLiLv'");
    view = finder.findRequiredView(source, R.id.tv_answer_nummber, "field 'tvHuiDaCiShu'");
    target.tvHuiDaCiShu = finder.castView(view, R.id.tv_answer_nummber, "field 'tvHuiDaCiShu'");
    view = finder.findRequiredView(source, R.id.tv_zixun_nummber, "field 'tvBeiZiXun'");
    target.tvBeiZiXun = finder.castView(view, R.id.tv_zixun_nummber, "field 'tvBeiZiXun'");
    view = finder.findRequiredView(source, R.id.tv_response_rate_nummber, "field 'tvHaoPingDu'");
    target.tvHaoPingDu = finder.castView(view, R.id.tv_response_rate_nummber, "field 'tvHaoPingDu'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing every field drops the activity's references to the view tree; the views themselves
    // are left untouched.
    target.tvName = null;
    target.tvJG = null;
    target.tvSjPm = null;
    target.tvSjYll = null;
    target.tvSjHpd = null;
    target.tvGZ = null;
    target.tvSaiJiPaiMing = null;
    target.tvSaiJiYinLiLv = null;
    target.tvPuTongJinBi = null;
    target.tvPuTongPaiMing = null;
    target.tvPuTongYinLiLv = null;
    target.tvHuiDaCiShu = null;
    target.tvBeiZiXun = null;
    target.tvHaoPingDu = null;
  }
}
