/*
 * Hosts a two-page shop screen, a score page and a money page, and keeps its pager and two text
 * tabs in step. init finds the views, registers the activity as the tabs' click handler and fills
 * a fixed two-fragment adapter. eventsListener mirrors page swipes onto the tabs, and setSelect(0)
 * then marks the first tab and page. Each selection first clears both tabs through resetState, so
 * only one tab stays selected.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 股商城
 */
public class MarketActivity extends BaseActionBarActivity {
    /**
     * Page list in tab order: index 0 is the score fragment and index 1 is the money fragment.
     * getItem and getCount read it, so the adapter serves exactly two pages.
     */
    private List<Fragment> mFragment;
    private FragmentPagerAdapter adapter;
    private ViewPager viewPager;
    private TextView tabScore;
    private TextView tabManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        setTitleName("股商城", null, false);
        init();
        eventsListener();
        // Must follow init, which creates the views and adapter it touches.
        setSelect(0);
    }

    public void init() {
        tabScore = (TextView) findViewById(R.id.tv_market_score);
        tabManager = (TextView) findViewById(R.id.tv_market_manager);
        tabScore.setOnClickListener(this);
        tabManager.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp_market);
        mFragment = new ArrayList<>();
        Fragment market_score = new MarketScoreFragment();
        Fragment market_manager = new MarketMoneyFragment();
        mFragment.add(market_score);
        mFragment.add(market_manager);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };
        viewPager.setAdapter(adapter);
    }

    public void eventsListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetState();
                // Reads the pager's current item, which matches the newly selected position. An
                // index other than 0 or 1 would leave both tabs cleared.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tabScore.setSelected(true);
                        break;
                    case 1:
                        tabManager.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void resetState () {
        tabScore.setSelected(false);
        tabManager.setSelected(false);
    }

    public void setSelect(int i) {
        resetState();
        switch (i) {
            case 0:
                tabScore.setSelected(true);
                break;
            case 1:
                tabManager.setSelected(true);
                break;
        }
        // Changing the page also fires onPageSelected, which reapplies the same tab state.
        viewPager.setCurrentItem(i);
    }

    @Override
    public void onClick(View view) {
        resetState();
        // Dispatches by view id: each tab routes to setSelect with its page index, so a click
        // moves the pager and the highlight together.
        switch (view.getId()) {
            case R.id.tv_market_score:
                setSelect(0);
                break;
            case R.id.tv_market_manager:
                setSelect(1);
                break;
        }
    }
}
