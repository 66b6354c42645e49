/*
 * Lets subclasses build fragments by filling in three hooks that the lifecycle calls in order.
 * onAttach keeps the context, onCreateView returns whatever initView builds, and onActivityCreated
 * runs initData once the view and its activity exist. Subclasses register the fragment as the
 * click listener on their views, and each click is forwarded to processClick. The toast and dialog
 * helpers use getActivity, so they only work while the fragment is attached.
 */
package com.melmelin.gtl.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melmelin.gtl.unti.DialogUtil;

/**
 * Base of the app's fragments: the view comes from initView, data from initData once the
 * activity exists, and clicks go to processClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context context;

    protected abstract View initView(LayoutInflater inflater);

    protected abstract void initData();

    protected abstract void processClick(View v);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view from initView already exists at this point, so initData can fill it.
        initData();
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showChooseDialog(String title, String msg, DialogInterface.OnClickListener onOk) {
        DialogUtil.getInstance().showChooseSimpleDialog(getActivity(), title, msg, onOk);
    }
}
