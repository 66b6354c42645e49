/*
 * Hosts a three-page question-and-answer screen: three tab TextViews above a ViewPager backed by a
 * fixed list of three fragments. onCreate builds the views and fragments, attaches the page-change
 * listener, then opens page 0. Tab clicks go through setTabSelection to move the pager, and the
 * pager's onPageSelected callback clears every tab and re-marks the one for the current page, so
 * tabs and pages stay in step whether the user taps or swipes. showWindow builds a drop-down
 * PopupWindow once, listing five text entries; tapping an entry toasts its text and closes the
 * window.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.PopwindowModel;
import com.melmelin.gtl.ui.adapter.PopwindowAdapter;
import com.melmelin.gtl.ui.fragment.CxAnswerMustActNearFragment;
import com.melmelin.gtl.ui.fragment.CxAnswerMustActNotFragment;
import com.melmelin.gtl.ui.fragment.CxAnswerMustActRecentlyFragment;

import java.util.ArrayList;
import java.util.List;

public class CxAnswerMustActivity extends BaseActionBarActivity implements View.OnClickListener{

    private TextView tabNear, tabRecent, tabNot;
    private ViewPager viewPager;
    /**
     * Pages in order: index 0 CxAnswerMustActNearFragment, 1 CxAnswerMustActRecentlyFragment, 2
     * CxAnswerMustActNotFragment; these indexes are the tab numbers used by setTabSelection and
     * onPageSelected.
     */
    private List<Fragment> fragmentList;
    /**
     * Created on the first showWindow call and reused afterwards; view, lv_group and groups are
     * filled in during that same call and read later by the item-click listener.
     */
    private PopupWindow popupWindow;
    private View view;
    private ListView lv_group;
    private List<PopwindowModel> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_must);
        setTitleName("有问必答",null,false);
        // buildView must run first, because eventsListener and setTabSelection both dereference
        // the tabs and viewPager it assigns and would throw NullPointerException before it.
        buildView();
        eventsListener();
        setTabSelection(0);
    }

    private void buildView(){
        tabNear = (TextView)findViewById(R.id.tb_answer_near);
        tabRecent = (TextView)findViewById(R.id.tb_answer_recently);
        tabNot = (TextView)findViewById(R.id.tb_answer_not);

        viewPager = (ViewPager)findViewById(R.id.answer_must_main_content);

        tabNear.setOnClickListener(this);
        tabRecent.setOnClickListener(this);
        tabNot.setOnClickListener(this);



        fragmentList = new ArrayList<>();
        // One Bundle instance, holding page = 1, is set as the arguments of all three fragments.
        Bundle bundle = new Bundle();
        {
            int i = 1;
            bundle.putInt("page",i);
            CxAnswerMustActNearFragment cxAnswerMustActNearFragment = new CxAnswerMustActNearFragment();
            cxAnswerMustActNearFragment.setArguments(bundle);

            CxAnswerMustActRecentlyFragment cxAnswerMustActRecentlyFragment = new CxAnswerMustActRecentlyFragment();
            cxAnswerMustActRecentlyFragment.setArguments(bundle);
            CxAnswerMustActNotFragment cxAnswerMustActNotFragment = new CxAnswerMustActNotFragment();
            cxAnswerMustActNotFragment.setArguments(bundle);

            fragmentList.add(cxAnswerMustActNearFragment);
            fragmentList.add(cxAnswerMustActRecentlyFragment);
            fragmentList.add(cxAnswerMustActNotFragment);
        }
        // The adapter serves fragments straight from fragmentList, so the page count is that
        // list's size, 3; FragmentPagerAdapter asks getItem only for a position whose fragment the
        // FragmentManager does not already hold.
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
        // Maps each tab's view id to its page index; a click from any other view matches no case
        // and does nothing.
        switch(v.getId()){
            case R.id.tb_answer_near:
                setTabSelection(0);
                break;
            case R.id.tb_answer_recently:
                setTabSelection(1);
                break;
            case R.id.tb_answer_not:
                setTabSelection(2);
                break;

        }
    }


    /**
     * Marks the tab for index and moves the pager there; unmarking the other tabs is left to
     * onPageSelected once the page changes. An index outside 0 to 2 marks no tab, and ViewPager
     * clamps the item into 0 to count-1.
     */
    public void setTabSelection(int index) {
        switch (index) {
            case 0:
                tabNear.setSelected(true);
                break;
            case 1:
                tabRecent.setSelected(true);
                break;
            case 2:
                tabNot.setSelected(true);
                break;
        }
        viewPager.setCurrentItem(index);
    }
    /**
     * Unmarks all three tabs, so that after a single tab is re-marked at most one shows as
     * selected.
     */
    private void clearSelection(){
        tabNear.setSelected(false);
        tabRecent.setSelected(false);
        tabNot.setSelected(false);
    }

    public void eventsListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                clearSelection();
                // The default case covers any page beyond the three tabs and leaves every tab
                // unmarked after clearSelection.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tabNear.setSelected(true);
                        break;
                    case 1:
                        tabRecent.setSelected(true);
                        break;
                    case 2:
                        tabNot.setSelected(true);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int nowState) {
            }
        });
    }

    /**
     * Builds the menu only when popupWindow is still null and reuses it on later calls. Focus,
     * outside-touch dismissal, background, showAsDropDown below parent and the item-click listener
     * are applied on every call, and each new listener replaces the previous one.
     */
    private void showWindow(View parent) {

        if (popupWindow == null) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.group_list, null);


            lv_group = (ListView) view.findViewById(R.id.lvGroup);


            // Five fixed menu entries; their list positions are the indexes the click listener
            // uses to read groups.
            groups = new ArrayList<PopwindowModel>();

            // 添加菜单项
            PopwindowModel popwindowModel01 = new PopwindowModel();
            popwindowModel01.popText = "推荐计划";

            groups.add(popwindowModel01);

            PopwindowModel popwindowModel02 = new PopwindowModel();
            popwindowModel02.popText = "新上架的计划";
            groups.add(popwindowModel02);

            PopwindowModel popwindowModel03 = new PopwindowModel();
            popwindowModel03.popText = "运行中的计划";

            groups.add(popwindowModel03);

            PopwindowModel popwindowModel04 = new PopwindowModel();
            popwindowModel04.popText = "已终止的计划";

            groups.add(popwindowModel04);

            PopwindowModel popwindowModel05 = new PopwindowModel();
            popwindowModel05.popText = "最牛投顾顾问";

            groups.add(popwindowModel05);


            PopwindowAdapter popwindowAdapter = new PopwindowAdapter(this, R.layout.item_popwindow_list, groups);


            // With no entries, an empty-state view is inserted into the ListView's parent at child
            // index 2, so the parent needs at least two children, and is registered so the
            // ListView shows it in place of rows.
            if (groups == null || groups.size() == 0) {
                View emptyview = LayoutInflater.from(this).inflate(R.layout.listemptyview, null);
                ((ViewGroup) lv_group.getParent()).addView(emptyview, 2);
                lv_group.setEmptyView(emptyview);
            }

            // The adapter is attached before the window is created; the window is then sized 160
            // by 300 dp through dipToPixels, with the int cast dropping any fractional pixel.
            lv_group.setAdapter(popwindowAdapter);


            // 创建PopupWindow
            popupWindow = new PopupWindow(view, (int) dipToPixels(this, 160), (int) dipToPixels(this, 300)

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
        // Set after showAsDropDown; because the window is reused, this callback reads the same
        // groups list on every call.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // position indexes groups directly, so rows and groups must stay in the same
                // order; the tapped entry's text is toasted, then the window is closed.
                showToast(groups.get(position).popText);

                if (popupWindow != null) {

                    popupWindow.dismiss();

                }
            }
        });
    }
}
