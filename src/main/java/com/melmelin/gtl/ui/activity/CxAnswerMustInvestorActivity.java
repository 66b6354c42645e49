/*
 * Hosts a two-page question-and-answer screen for investors: two tab TextViews over a ViewPager,
 * plus two action views, one for asking a question and one for viewing the user's own questions.
 * The starting page comes from the launching Intent's "index" extra, default 0, and is applied
 * only after the views and the page listener are set up. Tab taps call setSelect and swipes
 * trigger onPageSelected; both reset the tabs and mark the one for the current page. The action
 * views open the login screen when UserGlobal holds no user id, and otherwise the question-type or
 * my-questions screen. showWindow builds a drop-down of nine category labels once; tapping a label
 * toasts it and closes the menu.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.PopwindowModel;
import com.melmelin.gtl.ui.adapter.PopwindowAdapter;
import com.melmelin.gtl.ui.fragment.CxAnswerMustActNearFragment;
import com.melmelin.gtl.ui.fragment.CxAnswerMustActRecentlyFragment;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CxAnswerMustInvestorActivity extends BaseActionBarActivity implements View.OnClickListener {

    private ViewPager mViewPager;

    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private TextView tabNear;
    private TextView tabRecent;
    private PopupWindow popupWindow;
    private ListView lv_group;
    private List<PopwindowModel> groups;
    /**
     * Page to open first; read from the Intent before buildView and applied by setSelect at the
     * end of onCreate.
     */
    private int index = 0;
    private TextView tvQuset, tvMyQuset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_must_investor);
        setTitleName("有问必答",null,false);
        if (getIntent() != null) {
            // A missing extra gives 0. Any value other than 0 or 1 marks no tab in setSelect,
            // while ViewPager clamps it to a valid page, so for example 5 opens page 1 with
            // neither tab marked.
            index = getIntent().getIntExtra("index", 0);
        }
        // buildView must come before eventsListener and setSelect, since both use the tabs and
        // mViewPager it assigns.
        buildView();
        eventsListener();
        setSelect(index);
    }

    private void buildView() {
        tabNear = (TextView) findViewById(R.id.tb_investor_answer_near);
        tabRecent = (TextView) findViewById(R.id.tb_investor_answer_recently);

        tvQuset = (TextView) findViewById(R.id.tv_investor_quest);//提问
        tvMyQuset = (TextView) findViewById(R.id.tv_investor_my_quest);//我的提问

        mViewPager = (ViewPager) findViewById(R.id.investor_answer_must_main_content);
        tvQuset.setOnClickListener(this);
        tvMyQuset.setOnClickListener(this);
        tabNear.setOnClickListener(this);
        tabRecent.setOnClickListener(this);
        mFragments = new ArrayList<>();
        // The same Bundle instance, holding page = 1, becomes the arguments of both fragments.
        Bundle bundle = new Bundle();
        int i = 1;
        bundle.putInt("page", i);
        CxAnswerMustActNearFragment mTab01 = new CxAnswerMustActNearFragment();
        mTab01.setArguments(bundle);
        CxAnswerMustActRecentlyFragment mTab03 = new CxAnswerMustActRecentlyFragment();
        mTab03.setArguments(bundle);

        // Only two pages: index 0 is the Near fragment and index 1 the Recently fragment, matching
        // tabNear and tabRecent.
        mFragments.add(mTab01);
        mFragments.add(mTab03);
        // Pages are served straight from mFragments, so the page count is 2.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mAdapter);
    }

    public void eventsListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                resetState();
                // A page other than 0 or 1 leaves both tabs unmarked after resetState.
                switch (mViewPager.getCurrentItem()) {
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
        // Resetting first leaves exactly one tab marked for 0 or 1. Moving the pager afterwards
        // also fires onPageSelected when the page actually changes, and that callback repeats the
        // same marking.
        resetState();
        switch (i) {
            case 0:
                tabNear.setSelected(true);
                break;
            case 1:
                tabRecent.setSelected(true);
                break;
        }
        mViewPager.setCurrentItem(i);
    }

    @Override
    public void onClick(View v) {
        // The user id is read on every click, including tab clicks that ignore it; an empty id is
        // treated as not logged in.
        String userId = UserGlobal.getInstance().getUserid();
        switch (v.getId()) {
            case R.id.tb_investor_answer_near:
                setSelect(0);
                break;
            case R.id.tb_investor_answer_recently:
                setSelect(1);
                break;
            case R.id.tv_investor_quest:
                // Both action views share this check: when not logged in, the user sees a toast
                // and LoginIntent is started in place of the target screen, so the action must be
                // tapped again after logging in.
                if (StringUtils.isEmpty(userId)) {
                    showToast("请登录");
                    startActivity(new LoginIntent(this));
                } else {
                    startActivity(new Intent(this, QuestTypeActivity.class));
                }
                break;
            case R.id.tv_investor_my_quest:
                if (StringUtils.isEmpty(userId)) {
                    showToast("请登录");
                    startActivity(new LoginIntent(this));
                } else {
                    startActivity(new Intent(this, CxMyQuestActivity.class));
                }
                break;
        }

    }

    /**
     * Inflated menu layout, kept after the first showWindow call.
     */
    private View view;

    /**
     * Builds the menu only while popupWindow is null and reuses it later. Focus, outside-touch
     * dismissal, background, showAsDropDown below parent and the item-click listener are reapplied
     * on every call, and each listener replaces the one set before.
     */
    private void showWindow(View parent) {

        if (popupWindow == null) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.group_list, null);


            lv_group = (ListView) view.findViewById(R.id.lvGroup);


            // Nine fixed category entries; their list positions are the indexes the click listener
            // reads from groups.
            groups = new ArrayList<PopwindowModel>();

            // 添加菜单项
            PopwindowModel popwindowModel01 = new PopwindowModel();
            popwindowModel01.popText = "推荐";

            groups.add(popwindowModel01);

            PopwindowModel popwindowModel02 = new PopwindowModel();
            popwindowModel02.popText = "A股";
            groups.add(popwindowModel02);

            PopwindowModel popwindowModel03 = new PopwindowModel();
            popwindowModel03.popText = "期货";

            groups.add(popwindowModel03);

            PopwindowModel popwindowModel04 = new PopwindowModel();
            popwindowModel04.popText = "基金";

            groups.add(popwindowModel04);

            PopwindowModel popwindowModel05 = new PopwindowModel();
            popwindowModel05.popText = "黄金外汇";

            groups.add(popwindowModel05);
            PopwindowModel popwindowModel06 = new PopwindowModel();
            popwindowModel06.popText = "美股";

            groups.add(popwindowModel06);
            PopwindowModel popwindowModel07 = new PopwindowModel();
            popwindowModel07.popText = "港股";

            groups.add(popwindowModel07);
            PopwindowModel popwindowModel08 = new PopwindowModel();
            popwindowModel08.popText = "保险";

            groups.add(popwindowModel08);
            PopwindowModel popwindowModel09 = new PopwindowModel();
            popwindowModel09.popText = "其他理财";

            groups.add(popwindowModel09);


            // Rows are built from groups by PopwindowAdapter with the item_popwindow_list layout;
            // the window is then created at 100 by 300 dp through dipToPixels, with the int cast
            // dropping any fraction.
            PopwindowAdapter popwindowAdapter = new PopwindowAdapter(this, R.layout.item_popwindow_list, groups);

            lv_group.setAdapter(popwindowAdapter);


            // 创建PopupWindow
            popupWindow = new PopupWindow(view, (int) dipToPixels(this, 100), (int) dipToPixels(this, 300)

            );
        }

        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置好参数之后再show
        popupWindow.showAsDropDown(parent);
        // Registered after the window is shown; because the window is reused, this callback always
        // reads the same groups list.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // position indexes groups directly, so rows and entries must keep the same order;
                // the label is toasted before the menu closes.
                showToast(groups.get(position).popText);

                if (popupWindow != null) {

                    popupWindow.dismiss();

                }
            }
        });
    }
}
