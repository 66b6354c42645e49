/*
 * Hosts a screen whose main content is a five-tab pager built in init from fragment classes and
 * titles, plus a button that opens FunArticleActivity. A second, list-based path starts at getAd,
 * which may add an image header and then calls lanmuSet. lanmuSet wires the title-bar filter
 * button and pull-to-refresh, getData fetches one page, and setData either replaces or appends
 * rows. The fields page, type and datas are shared across these steps: refresh resets page to 1,
 * load-more raises it, and the popup filter changes type and restarts at page 1.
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

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.FunListModel;
import com.melmelin.gtl.models.PopwindowModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.PopwindowAdapter;
import com.melmelin.gtl.ui.fragment.FunInterestingLittleMapFragment;
import com.melmelin.gtl.ui.fragment.FunSweetStoryFragment;
import com.melmelin.gtl.ui.fragment.FunTheStockMarketFragment;
import com.melmelin.gtl.ui.fragment.FunTheTrackOfLoveSongsFragment;
import com.melmelin.gtl.ui.fragment.FunnyVideoFragment;
import com.melmelin.gtl.ui.util.SliderUtils;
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
 * 股趣吧
 */
public class FunActivity extends BaseActionBarActivity implements XListView.IXListViewListener {

    protected XListView listView;
    /**
     * Category code sent with every list request; it starts null and the popup menu sets it to ""
     * or "1" through "5".
     */
    private String type;
    /**
     * One-based page number for list requests; 1 means a fresh load that replaces the adapter, and
     * anything higher appends to it.
     */
    private int page = 1;
    /**
     * Set only when getAd inflates the list header.
     */
    public ImageView headImageView;
    private FunListAdapter funListAdapter;
    /**
     * Rows as the click handler sees them, used to map list positions to rows; null forces setData
     * to build a new adapter.
     */
    private List<FunListModel.Row> datas;
    private String lanmuName;
    /**
     * Built on the first showWindow call and reused afterwards, together with view, lv_group and
     * Groups.
     */
    private PopupWindow popupWindow;
    private ListView lv_group;
    private List<PopwindowModel> Groups;
    private View view;
    private String imgUrl;
    private boolean GuQuBa = true;

    @Bind(R.id.viewpager)
    protected ViewPager viewPager;
    @Bind(R.id.viewpagertab)
    protected SmartTabLayout smartTabLayout;


    /**
     * Reached through the generated binder's debouncing listener; it passes the extra GuQuBa=true
     * to FunArticleActivity.
     */
    @OnClick(R.id.lv_fun_say) void publishFunArticle(){
        startActivity(new Intent().putExtra("GuQuBa", true).setClass(this, FunArticleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun);

        init();
    }

    private void init() {

        lanmuName = "股趣吧";
        setTitleName(lanmuName, "", false);

        // Titles and fragment classes are listed in matching order, one title per fragment, so
        // adding a tab means extending both arrays at the same index.
        String [] tabTitle = {"股市段子", "甘甜故事", "股道情歌",  "趣味小图", "有趣视频"};
        Class [] fragments = {FunTheStockMarketFragment.class, FunSweetStoryFragment.class,
                    FunTheTrackOfLoveSongsFragment.class, FunInterestingLittleMapFragment.class, FunnyVideoFragment.class};
        SliderUtils.resetSlider(this, fragments, tabTitle, viewPager, smartTabLayout, getSupportFragmentManager());
    }

    //获取广告
    public void getAd() {
        // Requests ads with the code "7", the same value later sent as the list request's first
        // argument and as the lanmu extra.
        WPRetrofitManager.builder().getHomeModel()
                .getad("7", new MyCallBack<AdModel>() {
                    @Override
                    public void success(AdModel model, Response response) {
                        // Prefixing an empty string makes the check work whether errorCode is a
                        // number or a string; a null errorCode becomes "null" and fails it.
                        if (("" + model.errorCode).equals("0")) {
                            if (model.rows != null && model.rows.size() > 0) {
                                // Only the first ad row is used; a null or empty image collapses
                                // to an empty string, which selects the no_photo background below.
                                imgUrl = model.rows.get(0).image != null && !model.rows.get(0).image.equals("") ?
                                        model.rows.get(0).image : "";
                                LinearLayout linearLayout;
                                linearLayout = (LinearLayout) LayoutInflater.from(FunActivity.this).inflate(R.layout.xlistview_imageview_head, null);
                                headImageView = (ImageView) linearLayout.findViewById(R.id.head_img);
                                if (StringUtils.isEmpty(imgUrl)) {
                                    headImageView.setBackgroundResource(R.drawable.no_photo);
                                } else {
                                    Picasso.with(FunActivity.this)
                                            .load(ImageUrlHelper.formatUrl(imgUrl))
                                            .into(headImageView);
                                }

                                // The header is added before lanmuSet runs getData, whose first
                                // successful page is what calls setAdapter on the list.
                                listView.addHeaderView(linearLayout);
                            }
                            // Success with or without rows, an error code and a network failure
                            // all end in lanmuSet, so the list is set up even when no header is
                            // shown.
                            lanmuName = "股趣吧";
                            lanmuSet();
                        } else {
                            lanmuName = "股趣吧";
                            lanmuSet();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        lanmuName = "股趣吧";
                        lanmuSet();
                    }
                });
    }

    /**
     * Sets the title, attaches the filter popup to the right title-bar icon, enables
     * pull-to-refresh and load-more with this activity as listener, then fetches the current page;
     * the popup calls it again after each filter change.
     */
    private void lanmuSet() {
        setTitleName(lanmuName, "", false);
        setRightDrawable(R.drawable.choose, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWindow(view);
            }
        });
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        getData();
    }

    /**
     * Shows a progress dialog and requests the current page of the current type; the callbacks
     * read page when they run, not when the request was sent, to choose between the refresh and
     * load-more indicators.
     */
    public void getData(){
        if (this != null) {
            WPProgressHUD.showDialog(this, "获取中", true).show();
            WPRetrofitManager.builder().getHomeModel()
                    .wzlbFun("7", type, ""+page, new MyCallBack<FunListModel>() {
                        @Override
                        public void success(FunListModel model, Response response) {

                            WPProgressHUD.disMissDialog();
                            // setData uses page to decide whether these rows replace or extend the
                            // list.
                            setData(model.rows);

                            if (1 == page) {
                                listView.stopRefresh();
                                // The pattern fields are not zero-padded, so five past nine is
                                // shown as 9:5.
                                SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                                Date current_date = new Date(System.currentTimeMillis());
                                String time = format.format(current_date);
                                listView.setRefreshTime(time);
                            } else {
                                listView.stopLoadMore();
                                // An empty later page switches the footer to the finished label; a
                                // non-empty one keeps offering more.
                                if (model.rows.size() == 0) {
                                    listView.setStopLoadMore("加载完成");
                                } else {
                                    listView.setStopLoadMore("查看更多");
                                }

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            WPProgressHUD.disMissDialog();
                            // A failed first page leaves the current rows in place and only stops
                            // the refresh spinner.
                            if (1 == page) {
                                listView.stopRefresh();
                            } else {
                                listView.stopLoadMore();
                                page--;
                            }
                        }
                    });
        }
    }

    /**
     * Appends only when a later page arrives and both an adapter and datas already exist; for page
     * 1, or after the popup cleared datas, it builds a fresh adapter over rows. For example, page
     * 2 adds its rows to datas and to the adapter, while a refresh back to page 1 discards both
     * and starts over.
     */
    public void setData(List<FunListModel.Row>rows) {

        if(1!=page&&funListAdapter!=null&&datas!=null){
            datas.addAll(rows);
            funListAdapter.addAll(rows);
        }else {
            datas = rows;
            funListAdapter = new FunListAdapter(this, R.layout.item_study_list, rows);
            listView.setAdapter(funListAdapter);
        }

        // The click listener is replaced on every call, and it reads datas at click time, so it
        // follows whatever the last load left there.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position counts XListView headers, so the bound adds the two rows above the
                // data.
                if (datas != null && datas.size() > 0 && position < datas.size() + 2) {


                    String userType = UserGlobal.getInstance().getUserType();

                    // Position 1 is treated as an entry row rather than data: users with an empty
                    // user type are sent to log in, others go to StudyGuessUpsAndDownsActivity.
                    if (position == 1) {

                        if (StringUtils.isEmpty(userType)) {
                            startActivity(new LoginIntent(FunActivity.this));
                        } else {
                            startActivity(new Intent().setClass(FunActivity.this, StudyGuessUpsAndDownsActivity.class));
                        }

                    } else {
                        // Data rows start two positions down, so position 2 maps to datas index 0
                        // and position 11 to index 9.
                        int indexPostion = position - 2;

                        if (indexPostion >= 0) {
                            String dztitel = datas.get(indexPostion).dztitel;
                            String wzid =datas.get(indexPostion).id;
                            String wztitle = datas.get(indexPostion).dztitel;
                            wztitle = ImageUrlHelper.formatCode(wztitle);
                            String img;
                            // An empty image field becomes the literal "null", which survives the
                            // split as the only element and is passed on as the image.
                            if (datas.get(indexPostion).images != null && !datas.get(indexPostion).images.equals("")) {
                                img = datas.get(indexPostion).images;
                            } else {
                                img = "null";
                            }

                            // Full-width commas are normalized so both separators split; for
                            // "a.jpg，b.jpg" the array is {"a.jpg", "b.jpg"} and only "a.jpg" is
                            // sent.
                            img = img.replace("，", ",");
                            String[] stringImg = img.split(",");
                            // kBASEURL is used only when split returns an empty array, as it does
                            // for an images value made of commas alone, such as ",,".
                            startActivity(new Intent().putExtra("title", wztitle)
                                    .putExtra("stringImg",
                                            stringImg != null && stringImg.length > 0 ?
                                                    stringImg[0] : WPConfig.kBASEURL)
                                    .putExtra("wzid", wzid)
                                    .putExtra("lanmu", "7")
                                    .putExtra("wztitle", dztitel)
                                    .setClass(FunActivity.this, StudyNewActivity.class));
                        }

                    }

                }


            }
        });

    }


    /**
     * Binds each row to item_study_list: the title after formatCode, the publish time, the comment
     * count and the first image, with empty strings standing in for missing text.
     */
    public class FunListAdapter extends QuickAdapter<FunListModel.Row> {

        public FunListAdapter(Context context, int layoutResId, List<FunListModel.Row> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, FunListModel.Row item) {

            String title;
            // A null or empty title both become "" before formatCode runs.
            if (item.dztitel == null || item.dztitel.length() == 0) {
                title = "";
            } else {
                title = item.dztitel;
            }

            helper.setText(R.id.tv_study_title, ImageUrlHelper.formatCode(title));

            helper.setText(R.id.tv_study_date, item.dzfbtime != null && item.dzfbtime.length() != 0 ?
                    item.dzfbtime : "");

            helper.setText(R.id.tv_study_comment, item.plsl != null && item.plsl.length() != 0 ?
                    item.plsl : "");

            // Each branch ends with a Picasso load into iv_pic using the moren placeholder, so a
            // recycled row's image view always gets a new request.
            if (StringUtils.isEmpty(item.images)) {
                Picasso.with(context).load(ImageUrlHelper.formatUrl(""))
                        .placeholder(R.drawable.moren)
                        .into((ImageView) helper.getView().findViewById(R.id.iv_pic));
            } else {
                // Same separator handling as the click handler; only the first image is displayed.
                String[] strings = item.images.replace("，", ",").split(",");
                if (strings == null || strings.length == 0 || strings.equals("")) {
                    Picasso.with(context).load(ImageUrlHelper.formatUrl("")).placeholder(R.drawable.moren)
                            .into((ImageView) helper.getView().findViewById(R.id.iv_pic));
                } else {
                    Picasso.with(context).load(ImageUrlHelper.formatUrl(strings[0])).placeholder(R.drawable.moren)
                            .into((ImageView) helper.getView().findViewById(R.id.iv_pic));
                }

            }

        }
    }


    /**
     * Builds the filter popup on first use: six entries, the first unfiltered and the rest
     * matching the five tab titles, in a window of 100 by 300 dip passed through dipToPixels.
     */
    private void showWindow(View parent) {

        if (popupWindow == null) {
            // 加载popupWindow的布局文件
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.group_list, null);
            lv_group = (ListView) view.findViewById(R.id.lvGroup);
            //自定义要显示的数据
            Groups = new ArrayList<>();
            PopwindowModel popwindowModel00 = new PopwindowModel();
            popwindowModel00.popText = "推荐";
            Groups.add(popwindowModel00);
            PopwindowModel popwindowModel0 = new PopwindowModel();
            popwindowModel0.popText = "股市段子";
            Groups.add(popwindowModel0);
            PopwindowModel popwindowModel1 = new PopwindowModel();
            popwindowModel1.popText = "甘甜故事";
            Groups.add(popwindowModel1);
            PopwindowModel popwindowModel2 = new PopwindowModel();
            popwindowModel2.popText = "股道情歌";
            Groups.add(popwindowModel2);
            PopwindowModel popwindowModel3 = new PopwindowModel();
            popwindowModel3.popText = "趣味小图";
            Groups.add(popwindowModel3);
            PopwindowModel popwindowModel4 = new PopwindowModel();
            popwindowModel4.popText = "有趣视频";
            Groups.add(popwindowModel4);
            // 自定义的Adapter，数据来源就是Groups
            PopwindowAdapter popwindowAdapter = new PopwindowAdapter(this, R.layout.item_popwindow_list, Groups);
            lv_group.setAdapter(popwindowAdapter);

            popupWindow = new PopupWindow(view,(int) dipToPixels(this, 100.0f), (int) dipToPixels(this,300f));

        }

        popupWindow.setFocusable(true);// 加上这个popupWindow中的ListView才可以接收点击事件
        popupWindow.setOutsideTouchable(true);
        // 设置允许在外点击消失

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Opens directly below the title-bar icon that was clicked.
        popupWindow.showAsDropDown(parent);

        // The item listener is set again on every show; only the latest one is kept.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Popup position n sends type n as a string, except 0, which sends an empty type.
                // Each case also resets page to 1 and clears datas so the next setData builds a
                // new adapter instead of appending, then lanmuSet fetches the new category.
                switch (position){
                    case 0:
                        lanmuName = "股趣吧";
                        type = "";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        if (funListAdapter != null){
                            funListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 1:
                        lanmuName = "股趣吧(股市段子)";
                        type = "1";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        if (funListAdapter != null){
                            funListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        lanmuName = "股趣吧(甘甜故事)";
                        type = "2";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        if (funListAdapter != null){
                            funListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        lanmuName = "股趣吧(股道情歌)";
                        type = "3";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        if (funListAdapter != null){
                            funListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 4:
                        lanmuName = "股趣吧(趣味小图)";
                        type = "4";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        if (funListAdapter != null){
                            funListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 5:
                        lanmuName = "股趣吧(有趣视频)";
                        type = "5";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        if (funListAdapter != null){
                            funListAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                // Closes the popup once the choice has been handled.
                if (null!=popupWindow){
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1, which makes setData replace the list.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; a failed request rolls it back so the page is retried.
        page++;
        getData();
    }
}
