/*
 * Shows a host's live room as a three-page ViewPager holding the writing live, voice live and
 * group chat fragments, each given its own Bundle of ids taken from the launching Intent. Tapping
 * a tab TextView and swiping a page both lead to the same pair of calls. resetState clears every
 * tab, then setViewState marks the chosen one and sets the action bar's right button. On pages 0
 * and 1 that button opens LiveGiftStoreActivity with the host id, unless mEmUsername equals the
 * current user's IM name; on page 2 it is blanked. initUI runs after the layout is set, because it
 * uses the pager and the tab views.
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
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.ui.fragment.ChatGroupFragment;
import com.melmelin.gtl.ui.fragment.VoiceLiveFragment;
import com.melmelin.gtl.ui.fragment.WritingLiveFragment;

import java.util.ArrayList;
import java.util.List;

public class UserLiveRoomActivity extends BaseActionBarActivity {
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tv_writing_live)
    TextView tvWritingLive;
    @Bind(R.id.tv_voice_live)
    TextView tvVoiceLive;
    @Bind(R.id.tv_group_chat)
    TextView tvGroupChat;
    /**
     * Page order is fixed: 0 writing, 1 voice, 2 group chat. This matches the cases in
     * setViewState and the indexes passed by the three click handlers.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Initial page, so the room opens on the writing tab.
     */
    private int mIndex = 0;
    /**
     * These defaults are replaced by getStringExtra in initUI, which returns null for any key the
     * Intent lacks.
     */
    public String mEmUsername = "";
    private String writingRoomId = "";
    private String voiceRoomId = "";
    private String emGroupId = "";
    private String mHostNickName = "";
    private String hostId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_live_room);
        initUI();
    }


    private void initUI() {
        if (getIntent() != null) {
            emGroupId = getIntent().getStringExtra("groupid");
            writingRoomId = getIntent().getStringExtra("writingRoomId");
            voiceRoomId = getIntent().getStringExtra("voiceRoomId");
            mEmUsername = getIntent().getStringExtra("emuserid");
            mHostNickName = getIntent().getStringExtra("nickname");
            hostId = getIntent().getStringExtra("hostId");
        }
        // The title is the host nickname followed by a fixed suffix.
        setTitleName(mHostNickName + "的直播间", "", false);
        initFragment();
        // setSelection marks the tab and sets the right button directly, instead of waiting on the
        // pager listener.
        setSelection(mIndex);
    }

    private void initFragment() {
        WritingLiveFragment fmWriting = new WritingLiveFragment();
        Bundle argumentsWriter = new Bundle();
        // chat type 3: chat room
        argumentsWriter.putInt("chatType", 3);
        // Both live fragments receive their room id under "userId" and the viewer's IM name under
        // "emId". The group chat fragment receives only the group id.
        argumentsWriter.putString("userId", writingRoomId);
        argumentsWriter.putString("emId", mEmUsername);
        fmWriting.setArguments(argumentsWriter);

        VoiceLiveFragment fmVoice = new VoiceLiveFragment();
        Bundle argumentsVoice = new Bundle();
        argumentsVoice.putInt("chatType", 3);
        argumentsVoice.putString("userId", voiceRoomId);
        argumentsVoice.putString("emId", mEmUsername);

        fmVoice.setArguments(argumentsVoice);


        ChatGroupFragment fmChat = new ChatGroupFragment();
        Bundle argumentsChat = new Bundle();
        // chat type 2: group chat
        argumentsChat.putInt("chatType", 2);
        argumentsChat.putString("userId", emGroupId);

        fmChat.setArguments(argumentsChat);

        mFragmentList.add(fmWriting);
        mFragmentList.add(fmVoice);
        mFragmentList.add(fmChat);
        // FragmentPagerAdapter keeps each fragment in the FragmentManager once it has been
        // created, so getItem is called only for a page whose fragment has not been added yet.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                // The page index maps straight into mFragmentList, so getCount is 3 after the
                // three adds above.
                return (mFragmentList == null || mFragmentList.size() == arg0) ? null : mFragmentList.get(arg0);
            }

            @Override
            public int getCount() {
                return mFragmentList == null ? 0 : mFragmentList.size();
            }

        };
        viewPager.setAdapter(pagerAdapter);
        /**
         * viewpager的监听事件
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                resetState();
                setViewState(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * Clearing all three tabs before one is set keeps only one tab selected for indexes 0 to 2.
     */
    private void resetState() {

        tvGroupChat.setSelected(false);
        tvVoiceLive.setSelected(false);
        tvWritingLive.setSelected(false);
    }

    private void setSelection(int i) {
        resetState();
        setViewState(i);
        // The pager is moved last, after the tab state and the right button are already updated.
        viewPager.setCurrentItem(i);

    }

    /**
     * Index 0, 1 or 2 selects the matching tab, and any other index selects none. The right button
     * is decided separately by whether i is 2.
     */
    private void setViewState(int i) {
        switch (i) {
            case 0:
                tvWritingLive.setSelected(true);
                break;

            case 1:
                tvVoiceLive.setSelected(true);
                break;
            case 2:
                tvGroupChat.setSelected(true);
                break;
            default:
                break;
        }
        // Example: on i = 1, a viewer whose IM name differs from mEmUsername gets the gift button.
        // On i = 2, the right text is cleared whoever is viewing.
        if (i != 2) {

            // When the viewer is the host, no gift button is shown.
            if (!mEmUsername.equals(UserGlobal.getInstance().getImUserNmae())) {
                setRightTitle("送礼", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The gift store receives the host id from the launching Intent.
                        intent.putExtra("hostId", hostId);
                        intent.setClass(UserLiveRoomActivity.this, LiveGiftStoreActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                setRightText("");
            }
        } else {
            setRightText("");
        }
    }


    /**
     * Each tab passes its page index to setSelection.
     */
    @OnClick(R.id.tv_writing_live)
    void writingOnClick() {
        setSelection(0);
    }

    @OnClick(R.id.tv_voice_live)
    void voiceOnClick() {
        setSelection(1);
    }

    @OnClick(R.id.tv_group_chat)
    void chatOnClick() {
        setSelection(2);
    }

}
