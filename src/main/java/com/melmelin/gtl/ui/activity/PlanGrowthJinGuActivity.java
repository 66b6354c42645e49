/*
 * Shows one plan's details in three swipeable pages (introduction, trade activity, position
 * status), each with a matching tab label, plus a fourth tab that opens the comment screen. The
 * plan id arrives as the "tgid" extra. Only the introduction fragment receives it as an argument,
 * and the comment tab forwards it as "studycommentid". onCreate must run initUI before
 * eventListener and setSelect, because both use the viewPager that initUI assigns. Tab taps move
 * the pager through setSelect, and onPageSelected clears all three tab highlights before marking
 * the page now shown.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.ui.fragment.PlanIntroduceFragment;
import com.melmelin.gtl.ui.fragment.PlanShippingSpaceConditionFragment;
import com.melmelin.gtl.ui.fragment.PlanTradeDynamicFragment;
import com.melmelin.gtl.unti.PLOG;

import java.util.ArrayList;
import java.util.List;

public class PlanGrowthJinGuActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Tab labels whose selected state marks the current page; tabComment has no page and only
     * launches another screen.
     */
    private TextView tabIntroduce;
    private TextView tabTradeDynamic;
    private TextView tabShippingSpaceCondition;
    private TextView tabComment;


    private ViewPager viewPager;
    /**
     * Pager pages in tab order: index 0 is the introduction, 1 trade activity, 2 position status.
     */
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_growth_jin_gu);
        setTitleName("王立新成长金谷",null,false);
        initUI();

        eventListener();

        // Marks the first tab directly, because the pager already sits on page 0 and may not
        // report a page change for it.
        setSelect(0);
    }

    private void initUI() {
       String  tgid  = getIntent().getStringExtra("tgid");
        tabComment = (TextView) findViewById(R.id.tab_comment);
        tabShippingSpaceCondition = (TextView) findViewById(R.id.tab_shipping_space_condition);
        tabTradeDynamic = (TextView) findViewById(R.id.tab_trade_dynamic);
        tabIntroduce = (TextView) findViewById(R.id.tab_introduce);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager_plan_growth_jin_gu);

        tabIntroduce.setOnClickListener(this);
        tabTradeDynamic.setOnClickListener(this);
        tabShippingSpaceCondition.setOnClickListener(this);
        tabComment.setOnClickListener(this);


        PlanIntroduceFragment planIntroduceFragment = new PlanIntroduceFragment();

        // Only this fragment receives the plan id; the other two are created without arguments.
        Bundle argument = new Bundle();
        argument.putString("tgid",tgid);

        planIntroduceFragment.setArguments(argument);

        PlanTradeDynamicFragment planTradeDynamicFragment = new PlanTradeDynamicFragment();
        PlanShippingSpaceConditionFragment planShippingSpaceConditionFragment = new PlanShippingSpaceConditionFragment();

        fragmentList = new ArrayList <>();
        fragmentList.add(planIntroduceFragment);
        fragmentList.add(planTradeDynamicFragment);
        fragmentList.add(planShippingSpaceConditionFragment);

        //设置viewPager适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tab_introduce:
                setSelect(0);
                break;
            case R.id.tab_trade_dynamic:
                setSelect(1);
                break;
            case R.id.tab_shipping_space_condition:
                PLOG.jLog().e(">>>>>>>>onClick>>>>>>>点击了仓位>>>>>>>>>>>>>>>>>");
                setSelect(2);
                break;
            case R.id.tab_comment:
                //每一个计划对应一个id，传到下一个界面。
                String tggtrwid = getIntent().getStringExtra("tgid");
                startActivity(new Intent().putExtra("studycommentid",tggtrwid).setClass(this, StudyHotCommentActivity.class));

                break;
            default:
                break;
        }
    }

    /**
     * Highlights the tab for index i, then moves the pager there. A value outside 0 to 2 skips the
     * highlight but is still passed to setCurrentItem.
     */
    public void setSelect(int i) {
        switch (i) {
            case 0:
                tabIntroduce.setSelected(true);
                break;
            case 1:
                tabTradeDynamic.setSelected(true);
                break;
            case 2:
                PLOG.jLog().e(">>>>>>setSelect>>>>>>>>>点击了仓位>>>>>>>>>>>>>>>>>");
                tabShippingSpaceCondition.setSelected(true);
                break;
        }
        viewPager.setCurrentItem(i);
    }

    /**
     * Called only from onPageSelected, which then marks the tab for the page now shown.
     */
    private void resetState() {
        tabIntroduce.setSelected(false);
        tabTradeDynamic.setSelected(false);
        tabShippingSpaceCondition.setSelected(false);
    }

    public void eventListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PLOG.jLog().e(">>>>>>onPageSelected>>>>>>>>>点击了仓位>>>>>>>>>>>>>>>>>");
                resetState();
                // The pager's current item is read instead of the position argument; both name the
                // newly selected page.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tabIntroduce.setSelected(true);
                        break;
                    case 1:
                        tabTradeDynamic.setSelected(true);
                        break;
                    case 2:
                        PLOG.jLog().e(">>>>>>onPageSelected>>>switch>>>>>>点击了仓位>>>>>>>>>>>>>>>>>");
                        tabShippingSpaceCondition.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
