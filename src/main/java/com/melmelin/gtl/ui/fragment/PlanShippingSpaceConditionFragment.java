/*
 * Shows a list of plan position entries. Each onCreateView inflates the trade-dynamic layout and
 * finds its ListView. initUI then fills the list with fifteen default-constructed
 * MessageContentInfo items through a PlanShippingSpaceConditionAdapter. No data is fetched, and
 * the base-class hooks are left empty.
 */
package com.melmelin.gtl.ui.fragment;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.ui.adapter.PlanShippingSpaceConditionAdapter;
import com.melmelin.gtl.ui.entity.MessageContentInfo;

import java.util.ArrayList;
import java.util.List;

/** 
 * 
 * 方案仓位情况列表
 */
public class PlanShippingSpaceConditionFragment extends BaseFragment{
    /**
     * The view from an earlier onCreateView of this fragment may still be attached to its old
     * parent.
     */
    private View view;
    private ListView listView;
    private List<MessageContentInfo> list;
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,
                             Bundle savedInstanceState){
        // A View can belong to only one parent, so the earlier view is detached before the field
        // is reassigned to a freshly inflated one.
        if(view!=null){
            ViewGroup parent=(ViewGroup)view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }
        }
        try{
            view=inflater.inflate(R.layout.fragment_plan_trade_dynamic,container,false);
        }catch(InflateException e){
        }
        listView = (ListView)view.findViewById(R.id.lv_plan_trade_dynamic);
        initUI();
        return view;
    }

    private void initUI() {
        // The list and adapter are rebuilt on every onCreateView, so a recreated view always
        // starts with the same fifteen entries.
        list = new ArrayList<MessageContentInfo>();
        for (int i = 0; i < 15; i++) {
            MessageContentInfo item = new MessageContentInfo();
            list.add(item);
        }
        PlanShippingSpaceConditionAdapter planShippingSpaceConditionAdapter = new PlanShippingSpaceConditionAdapter(getActivity(), R.layout.item_plan_shipping_space_condition, list);
        listView.setAdapter(planShippingSpaceConditionAdapter);
    }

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
