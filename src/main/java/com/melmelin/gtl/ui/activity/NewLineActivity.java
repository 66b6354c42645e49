/*
 * Shows the news screen as a ViewPager of nine tabs, each backed by a fragment class, and also
 * holds a single-list news feed driven by a category dropdown. Picking a dropdown entry sets the
 * shared type and page fields, clears datas, retitles the screen through lanmuSet and starts a
 * request. The recommended entry (empty type) goes through getTop, which loads pinned rows into
 * datas before getData fetches a page, while every other entry calls getNewsTypeData. Both page
 * requests hand their rows to setData, which either rebuilds the adapter for a first page or
 * appends to it. Pull-to-refresh resets page to 1 and load-more increments it, reusing the request
 * chosen by type.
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
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.NewsListModel;
import com.melmelin.gtl.models.PopwindowModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.NewMyAdapter;
import com.melmelin.gtl.ui.adapter.PopwindowAdapter;
import com.melmelin.gtl.ui.fragment.NewLineBlateFragment;
import com.melmelin.gtl.ui.fragment.NewLineConductFinancialTransactionsFragment;
import com.melmelin.gtl.ui.fragment.NewLineDataFragment;
import com.melmelin.gtl.ui.fragment.NewLineDepthFragment;
import com.melmelin.gtl.ui.fragment.NewLineFirmFragment;
import com.melmelin.gtl.ui.fragment.NewLineHotStocksFragment;
import com.melmelin.gtl.ui.fragment.NewLineSimulationFragment;
import com.melmelin.gtl.ui.fragment.NewLineSoleFragment;
import com.melmelin.gtl.ui.fragment.NewLineSpecialFragment;
import com.melmelin.gtl.ui.util.SliderUtils;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 新闻线
 */
public class NewLineActivity extends BaseActionBarActivity implements XListView.IXListViewListener {

    private View view;
    /**
     * The popup, its content view, its list and its entries are built once on the first showWindow
     * call and reused afterwards.
     */
    private PopupWindow popupWindow;
    private ListView lv_group;
    private List<PopwindowModel> groups;
    /**
     * In the recommended feed the pinned rows from getTop sit in front of the paged rows; for a
     * category it holds only that category's rows.
     */
    private List<NewsListModel.Rows> datas;//内容项

    protected XListView listView;
    private NewMyAdapter newMyAdapter;
    private List<NewsListModel.Rows> datasTop;

    /**
     * Page number starting at 1 and sent as a string; refresh and a dropdown pick reset it to 1,
     * and load-more increments it.
     */
    private int page = 1;
    /**
     * Empty means the recommended feed (pinned rows plus the column "8" list); "1" to "9" select a
     * category and send requests to getNewsTypeData.
     */
    private String type = "";
    /**
     * Title shown by lanmuSet, assigned from the dropdown pick just before lanmuSet is called.
     */
    private String lanmuName;

    ViewPager viewPager;
    SmartTabLayout smartTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_line);
        initView();
    }

    private void initView() {
        setTitleName("新闻线", null, false);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);

        // Titles and fragment classes are paired by index, so both arrays must keep the same
        // length and order.
        String[] tabTitle = {"独家", "纵深", "模拟", "实盘", "热股", "板块", "数据", "理财", "专题"};
        Class[] fragments = {NewLineSoleFragment.class, NewLineDepthFragment.class, NewLineSimulationFragment.class,
                NewLineFirmFragment.class, NewLineHotStocksFragment.class, NewLineBlateFragment.class, NewLineDataFragment.class,
                NewLineConductFinancialTransactionsFragment.class, NewLineSpecialFragment.class};
        // SliderUtils receives the support fragment manager and builds the pager and the tab strip
        // from the two arrays.
        SliderUtils.resetSlider(this, fragments, tabTitle, viewPager, smartTabLayout, getSupportFragmentManager());
    }


    /**
     * 栏目设置
     */
    private void lanmuSet() {
        setTitleName(lanmuName, null, false);
        // The right-hand icon reopens the category dropdown, anchored to itself.
        setRightDrawable(R.drawable.choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow(v);
            }
        });
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // This activity receives the pull-to-refresh and load-more callbacks for the list.
        listView.setXListViewListener(this);
        // The dialog opened here is dismissed in the getData or getNewsTypeData callbacks; on the
        // recommended path it also stays up while getTop runs.
        WPProgressHUD.showDialog(NewLineActivity.this, "获取中", true).show();
    }

    /**
     * 请求置顶项，成功后再请求内容项
     */
    private void getTop() {
        // Fetches pinned rows with the fixed argument "02" and always chains into getData, so the
        // first page is requested whether or not pinned rows arrived; datas is replaced rather
        // than cleared.
        WPRetrofitManager.builder().getHomeModel().xwxzxqb("02", new Callback<NewsListModel>() {
            @Override
            public void success(NewsListModel newsListModel, Response response) {
                // On an unsuccessful response or a failure, the list is loaded without pinned
                // rows.
                if (newsListModel.isSuccess()) {
                    datas = newsListModel.rows;
                } else {
                    datas = new ArrayList<>();
                }
                getData();

            }

            @Override
            public void failure(RetrofitError error) {
                // A fresh empty list, so that setData can append the page rows to it.
                datas = new ArrayList<>();
                getData();
            }
        });
    }


    /**
     * 进入请求,上拉,下拉
     */
    private void getData() {
        // Requests the current page under the fixed first argument "8"; type is empty on every
        // path in this class that reaches here.
        WPRetrofitManager.builder().getHomeModel().wzlbNew("8",
                type, "" + page, new MyCallBack<NewsListModel>() {
                    @Override
                    public void success(NewsListModel newsListModel, Response response) {
                        // The dialog is dismissed before the success check, so an unsuccessful
                        // response also closes it but leaves the list unchanged.
                        WPProgressHUD.disMissDialog();

                        //上拉加载 下拉刷新
                        if (NewLineActivity.this == null) return;
                        if (newsListModel.isSuccess()) {
                            // Page 1 means a refresh or a first load, so the header spinner stops
                            // and the time is stamped; the unpadded pattern turns 3:05 PM on March
                            // 7 into "3-7 15:5".
                            if (page == 1) {
                                listView.stopRefresh();
                                SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                String time = format.format(curDate);
                                listView.setRefreshTime(time);
                            } else {
                                listView.stopLoadMore();
                                // An empty later page marks the end of the feed in the footer
                                // text; any rows keep the footer offering more.
                                if (newsListModel.rows.size() == 0) {
                                    listView.setStopLoadMore("加载完成");
                                } else {
                                    listView.setStopLoadMore("查看更多");
                                }

                            }

                            setData(newsListModel.rows);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        WPProgressHUD.disMissDialog();
                        if (NewLineActivity.this == null) return;
                        // On a network failure the placeholder is shown and registered as the
                        // list's empty view.
                        View emptyview = findViewById(R.id.listviewemptyview);
                        emptyview.setVisibility(View.VISIBLE);
                        listView.setEmptyView(emptyview);
                    }
                });
    }

    /**
     * 按分类请求,上拉,下拉
     */
    private void getNewsTypeData() {
        // Handled like getData, but asks the category endpoint for type and page, with no pinned
        // rows.
        WPRetrofitManager.builder().getHomeModel().xwxflcx(
                type, "" + page, new MyCallBack<NewsListModel>() {
                    @Override
                    public void success(NewsListModel newsListModel, Response response) {
                        WPProgressHUD.disMissDialog();

                        //上拉加载 下拉刷新
                        if (NewLineActivity.this == null) return;
                        if (newsListModel.isSuccess()) {
                            if (page == 1) {
                                listView.stopRefresh();
                                SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                String time = format.format(curDate);
                                listView.setRefreshTime(time);
                            } else {
                                listView.stopLoadMore();
                                if (newsListModel.rows.size() == 0) {
                                    listView.setStopLoadMore("加载完成");
                                } else {
                                    listView.setStopLoadMore("查看更多");
                                }

                            }

                            setData(newsListModel.rows);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        WPProgressHUD.disMissDialog();
                        if (NewLineActivity.this == null) return;
                        View emptyview = findViewById(R.id.listviewemptyview);
                        emptyview.setVisibility(View.VISIBLE);
                        listView.setEmptyView(emptyview);
                    }
                });
    }

    /**
     * 设置数据
     */
    private void setData(List<NewsListModel.Rows> rows) {

        // A new adapter is built for page 1, or when there is no adapter or list yet; later pages
        // go to the append branch.
        if (1 == page || null == newMyAdapter || null == datas) {

            // In the recommended feed datas already holds the pinned rows from getTop, so the page
            // rows go after them; for a category the page becomes the whole list.
            if (type.equals("")) {
                datas.addAll(rows);
            } else {
                datas = rows;
            }

            View emptyview = findViewById(R.id.listviewemptyview);
            // The check looks only at this page's rows, so in the recommended feed pinned rows
            // alone still leave the placeholder showing and the list hidden.
            if (0 != rows.size() && null != rows) {
                emptyview.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                newMyAdapter = new NewMyAdapter(this, R.layout.item_study_list, datas);
                listView.setAdapter(newMyAdapter);
            } else {
                emptyview.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            // Later pages are appended both to datas, which the click handler reads, and to the
            // adapter.
            datas.addAll(rows);
            newMyAdapter.addAll(rows);


        }
        // The listener is set again on each call and reads the datas field at click time, so it
        // follows whichever list is current.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one, so position 1 opens datas[0]; position 0 and
                // positions past the end are ignored.
                if (null != datas && datas.size() > 0 && position >= 1 && position - 1 < datas.size()) {
                    NewsListModel.Rows rows = datas.get(position - 1);

                    String wzid = "";
                    if (null != rows.id && !rows.id.equals("")) {
                        wzid = rows.id;
                    }
                    // A blank title falls back to "无题" before it is formatted.
                    String wztitle = "无题";
                    if (null != rows.xwtitel && !rows.xwtitel.equals("")) {
                        wztitle = rows.xwtitel;
                    }
                    wztitle = ImageUrlHelper.formatCode(wztitle);
                    // Images arrive as a list split by full-width or ASCII commas, and only the
                    // first is passed: "a.jpg，b.jpg" gives "a.jpg", and a blank field passes the
                    // text "null".
                    String string = "null";
                    if (null != rows.images && !rows.images.equals("")) {
                        string = rows.images;
                    }
                    string = string.replace("，", ",");
                    String[] s = string.split(",");
                    // The same title goes into both the title and wztitle extras, with column "8"
                    // as lanmu.
                    startActivity(new Intent().putExtra("title", wztitle).putExtra("stringImg", s[0])
                            .putExtra("wzid", wzid).putExtra("lanmu", "8").putExtra("wztitle", wztitle)
                            .setClass(NewLineActivity.this, StudyNewActivity.class));
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1; the recommended feed fetches the pinned rows again through
        // getTop.
        page = 1;
        if (type.equals("")) {
            getTop();
        } else {
            getNewsTypeData();
        }

    }

    @Override
    public void onLoadMore() {
        // Load-more never fetches the pinned rows again; page advances before the request, so a
        // list on page 1 asks for page 2.
        page++;
        if (type.equals("")) {
            getData();
        } else {
            getNewsTypeData();
        }

    }


    /**
     * 展示下拉框
     */
    private void showWindow(View parent) {

        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because it becomes the popup's content view.
            view = layoutInflater.inflate(R.layout.group_list, null);
            lv_group = (ListView) view.findViewById(R.id.lvGroup);

            groups = new ArrayList<>();
            PopwindowModel popwindowModel00 = new PopwindowModel();
            popwindowModel00.popText = "推荐";
            groups.add(popwindowModel00);
            PopwindowModel popwindowModel01 = new PopwindowModel();
            popwindowModel01.popText = "独家重磅";
            groups.add(popwindowModel01);
            PopwindowModel popwindowModel02 = new PopwindowModel();
            popwindowModel02.popText = "新闻纵深";
            groups.add(popwindowModel02);
            PopwindowModel popwindowModel03 = new PopwindowModel();
            popwindowModel03.popText = "热股探析";
            groups.add(popwindowModel03);
            PopwindowModel popwindowModel04 = new PopwindowModel();
            popwindowModel04.popText = "股网金来";
            groups.add(popwindowModel04);
            PopwindowModel popwindowModel05 = new PopwindowModel();
            popwindowModel05.popText = "实战播报";
            groups.add(popwindowModel05);
            PopwindowModel popwindowModel06 = new PopwindowModel();
            popwindowModel06.popText = "理财宝";
            groups.add(popwindowModel06);
            PopwindowModel popwindowModel07 = new PopwindowModel();
            popwindowModel07.popText = "数据源";
            groups.add(popwindowModel07);
            PopwindowModel popwindowModel08 = new PopwindowModel();
            popwindowModel08.popText = "新闻专题";
            groups.add(popwindowModel08);
            PopwindowModel popwindowModel09 = new PopwindowModel();
            popwindowModel09.popText = "实盘播报";
            groups.add(popwindowModel09);

            PopwindowAdapter popwindowAdapter = new PopwindowAdapter(this, R.layout.item_popwindow_list,
                    groups);
            lv_group.setAdapter(popwindowAdapter);
            // The size is fixed at 100 by 340 dp, converted to pixels.
            popupWindow = new PopupWindow(view, (int) dipToPixels(this, 100), (int) dipToPixels(this, 340));
        }

        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(parent);
        // The listener is attached again on every show, and the position of the entry picks the
        // category.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the recommended feed with empty type and goes through getTop;
                // positions 1 to 9 set type to the same digit and call getNewsTypeData. Each case
                // resets page and clears datas before the request, so the new category starts from
                // page 1.
                switch (position) {
                    case 0:
                        lanmuName = "新闻线";
                        type = "";

                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getTop();//推荐
                        // The request is asynchronous, so this notify empties the visible list
                        // right away, before any response arrives.
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 1:
                        lanmuName = "新闻线(独家重磅)";
                        type = "1";
                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getNewsTypeData();//独家重磅
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        lanmuName = "新闻线(新闻纵深)";
                        type = "2";
                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getNewsTypeData();//新闻纵深
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        lanmuName = "新闻线(热股探析)";
                        type = "3";
                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getNewsTypeData();//热股探析
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 4:
                        lanmuName = "新闻线(股往金来)";
                        type = "4";
                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getNewsTypeData();//股往金来
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 5:
                        lanmuName = "新闻线(实战播报)";
                        type = "5";
                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getNewsTypeData();//实战播报
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 6:
                        lanmuName = "新闻线(理财宝)";
                        type = "6";
                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getNewsTypeData();//理财宝
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 7:
                        lanmuName = "新闻线(数据源)";
                        type = "7";
                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getNewsTypeData();//数据源
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 8:
                        lanmuName = "新闻线(新闻专题)";
                        type = "8";
                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getNewsTypeData();//新闻专题
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 9:
                        lanmuName = "新闻线(实盘播报)";
                        type = "9";
                        page = 1;
                        datas.clear();
                        lanmuSet();
                        getNewsTypeData();//实盘播报
                        if (null != newMyAdapter) {
                            newMyAdapter.notifyDataSetChanged();
                        }
                        break;

                }
                // The popup closes after any pick.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


    }

}
