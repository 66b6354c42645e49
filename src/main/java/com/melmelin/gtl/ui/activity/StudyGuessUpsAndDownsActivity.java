/*
 * Shows four guessing fragments in a ViewPager, with four text buttons acting as tabs. A button
 * click goes through onClick to setSelect, which clears every button, highlights one and moves the
 * pager. A swipe fires onPageSelected, which repeats the highlight for the new page. onCreate
 * calls initUI, then eventsListener, then setSelect(0), because setSelect needs the buttons found
 * and the pager adapter set.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.ui.fragment.StudyGuessGrailFragment;
import com.melmelin.gtl.ui.fragment.StudyGuessIndividualShareFragment;
import com.melmelin.gtl.ui.fragment.StudyGuessTotalFragment;
import com.melmelin.gtl.ui.fragment.StudyHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class StudyGuessUpsAndDownsActivity extends BaseActionBarActivity {
    /**
     * Page indices follow insertion order: 0 grail, 1 individual share, 2 history and 3 total,
     * matching the button indices in setSelect.
     */
    List<Fragment> fragmentList;
    ViewPager viewPager;
    private TextView tvGuessGrailBtn;
    private TextView tvHistoryBtn;
    private TextView tvTotal;
    private TextView tvGuessIndividualShareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_guess_ups_and_downs);
        setTitleName("猜涨跌", null, false);
        initUI();
        eventsListener();
        setSelect(0);
    }

    private void initUI() {
        tvGuessGrailBtn = (TextView) findViewById(R.id.tv_guess_grail_btn);
        tvGuessIndividualShareBtn = (TextView) findViewById(R.id.tv_guess_individual_share_btn);
        tvHistoryBtn = (TextView) findViewById(R.id.tv_history_btn);
        tvTotal = (TextView) findViewById(R.id.tv_total_btn);
        viewPager = (ViewPager) findViewById(R.id.viewpager_guess_ups_and_downs);
        // Only the history fragment receives arguments, with "page" set to 1.
        int page = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        Fragment studyGuessGrailFragment = new StudyGuessGrailFragment();
        Fragment studyGuessIndividualShareFragment = new StudyGuessIndividualShareFragment();
        Fragment studyHistoryFragment = new StudyHistoryFragment();
        Fragment studyGuessTotalFragment = new StudyGuessTotalFragment();
        studyHistoryFragment.setArguments(bundle);
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(studyGuessGrailFragment);
        fragmentList.add(studyGuessIndividualShareFragment);
        fragmentList.add(studyHistoryFragment);
        fragmentList.add(studyGuessTotalFragment);

        // Returns the prebuilt instances from fragmentList rather than creating new ones.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // The activity itself is the click listener, so taps reach onClick and are routed by view
        // id.
        tvGuessGrailBtn.setOnClickListener(StudyGuessUpsAndDownsActivity.this);
        tvGuessIndividualShareBtn.setOnClickListener(StudyGuessUpsAndDownsActivity.this);
        tvHistoryBtn.setOnClickListener(StudyGuessUpsAndDownsActivity.this);
        tvTotal.setOnClickListener(StudyGuessUpsAndDownsActivity.this);
    }

    /**
     * Keeps the button highlight in step with swipes, using the same index-to-button mapping as
     * setSelect.
     */
    public void eventsListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetState();
                // Reads the pager's current item rather than the position argument.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tvGuessGrailBtn.setSelected(true);
                        break;
                    case 1:
                        tvGuessIndividualShareBtn.setSelected(true);
                        break;
                    case 2:
                        tvHistoryBtn.setSelected(true);
                        break;
                    case 3:
                        tvTotal.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base activity's handling runs first, then the id switch picks the page.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_guess_grail_btn:
                setSelect(0);
                break;
            case R.id.tv_guess_individual_share_btn:
                setSelect(1);
                break;
            case R.id.tv_history_btn:
                setSelect(2);
                break;
            case R.id.tv_total_btn:
                setSelect(3);
                break;

        }
    }


    /**
     * Valid indices are 0 to 3. Any other value only clears all buttons and is passed to
     * setCurrentItem, which ViewPager clamps to its page range.
     */
    public void setSelect(int index) {
        resetState();
        switch (index) {
            case 0:
                tvGuessGrailBtn.setSelected(true);
                break;
            case 1:
                tvGuessIndividualShareBtn.setSelected(true);
                break;
            case 2:
                tvHistoryBtn.setSelected(true);
                break;
            case 3:
                tvTotal.setSelected(true);
                break;
        }
        // If the page actually changes, onPageSelected also fires and sets the same highlight
        // again.
        viewPager.setCurrentItem(index);
    }

    /**
     * Clears all four buttons so exactly one can be marked afterwards.
     */
    public void resetState() {
        tvGuessIndividualShareBtn.setSelected(false);
        tvHistoryBtn.setSelected(false);
        tvGuessGrailBtn.setSelected(false);
        tvTotal.setSelected(false);
    }


}
