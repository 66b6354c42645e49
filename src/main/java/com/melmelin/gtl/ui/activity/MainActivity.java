/*
 * Keeps one fragment per tab and switches by hiding the shown one and showing or adding the chosen
 * one in main_content, so a hidden tab keeps its views. Every switch, whether from onCreate,
 * onNewIntent or a tab click, goes through showTab, which records the shown tab in current. After
 * a recreate, fragments the manager brought back under their "tab"+i tags take the place of the
 * fresh ones and are hidden first. A picture result from the camera base is posted as a
 * HeaderBitmap event.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.CameraBaseActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.busmodel.EventBus;
import com.melmelin.gtl.ui.fragment.HomeFragment;
import com.melmelin.gtl.ui.fragment.MessageFragment;
import com.melmelin.gtl.ui.fragment.UserFragment;
import com.melmelin.gtl.unti.alluntils.StringUtils;

/**
 * The launcher: the home, message and user tabs. The "index" extra picks the tab; the user tab
 * asks for a login first. A picture taken or picked for the user's head goes to UserFragment on
 * the event bus.
 */
public class MainActivity extends CameraBaseActivity {
    /**
     * TAB_IDS, TITLES and tabs are parallel: index i is the same tab in each, and the "index"
     * extra and the "tab"+i tags use the same numbering.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_message, R.id.tab_user};
    private static final String[] TITLES = {"首页", "消息", "我的"};
    private final Fragment[] tabs = {new HomeFragment(), new MessageFragment(), new UserFragment()};
    /**
     * -1 means no tab shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // The manager has already re-added the old fragments here. Taking them over by tag keeps
        // showTab from adding a second copy. Hiding them is needed because current is still -1, so
        // showTab would hide none of them.
        if (savedInstanceState != null) {
            FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (restored != null) {
                    tabs[i] = restored;
                    restoreTransaction.hide(restored);
                }
            }
            restoreTransaction.commit();
        }
        showTab(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra means the home tab. The index of the tab already shown, or one out of
        // range, changes nothing.
        showTab(intent.getIntExtra("index", 0));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Reselecting the shown tab is a no-op, so no empty transaction is committed.
        if (index < 0 || index >= tabs.length || index == current) {
            return;
        }
        // Without a user id the login screen opens and current stays as it was, so a later tap on
        // the user tab checks again.
        if (tabs[index] instanceof UserFragment && StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
            startActivity(new LoginIntent(this));
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        // isAdded separates a tab placed earlier or restored from one never shown. The tag given
        // on add is what onCreate looks up after a recreate.
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.main_content, tabs[index], "tab" + index);
        }
        transaction.commit();
        current = index;
        // Exactly one tab view ends up selected, the one at index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        setTitleName(TITLES[index]);
    }

    @Override
    protected void result(Bitmap bitmap, String pPath) {
        EventBus.HeaderBitmap headerBitmap = new EventBus.HeaderBitmap();
        headerBitmap.bitmap = bitmap;
        headerBitmap.path = pPath;
        // Posts on greenrobot's default bus. The app's EventBus class only supplies the
        // HeaderBitmap type.
        de.greenrobot.event.EventBus.getDefault().post(headerBitmap);
    }
}
