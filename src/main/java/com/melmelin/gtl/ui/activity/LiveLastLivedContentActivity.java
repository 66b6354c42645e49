/*
 * Detail screen for one past broadcast, split into a writing page and a voice page in a ViewPager,
 * with two tab labels above. The ids, creation time and owner from the Intent become arguments of
 * the two fragments. The selected label follows the page both ways: tapping a label calls
 * setSelection, and swiping fires onPageSelected. Each path clears both labels and then marks the
 * one for the position.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.ui.fragment.LiveLastVoiceFragment;
import com.melmelin.gtl.ui.fragment.LiveLastWritingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: LiveLastLivedContentActivity
 * @Description: 往期直播
 */
public class LiveLastLivedContentActivity extends BaseActionBarActivity {

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tv_writing_live)
    TextView tvWritingLive;
    @Bind(R.id.tv_voice_live)
    TextView tvVoiceLive;
    /**
     * These defaults are replaced by the Intent's extras, which come back null for a missing key.
     */
    private String writingId = "";
    private String voiceId = "";
    private String createTime = "";
    private String owner = "";
    /**
     * The order fixes the page indexes: 0 is writing and 1 is voice, matching setViewState and the
     * click handlers.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Page shown first; 0 opens the writing page.
     */
    private int mIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_last_lived_content);
        setTitleName("历史直播","",false);
        init();
    }

    private void init() {
        if (getIntent() != null) {
            writingId = getIntent().getStringExtra("writingId");
            voiceId = getIntent().getStringExtra("voiceId");
            createTime = getIntent().getStringExtra("createTime");
            owner = getIntent().getStringExtra("owner");
        }
        // The fragments and the adapter must exist before setSelection, because it moves the
        // ViewPager to a page.
        initFragment();
        setSelection(mIndex);
    }

    private void initFragment() {
        LiveLastWritingFragment liveLastWritingFragment = new LiveLastWritingFragment();
        Bundle wargs = new Bundle();
        wargs.putString("writingId", writingId);
        wargs.putString("owner", owner);
        wargs.putString("createTime", createTime);
        liveLastWritingFragment.setArguments(wargs);

        LiveLastVoiceFragment liveLastVoiceFragment = new LiveLastVoiceFragment();
        Bundle voiceargs = new Bundle();
        voiceargs.putString("voiceId", voiceId);
        voiceargs.putString("owner", owner);
        voiceargs.putString("createTime", createTime);
        liveLastVoiceFragment.setArguments(voiceargs);

        mFragmentList.add(liveLastWritingFragment);
        mFragmentList.add(liveLastVoiceFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns null when position equals the list size; for the two pages shown,
                // positions 0 and 1 map straight to the list.
                return mFragmentList != null && mFragmentList.size() != position ? mFragmentList.get(position) : null;
            }

            @Override
            public int getCount() {
                return mFragmentList == null ? 0 : mFragmentList.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetState();
                setViewState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void resetState() {
        tvVoiceLive.setSelected(false);
        tvWritingLive.setSelected(false);
    }

    private void setSelection(int position) {
        resetState();
        setViewState(position);
        // Changing the current item also fires onPageSelected, which repeats the same reset and
        // marking with no other effect.
        viewPager.setCurrentItem(position);
    }

    /**
     * Positions other than 0 and 1 leave both labels unselected.
     */
    private void setViewState(int position) {
        switch (position) {
            case 0:
                tvWritingLive.setSelected(true);
                break;
            case 1:
                tvVoiceLive.setSelected(true);
                break;
        }
    }

    @OnClick(R.id.tv_writing_live)
    void writingOnClick() {
        setSelection(0);
    }

    @OnClick(R.id.tv_voice_live)
    void voiceOnClick() {
        setSelection(1);
    }
}
