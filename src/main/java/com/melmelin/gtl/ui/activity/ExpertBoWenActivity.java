/*
 * Shows the expert-articles screen: a pager holding a single ActualWarFragment and a publish
 * button in the title bar. While building the screen, it asks the server whether the logged-in
 * user is an expert and stores the answer in isNr. The button reads isNr on each click and either
 * opens FunArticleActivity or shows a toast. Without a user id, the check is skipped and the login
 * screen is opened instead.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseStringCodeModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.fragment.ActualWarFragment;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 描述: 牛人博文
 */

public class ExpertBoWenActivity extends BaseActionBarActivity {

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Backing list for the pager adapter; it is filled in onCreate before the adapter is set.
     */
    List<Fragment> list = new ArrayList<>();
    /**
     * Stays false until the server check succeeds, so clicks made before the reply arrives, after
     * a failed call or without a login are refused.
     */
    boolean isNr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_bo_wen);
        setTitleName("牛人博文", "", false);
        // The check is asynchronous, so isNr is usually still false when the listener below is
        // installed.
        getIsNr();
        setRightTitle("发表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNr) {
                    startActivity(new Intent().putExtra("extra", true)
                            .setClass(ExpertBoWenActivity.this, FunArticleActivity.class));
                } else {
                    showToast("你还没有申请成为牛人,请先申请");
                }

            }
        });
        ActualWarFragment actualWarFragment = new ActualWarFragment();
        list.add(actualWarFragment);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // Positions outside the list yield null; with one fragment, getCount returns 1, so
                // the pager only asks for position 0.
                return list != null && position < list.size() ? list.get(position) : null;
            }

            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    private void getIsNr() {
        if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
            startActivity(new Intent(ExpertBoWenActivity.this, LoginActivity.class));
        } else {
        WPRetrofitManager.builder()
                .getHomeModel()
                .iscattle(UserGlobal.getInstance().getUserid(),"n", new MyCallBack<BaseStringCodeModel>() {
                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                    }

                    @Override
                    public void success(BaseStringCodeModel baseStringCodeModel, Response response) {
                        super.success(baseStringCodeModel, response);
                        if (baseStringCodeModel.isSucess()) {
                            isNr = true;
                        } else {
                            showToast(baseStringCodeModel.errorMsg);
                        }
                    }
                });
        }
    }
}
