package com.melmelin.gtl.ui.fragment;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;

/**
 * 方案交易动态: the trades of a financial plan, the second page of PlanGrowthJinGuActivity.
 * The backend has no call for a plan's trades and the page gets no plan id, so the list stays
 * empty and shows its empty text.
 */
public class PlanTradeDynamicFragment extends BaseFragment {
    /**
     * The view from an earlier onCreateView of this fragment is detached from its old parent
     * before it is replaced.
     */
    private View view;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        try {
            view = inflater.inflate(R.layout.fragment_plan_trade_dynamic, container, false);
        } catch (InflateException e) {
        }
        listView = (ListView) view.findViewById(R.id.lv_plan_trade_dynamic);
        // No adapter is ever set, and a ListView with no adapter counts as empty, so the empty
        // view is always the one shown.
        listView.setEmptyView(view.findViewById(R.id.tv_plan_trade_dynamic_empty));
        return view;
    }

    /**
     * The view is built in onCreateView above, so this hook returns nothing.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }
}
