/*
 * Connects StockAskActivity to its layout. bind first lets the base binder handle inherited views.
 * It then looks up each required view by id, casts it into the matching activity field and
 * attaches debounced click listeners that call the activity's handlers. unbind clears only the
 * field assignments, after the base unbind. Every lookup here is required, so bind can only
 * succeed once a layout holding all these ids is in place.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class StockAskActivity$$ViewBinder<T extends StockAskActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the source, and its message names the
    // quoted field. A layout missing any of these ids therefore stops binding instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_stock_ask_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_stock_ask_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_stock_ask_type, "field 'tvJiGou'");
    target.tvJiGou = finder.castView(view, R.id.tv_stock_ask_type, "field 'tvJiGou'");
    view = finder.findRequiredView(source, R.id.tv_active_rate, "field 'tvHuoYueDu'");
    target.tvHuoYueDu = finder.castView(view, R.id.tv_active_rate, "field 'tvHuoYueDu'");
    view = finder.findRequiredView(source, R.id.tv_stock_ask_season_ranking_nummber, "field 'tvJieTiLv'");
    target.tvJieTiLv = finder.castView(view, R.id.tv_stock_ask_season_ranking_nummber, "field 'tvJieTiLv'");
    view = finder.findRequiredView(source, R.id.et_ask_title, "field 'ettitle'");
    target.ettitle = finder.castView(view, R.id.et_ask_title, "field 'ettitle'");
    view = finder.findRequiredView(source, R.id.et_ask_content, "field 'etcontent'");
    target.etcontent = finder.castView(view, R.id.et_ask_content, "field 'etcontent'");
    view = finder.findRequiredView(source, R.id.et_give, "field 'etmoney'");
    target.etmoney = finder.castView(view, R.id.et_give, "field 'etmoney'");
    // bt_agreem is the only view here that is both stored in a field and given a click handler, so
    // its description names both the field and the method for error messages.
    view = finder.findRequiredView(source, R.id.bt_agreem, "field 'btagreement' and method 'agreeOrNot'");
    target.btagreement = finder.castView(view, R.id.bt_agreem, "field 'btagreement'");
    // The debounced listener drops clicks that arrive before the main thread runs the re-enable
    // task it posts after each accepted click. A quick double tap therefore toggles agreement only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.agreeOrNot();
        }
      });
    // The next three views are looked up only to attach listeners and are never stored, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bt_agreem_content, "method 'gotoXieYi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoXieYi();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_ensure, "method 'ensureUpLoad'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ensureUpLoad();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_stock_ask_pic, "method 'gotoInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoInfo();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only views kept in fields are cleared; the listeners stay attached to the views themselves.
    target.tvName = null;
    target.tvJiGou = null;
    target.tvHuoYueDu = null;
    target.tvJieTiLv = null;
    target.ettitle = null;
    target.etcontent = null;
    target.etmoney = null;
    target.btagreement = null;
  }
}
