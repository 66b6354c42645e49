/*
 * Shows the study section as a pager of six study fragments with a tab strip, and also holds a
 * paged article list driven by shared state. The right action-bar icon opens FunArticleActivity
 * with the "GuXueBa" flag, and it is shown only on the last tab. For the list, lanmuSet sets up
 * the pull list and calls getData, which asks WPRetrofitManager for page `page` of category
 * FenLeitype filtered by `type`. setStudyData then replaces or appends rows, and a row click opens
 * StudyNewActivity. The popup built by showWindow picks a new `type`, resets `page` and `datas`,
 * and calls lanmuSet again.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.PopwindowModel;
import com.melmelin.gtl.models.StudyMdel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.PopwindowAdapter;
import com.melmelin.gtl.ui.fragment.StudyBeanStockFragment;
import com.melmelin.gtl.ui.fragment.StudyGrassrootsClassroomFragment;
import com.melmelin.gtl.ui.fragment.StudyMasterStoryFragment;
import com.melmelin.gtl.ui.fragment.StudyPracticalTipsFragment;
import com.melmelin.gtl.ui.fragment.StudyProfessorForumFragment;
import com.melmelin.gtl.ui.fragment.StudyStockLearnBarFragment;
import com.melmelin.gtl.ui.util.SliderUtils;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * 股学堂
 */
public class StudyActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    /**
     * Shown when the "股学吧" popup entry is picked and hidden by most other entries.
     */
    protected LinearLayout layoutStudy;
    /**
     * Pull-to-refresh list. Item-click positions are offset by one, so the row index used is
     * position - 1.
     */
    protected XListView listView;

    private ViewPager viewPager;
    private SmartTabLayout smartTabLayout;

    /**
     * Popup, its list, its entries and its root view are built once, on the first showWindow call,
     * and reused afterwards.
     */
    private PopupWindow popupWindow;
    private ListView lv_group;
    private List<PopwindowModel> groups;
    private View view;

    // 分类
    private String type = "";
    /**
     * Sent as the first argument of wzlbStudy and as the "lanmu" extra when opening an article.
     */
    private String FenLeitype = "6";//跳转详情

    /**
     * Rows currently shown. Setting it to null makes the next setStudyData build a fresh adapter
     * instead of appending.
     */
    private List<StudyMdel.Row> datas;
    private StudyListAdapter studyListAdapter;
    /**
     * 1-based page number: 1 means refresh and replace, and higher values mean load more and
     * append.
     */
    private int page = 1;

    /**
     * Title text, reapplied by init and lanmuSet and changed by the popup entries.
     */
    private String lanmuName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        lanmuName = "股学堂";
        // Only the tabbed pager is set up here; the list path starts in lanmuSet.
        init();
    }

    private void init() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);

        setTitleName(lanmuName, null, false);

        String[] tabTitle = new String[]{
                "草根教室",
                "憨豆股评",
                "教授讲坛",
                "高手故事",
                "实战秘笈",
                "股学吧"
        };

        // Must stay in the same order as tabTitle, so that tab i shows fragment i under title i.
        Class[] fragments = new Class[]{
                StudyGrassrootsClassroomFragment.class,
                StudyBeanStockFragment.class,
                StudyProfessorForumFragment.class,
                StudyMasterStoryFragment.class,
                StudyPracticalTipsFragment.class,
                StudyStockLearnBarFragment.class
        };

        SliderUtils.resetSlider(this, fragments, tabTitle, viewPager, smartTabLayout, getSupportFragmentManager());

        // Same destination as studyPublish: FunArticleActivity with "GuXueBa" set to true.
        setRightDrawable(R.drawable.xinxi12, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyActivity.this.startActivity(new Intent().putExtra("GuXueBa", true).setClass(StudyActivity.this, FunArticleActivity.class));
            }
        });


        // Toggles the right icon so it is visible only on the last tab ("股学吧").
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With six fragments only position 5 matches, because 5 + 1 == 6; positions 0–4
                // hide the icon.
                if (position + 1 == fragments.length) {
                    setRightDrawable(true);
                } else {
                    setRightDrawable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Reapplies the title, swaps the right icon for the filter button that opens the popup,
     * enables pull refresh and load more, then shows the progress dialog and fetches. The listener
     * is attached before getData so its callbacks can stop the refresh and load indicators.
     */
    private void lanmuSet() {

        setTitleName(lanmuName, null, false);

        setRightDrawable(R.drawable.choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow(v);
            }
        });

        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Dismissed in both the success and failure callbacks of getData.
        WPProgressHUD.showDialog(this, "获取中", true).show();
        getData();
    }


    /**
     * Asynchronous fetch of page `page` for `type`; results go through setStudyData, and the
     * refresh or load-more indicator is stopped depending on the page.
     */
    public void getData() {
        WPRetrofitManager.builder().getHomeModel().wzlbStudy(FenLeitype, type, "" + page, new MyCallBack<StudyMdel>() {
            @Override
            public void success(StudyMdel studyMdel, Response response) {
                WPProgressHUD.disMissDialog();
                // When the response is not successful, only the dialog is dismissed and the list
                // indicators are left running.
                if (studyMdel.isSuccess()) {
                    setStudyData(studyMdel.rows);
                    if (page == 1) {
                        listView.stopRefresh();
                        // The pattern has no zero padding, so a minute below ten shows as a single
                        // digit.
                        SimpleDateFormat dd = new SimpleDateFormat("M-d H:m");//设置日期格式
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

                        String refreshTime = dd.format(curDate);
                        listView.setRefreshTime(refreshTime);
                    } else {
                        listView.stopLoadMore();
                        // An empty page changes the footer to "加载完成"; otherwise it reads "查看更多".
                        if (studyMdel.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("查看更多");
                        }
                    }
                }
            }

            // On network failure, the empty view becomes the list's empty view so an empty list
            // shows it.
            @Override
            public void failure(RetrofitError error) {
                // 隐藏等待框
                WPProgressHUD.disMissDialog();
                // 设置listView 错误信息
                View emptyview = findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
            }
        });
    }

    /**
     * Replaces the list when page is 1 or when there is no adapter or data yet; otherwise appends
     * rows to both `datas` and the adapter. For example, onLoadMore with page 2 takes the append
     * branch, but after a popup pick sets `datas` to null it takes the replace branch even on a
     * later page.
     */
    public void setStudyData(List<StudyMdel.Row> rows) {
        if (page == 1 || studyListAdapter == null || datas == null) {
            this.datas = rows;
            studyListAdapter = new StudyListAdapter(this, R.layout.item_study_list, rows);
            // A first page with no rows shows the empty view.
            if (datas == null || datas.size() == 0) {
                View emptyview = findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
            }
            listView.setAdapter(studyListAdapter);
        } else {
            datas.addAll(rows);
            studyListAdapter.addAll(rows);
        }
        // Reattached on every call; it reads the `datas` field at click time, so it always indexes
        // the latest list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check skips the header slot and footer. For example, position 1 maps
                // to datas.get(0), and position 0 is ignored.
                if (datas != null && datas.size() > 0 && position - 1 >= 0 && position - 1 < datas.size()) {
                    Bundle bundle = new Bundle();
                    StudyMdel.Row row = datas.get(position - 1);
                    String[] strs = new String[]{row.gxttitel, row.gxtfbtime, row.gxtnr, row.id, row.images};
                    String wzid, wztitle;
                    // Missing or empty ids and titles become "" so the extras are never null.
                    if (row.id != null && !row.id.equals("")) {
                        wzid = row.id;
                    } else {
                        wzid = "";
                    }
                    if (row.gxttitel != null && !row.gxttitel.equals("")) {
                        wztitle = row.gxttitel;
                    } else {
                        wztitle = "";
                    }
                    bundle.putStringArray("study", strs);
                    // Images are a comma list that may use full-width commas, which are normalised
                    // first. For example, "a.jpg，b.jpg" gives ["a.jpg", "b.jpg"] and "a.jpg" is
                    // sent as stringImg.
                    String img = "null";
                    if (row.images != null && !row.images.equals("")) {
                        img = row.images;
                    }
                    String[] stringImg = img.replace("，", ",").split(",");
                    // The article screen receives the title twice (as "title" and "wztitle"), the
                    // first image, the article id and the category FenLeitype.
                    startActivity(new Intent()
                            .putExtra("title",wztitle)
                            .putExtra("stringImg", stringImg != null && stringImg.length > 0 ? stringImg[0] : WPConfig.kBASEURL)
                            .putExtra("wzid", wzid).putExtra("lanmu", FenLeitype).putExtra("wztitle", wztitle).setClass(StudyActivity.this, StudyNewActivity.class));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes setStudyData replace the list.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The next page is requested and appended, for example page 1 becomes 2.
        ++page;
        getData();
    }


    /**
     * Binds one StudyMdel.Row to item_study_list: title, publish time, comment count and a
     * thumbnail.
     */
    public class StudyListAdapter extends QuickAdapter<StudyMdel.Row> {
        public Context context;

        public StudyListAdapter(Context context, int layoutResId, List<StudyMdel.Row> data) {
            super(context, layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseAdapterHelper helper, StudyMdel.Row item) {
            String title;
            if (item.gxttitel != null && !item.gxttitel.equals("")) {
                title = item.gxttitel;
            } else {
                title = "无题";
            }
            helper.setText(R.id.tv_study_title, ImageUrlHelper.formatCode(title));
            helper.setText(R.id.tv_study_date, (item.gxtfbtime != null && !item.gxtfbtime.equals("")) ? item.gxtfbtime : "无时间");
            helper.setText(R.id.tv_study_comment, Integer.toString(item.plsl));
            if (StringUtils.isEmpty(item.images)) {
                // With no images, the URL ImageUrlHelper builds from "" is loaded.
                Picasso.with(context).load(ImageUrlHelper.formatUrl("")).placeholder(R.drawable.moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic));
            } else {
                {
                    String[] strings = item.images.replace("，", ",").split(",");
                    if (strings == null || strings.equals("") || strings.length == 0) {
                        Picasso.with(context).load(ImageUrlHelper.formatUrl("")).placeholder(R.drawable.moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic));
                    } else {
                        // An empty first entry, as in ",b.jpg" which splits to ["", "b.jpg"],
                        // loads the URL built from WPConfig.kBASEURL instead of the later entries.
                        if (ValueUtils.isEmpty(strings[0])) {
                            Picasso.with(context).load(ImageUrlHelper.formatUrl(WPConfig.kBASEURL)).placeholder(R.drawable.moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic));
                        } else {
                            Picasso.with(context).load(ImageUrlHelper.formatUrl(strings[0])).placeholder(R.drawable.moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic));
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the category filter as a drop-down under the clicked view. Entry positions map to type
     * values: 0 gives "", and 1 to 6 give "0" to "5". The entry order differs from the tab order,
     * because "憨豆股评" comes before "草根教室" here.
     */
    private void showWindow(View parent) {
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.group_list, null);
            lv_group = (ListView) view.findViewById(R.id.lvGroup);
            groups = new ArrayList<PopwindowModel>();

            PopwindowModel popwindowModel00 = new PopwindowModel();
            popwindowModel00.popText = "推荐";
            groups.add(popwindowModel00);

            PopwindowModel popwindowModel01 = new PopwindowModel();
            popwindowModel01.popText = "憨豆股评";
            groups.add(popwindowModel01);
            PopwindowModel popwindowModel02 = new PopwindowModel();
            popwindowModel02.popText = "草根教室";
            groups.add(popwindowModel02);

            PopwindowModel popwindowModel03 = new PopwindowModel();
            popwindowModel03.popText = "教授讲坛";
            groups.add(popwindowModel03);

            PopwindowModel popwindowModel04 = new PopwindowModel();
            popwindowModel04.popText = "高手故事";
            groups.add(popwindowModel04);

            PopwindowModel popwindowModel05 = new PopwindowModel();
            popwindowModel05.popText = "实战秘笈";
            groups.add(popwindowModel05);

            PopwindowModel popwindowModel06 = new PopwindowModel();
            popwindowModel06.popText = "股学吧";
            groups.add(popwindowModel06);

            PopwindowAdapter popwindowAdapter = new PopwindowAdapter(this, R.layout.item_popwindow_list, groups);
            lv_group.setAdapter(popwindowAdapter);

            // Fixed size of 100 by 300 dp, converted to pixels by dipToPixels.
            popupWindow = new PopupWindow(view, (int) dipToPixels(this, 100), (int) dipToPixels(this, 300));

        }
        // Focusable, outside-touchable and with a background set, so a touch outside the popup
        // closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(parent);
        // Reattached on each show. A pick updates the title and type, sets page to 1 and `datas`
        // to null so the next result rebuilds the adapter, then lanmuSet refetches.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        lanmuName = "股学堂";
                        layoutStudy.setVisibility(View.GONE);
                        type = "";
                        // Both resets are needed; without them the new category would be appended
                        // to the old list or start at a later page.
                        page = 1;
                        datas = null;
                        lanmuSet();
                        studyListAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        lanmuName = "股学堂(憨豆股评)";
                        layoutStudy.setVisibility(View.GONE);
                        type = "0";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        studyListAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        lanmuName = "股学堂(草根教室)";
                        layoutStudy.setVisibility(View.GONE);
                        type = "1";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        studyListAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        lanmuName = "股学堂(教授讲坛)";
                        layoutStudy.setVisibility(View.GONE);
                        type = "2";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        studyListAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        lanmuName = "股学堂(高手故事)";
                        type = "3";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        studyListAdapter.notifyDataSetChanged();
                        break;
                    case 5:
                        lanmuName = "股学堂(实战秘笈)";
                        layoutStudy.setVisibility(View.GONE);
                        type = "4";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        studyListAdapter.notifyDataSetChanged();
                        break;
                    case 6:
                        lanmuName = "股学堂(股学吧)";
                        // Only the "股学吧" entry makes layoutStudy visible.
                        layoutStudy.setVisibility(View.VISIBLE);
                        type = "5";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        studyListAdapter.notifyDataSetChanged();
                        break;
                }
               // The popup closes after any pick.
               if(popupWindow != null){
                   popupWindow.dismiss();
               }
            }
        });
    }


    /**
     * Opens the same article-writing screen as the last tab's right icon.
     */
    void studyPublish() {
        startActivity(new Intent().putExtra("GuXueBa", true).setClass(this, FunArticleActivity.class));
    }

}
