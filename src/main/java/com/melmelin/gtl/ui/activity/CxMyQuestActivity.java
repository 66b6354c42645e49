/*
 * Shows the user's own questions as two pages, CxMyQuestNearFragment and CxMyQuestRecentFragment,
 * in a ViewPager under two tab TextViews, opening on page 0. Tab taps go through setSelect, which
 * resets both tabs, marks the chosen one and moves the pager. Swipes reach onPageSelected, which
 * does the same marking for the current page, so tabs and page stay in step.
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
import com.melmelin.gtl.ui.fragment.CxMyQuestNearFragment;
import com.melmelin.gtl.ui.fragment.CxMyQuestRecentFragment;

import java.util.ArrayList;
import java.util.List;

public class CxMyQuestActivity extends BaseActionBarActivity {

    private FragmentPagerAdapter adapter;
    private ViewPager viewPager;
    private TextView tabNear, tabRecent;
    /**
     * Page fragments created in buildView; their order in list gives their page indexes, 0 and 1.
     */
    private CxMyQuestNearFragment cxMyQuestNearFragment;
    private CxMyQuestRecentFragment cxMyQuestRecentFragment;
    private List<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quest);
        setTitleName("我的提问", "", false);
        // buildView must run before eventsListener and setSelect, which both use the views it
        // assigns.
        buildView();
        eventsListener();
        setSelect(0);

    }

    private void buildView() {
        viewPager = (ViewPager) findViewById(R.id.my_answer_must_main_content);
        tabNear = (TextView) findViewById(R.id.tb_my_answer_near);
        tabRecent = (TextView) findViewById(R.id.tb_my_answer_recently);
        // Both tabs send clicks to this activity's onClick, which maps their ids to pages 0 and 1.
        tabNear.setOnClickListener(this);
        tabRecent.setOnClickListener(this);
        list = new ArrayList<>();
        cxMyQuestNearFragment = new CxMyQuestNearFragment();
        cxMyQuestRecentFragment = new CxMyQuestRecentFragment();
        list.add(cxMyQuestNearFragment);
        list.add(cxMyQuestRecentFragment);
        // Pages come straight from list, so the page count is 2.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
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
                // A page other than 0 or 1 leaves both tabs unmarked after resetState.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tabNear.setSelected(true);
                        break;

                    case 1:
                        tabRecent.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 重置颜色
     */
    public void resetState() {
        tabNear.setSelected(false);
        tabRecent.setSelected(false);
    }

    /**
     * 设置哪个被选中
     */
    public void setSelect(int i) {
        // Resetting first leaves exactly one tab marked for 0 or 1; an index outside that range
        // marks none, while ViewPager clamps it to a valid page.
        resetState();
        switch (i) {
            case 0:
                tabNear.setSelected(true);
                break;
            case 1:
                tabRecent.setSelected(true);
                break;
        }
        viewPager.setCurrentItem(i);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two tabs match no case and are ignored.
        switch (v.getId()) {
            case R.id.tb_my_answer_near:
                setSelect(0);
                break;
            case R.id.tb_my_answer_recently:
                setSelect(1);
                break;
        }
    }
}
