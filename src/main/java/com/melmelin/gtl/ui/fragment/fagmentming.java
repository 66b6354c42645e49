/*
 * Shows a fixed layout that onCreateView inflates directly, with no data loading and no click
 * handling.
 */
package com.melmelin.gtl.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;

/**
 * 明细
 */
public class fagmentming extends BaseFragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.listview_fill_overtation
                , container, false);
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
