package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.ui.activity.LiveRoomHomeActivity;
import com.melmelin.gtl.ui.activity.MarketActivity;
import com.melmelin.gtl.ui.activity.PlanFinancialActivity;
import com.melmelin.gtl.ui.activity.StudyActivity;
import com.melmelin.gtl.unti.alluntils.StringUtils;

/**
 * Second page of the home pager, beside FiveTopFragment: it opens the study section, the points
 * store, the live rooms and the financial plans; all but study need a logged-in user.
 */
public class FiveBottomFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_five_bottom, container, false);
        view.findViewById(R.id.tv_study).setOnClickListener(this);
        view.findViewById(R.id.tv_market).setOnClickListener(this);
        view.findViewById(R.id.tv_live).setOnClickListener(this);
        view.findViewById(R.id.tv_plan).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_study) {
            startActivity(new Intent(getActivity(), StudyActivity.class));
        } else if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
            startActivity(new LoginIntent(getActivity()));
        } else if (v.getId() == R.id.tv_market) {
            startActivity(new Intent(getActivity(), MarketActivity.class));
        } else if (v.getId() == R.id.tv_live) {
            startActivity(new Intent(getActivity(), LiveRoomHomeActivity.class));
        } else if (v.getId() == R.id.tv_plan) {
            startActivity(new Intent(getActivity(), PlanFinancialActivity.class));
        }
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
