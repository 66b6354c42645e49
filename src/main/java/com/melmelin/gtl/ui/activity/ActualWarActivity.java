/*
 * Hosts five fragment pages in a ViewPager, with one tab TextView for each page and a right-hand
 * action bar button. A tab click goes through setSelect, and a swipe goes through the page
 * listener. Both clear all tabs with resetState, mark the tab for the current index, and show the
 * "发表" button only on page 4. The starting page comes from the "index" intent extra. The right
 * button either opens ActualWarRateActivity or, while isShow is false, runs iscattie. iscattie
 * sends a request and opens FunArticleActivity when it succeeds.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseStringCodeModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.fragment.ActualWarFragment;
import com.melmelin.gtl.ui.fragment.ActualWarPackFragment;
import com.melmelin.gtl.ui.fragment.ActualWarRankingNowFragment;
import com.melmelin.gtl.ui.fragment.ActualWarTradeFragment;
import com.melmelin.gtl.ui.fragment.ActualWarUserSelectFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 赛股堂
 */
public class ActualWarActivity extends BaseActionBarActivity {
    /**
     * Chooses what the right button does. It is false only while page 4 is selected, and then the
     * button calls iscattie instead of opening the rate screen.
     */
    boolean isShow = true;
    boolean isChoose = true;
    private int index = 0;
    @Bind(R.id.tv_pack_tab)
    TextView tvPackTab;
    @Bind(R.id.tv_share_tab)
    TextView tvShareTab;
    @Bind(R.id.tv_trade_tab)
    TextView tvTradeTab;
    @Bind(R.id.tv_userselect_tab)
    TextView tvUserselectTab;
    @Bind(R.id.tv_ranking_tab)
    TextView tvRankingTab;
    @Bind(R.id.base_action_bar_next)
    protected TextView mRightView;

    /**
     * The order of this list fixes the page indexes that the tab switches rely on: 0 ranking, 1
     * pack, 2 user select, 3 trade, 4 share.
     */
    private List<Fragment> fragmentList;
    @Bind(R.id.viewpager_actual_war)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war);
        setTitleName("赛股堂", "", false);
        // initUI uses the bound views and builds the adapter, so it has to run after
        // setContentView and before setSelect moves the pager.
        initUI();
        if (getIntent() != null) {
            // A missing extra gives 0, the ranking page. For example, an intent carrying index 4
            // opens the share page with "发表" showing.
            index = getIntent().getIntExtra("index", 0);
        }
        setSelect(index);
    }

    private void initUI() {

        tvPackTab.setOnClickListener(this);
        tvShareTab.setOnClickListener(this);
        tvTradeTab.setOnClickListener(this);
        tvUserselectTab.setOnClickListener(this);
        tvRankingTab.setOnClickListener(this);
        mRightView.setOnClickListener(this);

        fragmentList = new ArrayList<>();

        Fragment warFragment = new ActualWarFragment();
        Fragment rankFragment = new ActualWarRankingNowFragment();
        Fragment tradeFragment = new ActualWarTradeFragment();
        Fragment selectFragment = new ActualWarUserSelectFragment();
        Fragment packFragment = new ActualWarPackFragment();
        fragmentList.add(rankFragment);//排行
        fragmentList.add(packFragment);//红包
        fragmentList.add(selectFragment);//精选
        fragmentList.add(tradeFragment);//交易
        fragmentList.add(warFragment);//分享

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(adapter);

        //viewpager 选择页面的时候更改UI
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Mirrors setSelect's tab mapping and button logic for swipes. If a page is added or
            // reordered, both places and the tab click cases must change together.
            @Override
            public void onPageSelected(int position) {
                resetState();
                // Reads the pager's current item rather than the position argument. Item 4 is the
                // share page, which alone shows the "发表" button.
                if (viewPager.getCurrentItem() == 4) {
                    isShow = false;
                    isChoose = false;
                    mRightView.setVisibility(View.VISIBLE);
                    mRightView.setText("发表");
                } else {
                    isShow = true;
                    isChoose = false;
                    mRightView.setVisibility(View.GONE);
                }
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tvRankingTab.setSelected(true);
                        break;
                    case 1:
                        tvPackTab.setSelected(true);
                        break;
                    case 2:
                        tvUserselectTab.setSelected(true);
                        break;
                    case 3:
                        tvTradeTab.setSelected(true);
                        break;
                    case 4:
                        tvShareTab.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * 设置被选条目
     *
     * @param position 被选条目 position
     */
    public void setSelect(int position) {
        // Clears every tab first, so at most one tab is selected afterwards. An index outside 0 to
        // 4 leaves no tab selected and hides the right button.
        resetState();
        if (position == 4) {
            isShow = false;
            mRightView.setVisibility(View.VISIBLE);
            mRightView.setText("发表");
        } else {
            isShow = true;
            mRightView.setVisibility(View.GONE);
        }
        switch (position) {
            case 0:
                tvRankingTab.setSelected(true);
                break;
            case 1:
                tvPackTab.setSelected(true);
                break;
            case 2:
                tvUserselectTab.setSelected(true);
                break;
            case 3:
                tvTradeTab.setSelected(true);
                break;
            case 4:
                tvShareTab.setSelected(true);
                break;

        }
        // ViewPager does not report a page change when the page is already current. That happens
        // with the initial index 0, which is why this method updates the tabs itself instead of
        // relying on the listener.
        viewPager.setCurrentItem(position);
    }

    /**
     * 重置状态
     */

    public void resetState() {
        tvPackTab.setSelected(false);
        tvRankingTab.setSelected(false);
        tvUserselectTab.setSelected(false);
        tvTradeTab.setSelected(false);
        tvShareTab.setSelected(false);
    }

    @Override
    public void onClick(View view) {
        // Each tab id maps to the index of its fragment in fragmentList.
        switch (view.getId()) {
            case R.id.base_action_bar_next:
                // isShow is true on pages 0 to 3, where setSelect and the listener have hidden
                // this button. In practice it is clickable only on page 4, where isShow is false.
                if (isShow) {
                    Intent intent = new Intent(ActualWarActivity.this, ActualWarRateActivity.class);
                    startActivity(intent);
                } else {
                    iscattie();
                }
                break;
            case R.id.tv_ranking_tab:
                setSelect(0);
                break;
            case R.id.tv_pack_tab:
                setSelect(1);
                break;
            case R.id.tv_userselect_tab:
                setSelect(2);
                break;
            case R.id.tv_trade_tab:
                setSelect(3);
                break;
            case R.id.tv_share_tab:
                setSelect(4);
                break;
        }

    }

    public void iscattie() {
        // Sends the current user id with the flag "n". The callback decides whether to open the
        // article screen.
        WPRetrofitManager.builder().getHomeModel().iscattle(UserGlobal.getInstance().getUserid(), "n", new MyCallBack<BaseStringCodeModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }

            @Override
            public void success(BaseStringCodeModel baseStringCodeModel, Response response) {
                super.success(baseStringCodeModel, response);
                // On success it opens FunArticleActivity with the boolean extra "extra" set to
                // true. Otherwise the server's error message is shown and the user stays here.
                if (baseStringCodeModel.isSucess()) {
                    Intent intent = new Intent().putExtra("extra", true);
                    intent.setClass(ActualWarActivity.this, FunArticleActivity.class);
                    startActivity(intent);
                } else {
                    showToast(baseStringCodeModel.errorMsg);
                }
            }
        });
    }
}
