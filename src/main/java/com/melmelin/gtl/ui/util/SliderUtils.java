/*
 * Rebuilds a ViewPager's pages from two parallel arrays, one of fragment classes and one of tab
 * titles, and then binds a SmartTabLayout to that pager.
 */
package com.melmelin.gtl.ui.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SliderUtils {
    /**
     * Description： 为TabLayout重置ViewPager适配器
     *
     * @param context
     * @param tabFmts
     * @param tabTitles
     * @param viewPager
     */
    public static void resetSlider(Context context, Class<? extends Fragment>[] tabFmts, String[] tabTitles, ViewPager viewPager, SmartTabLayout smartTabLayout, FragmentManager fragmentManager) {
        FragmentPagerItems mFragmentPagerItems = new FragmentPagerItems(context);
        // Returns without touching the pager when either array is null or empty, or when their
        // lengths differ, so any previous adapter stays in place.
        if (tabFmts == null || tabTitles == null) return;
        if (tabFmts.length <= 0 || tabTitles.length <= 0) return;
        if (tabFmts.length != tabTitles.length) return;
        for (int i = 0; i < tabFmts.length; i++) {
            // Tab i pairs title i with class i; titles {"A","B"} with classes {X,Y} give two tabs
            // in that order.
            mFragmentPagerItems.add(FragmentPagerItem.of(tabTitles[i], tabFmts[i]));
        }
        FragmentPagerItemAdapter mAdapter = new FragmentPagerItemAdapter(fragmentManager, mFragmentPagerItems);
        viewPager.setAdapter(mAdapter);
        // Called after the new adapter is set, so the tabs are built from the new pages.
        smartTabLayout.setViewPager(viewPager);
    }
}
