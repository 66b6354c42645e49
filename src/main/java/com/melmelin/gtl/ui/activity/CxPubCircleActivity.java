/*
 * Runs the advisor circle screen. onCreate sets the title and gives three ranking fragments, with
 * matching tab titles, to SliderUtils to build a swipeable pager. The tab click methods open the
 * follow list, income, ask and instant answer screens, and some check login or user type first. A
 * separate paged list path starts in getZbTgData, which reloads on-duty advisors and then always
 * calls getData. getData fetches one page for the current sort and merges it through setData into
 * CircleListAdapter. The fields page, sort, datas and zbList are shared along this path: refresh
 * resets page to 1, load-more increments it, and the popup menu sets sort and resets page before
 * reloading.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.GetMyUserType;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.PopwindowModel;
import com.melmelin.gtl.models.PubCircleModel;
import com.melmelin.gtl.models.ZhiBanMOdel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.PopwindowAdapter;
import com.melmelin.gtl.ui.fragment.CxPubCircleHighestActivityFragment;
import com.melmelin.gtl.ui.fragment.CxPubCircleHighestAttentionFragment;
import com.melmelin.gtl.ui.fragment.CxPubCircleHighestIncomeFragment;
import com.melmelin.gtl.ui.util.SliderUtils;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * Implementing IXListViewListener lets the XListView call onRefresh and onLoadMore once lanmuSet
 * registers this activity.
 */
public class CxPubCircleActivity extends BaseActionBarActivity implements XListView.IXListViewListener {

    protected XListView listView;

    /**
     * Title text shown by setTitleName; each popup choice replaces it with a label that names the
     * chosen sort.
     */
    private String lanmuName;
    private String type;
    private PopupWindow popupWindow;
    private View view;
    private ListView lv_group;
    private List<PopwindowModel> groups;

    /**
     * Sort code sent to tgshowMany; the popup sets "06", "03" or "04" for positions 0, 1 and 2,
     * and the initial "06" matches position 0.
     */
    private String sort = "06";
    private CircleListAdapter circleListAdapter;
    /**
     * Rows currently shown in the list; null makes the next setData build a new adapter instead of
     * appending.
     */
    private List<PubCircleModel.Rows> datas;
    /**
     * One-based page index; only page 1 puts the on-duty rows in front and replaces the adapter.
     */
    private int page = 1;
    /**
     * On-duty advisor rows, cleared at the start of each getZbTgData and prepended by getData only
     * on page 1.
     */
    private List<PubCircleModel.Rows> zbList = new ArrayList<>();
    private ImageView ivAd;
    private ViewPager viewPager;
    private SmartTabLayout smartTabLayout;

    @OnClick(R.id.tab_focus)
    void gotoFocus() {
        // An empty user id means no one is logged in, so the login screen opens instead of the
        // follow list.
        String userid = UserGlobal.getInstance().getUserid();
        if (StringUtils.isEmpty(userid)) {
            showToast("请登录");
            startActivity(new LoginIntent(this));
        } else {
            Intent intent = new Intent(this, PubCircleMyConcernActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tab_money)
    void gotoMoney() {

        // The money screen opens only from the myType callback given to GetMyUserType, not
        // directly from this method.
        new GetMyUserType(this, new GetMyUserType.successGetType() {
            @Override
            public void myType() {
                Intent intent = new Intent(CxPubCircleActivity.this, CxPubCircleActMoneyActivity.class);
                startActivity(intent);
            }
        });

    }

    @OnClick(R.id.tab_ask)
    void gotoAsk() {
        new GetMyUserType(this, new GetMyUserType.successGetType() {
            @Override
            public void myType() {
                // User type "2" opens CxAnswerMustActivity and any other value opens the investor
                // variant; the type is read inside the callback, so it is the value present when
                // myType runs.
                if (UserGlobal.getInstance().getUserType().equals("2")) {
                    Intent intent = new Intent(CxPubCircleActivity.this, CxAnswerMustActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CxPubCircleActivity.this, CxAnswerMustInvestorActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    //即时问答
    @OnClick(R.id.tab_ontime_answer)
    void gotoAnswer() {
        Intent intent = new Intent(this, CxPubCircleActOnTimeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up the pager and tab views by id.
        setContentView(R.layout.activity_cx_pub_circle);

        lanmuName = "投顾圈";
        type = UserGlobal.getInstance().getUserType();
        init();
    }

    private void init() {
        setTitleName(lanmuName, null, false);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);

        // tabTitle and fragments are parallel arrays: the title at index i labels the fragment
        // class at index i, so both orders must change together.
        String[] tabTitle = {"关注度最高的",
                "收益最高的",
                "活跃度最高的"
        };
        Class[] fragments = {CxPubCircleHighestAttentionFragment.class, CxPubCircleHighestIncomeFragment.class,
                CxPubCircleHighestActivityFragment.class};

        SliderUtils.resetSlider(this, fragments, tabTitle, viewPager, smartTabLayout, getSupportFragmentManager());
    }

    /*** 设置下拉条件 ***/
    private void lanmuSet() {
        // Reapplies the title, puts the filter icon on the right so it opens the sort popup, turns
        // on pull refresh and load-more, and then reloads the list and the ad.
        setTitleName(lanmuName, null, false);
        setRightDrawable(R.drawable.choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow(v);
            }
        });

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // getZbTgData chains into getData, so the whole list reload starts from this call.
        getZbTgData();

        getAd();
    }

    //获取广告
    private void getAd() {
        // Requests the ad for slot "23"; only the first returned row is used.
        WPRetrofitManager.builder()
                .getHomeModel()
                .getad("23", new Callback<AdModel>() {
                    @Override
                    public void success(final AdModel adModel, Response response) {
                        if (adModel.isSuccess()) {
                            // With no rows the image view keeps whatever it already shows.
                            if (adModel.rows == null || adModel.rows.size() <= 0) return;
                            if (CxPubCircleActivity.this == null) return;
                            //广告
                            if (!TextUtils.isEmpty(adModel.rows.get(0).image)) {
                                if (adModel.rows.get(0).image.startsWith("http://")) {
                                    Picasso.with(CxPubCircleActivity.this)
                                            .load(adModel.rows.get(0).image)
                                            .error(R.drawable.tgad)
                                            .placeholder(R.drawable.tgad)
                                            .into(ivAd);
                                } else {
                                    Picasso.with(CxPubCircleActivity.this)
                                            .load(WPConfig.kBASEURL + adModel.rows.get(0).image)
                                            .error(R.drawable.tgad)
                                            .placeholder(R.drawable.tgad)
                                            .into(ivAd);
                                }
                            } else {
                                // An empty image value falls back to the bundled tgad drawable.
                                Picasso.with(CxPubCircleActivity.this)
                                        .load(R.drawable.tgad)
                                        .error(R.drawable.tgad)
                                        .placeholder(R.drawable.tgad)
                                        .into(ivAd);
                            }
                        }
                    }

                    // Failures are ignored, so the ad view stays unchanged.
                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    //获取投顾列表
    public void getData() {
        // Sends the page number as a string, the current sort code and the user id.
        WPRetrofitManager.builder()
                .getHomeModel()
                .tgshowMany(page + "", sort, UserGlobal.getInstance().getUserid(), new MyCallBack<PubCircleModel>() {
                    @Override
                    public void success(PubCircleModel pubCircleModel, Response response) {
                        // Closes the progress dialog that getZbTgData opened.
                        WPProgressHUD.disMissDialog();
                        if (CxPubCircleActivity.this == null || !pubCircleModel.isSuccess()) return;
                        // rowsList is rebuilt for each response. On page 1 it starts with zbList,
                        // and only page rows whose iszb is not "1" are added, so on-duty advisors
                        // appear once at the top. Example: zbList [A] with page rows [A(iszb "1"),
                        // B, C] gives [A, B, C].
                        List<PubCircleModel.Rows> rowsList = new ArrayList<>();
                        if (page == 1) {
                            rowsList.addAll(zbList);
                        }
                        if (pubCircleModel.rows != null && pubCircleModel.rows.size() > 0) {
                            for (int i = 0; i < pubCircleModel.rows.size(); i++) {
                                if (!pubCircleModel.rows.get(i).iszb.equals("1")) {
                                    rowsList.add(pubCircleModel.rows.get(i));
                                }
                            }
                        }
                        setData(rowsList);
                        // Page 1 ends the pull-to-refresh and stamps the current time in "M-d
                        // H:m", which leaves month, day, hour and minute without zero padding.
                        if (1 == page) {
                            listView.stopRefresh();
                            SimpleDateFormat sdf = new SimpleDateFormat("M-d H:m");
                            Date curDate = new Date(System.currentTimeMillis());
                            String str = sdf.format(curDate);
                            listView.setRefreshTime(str);
                        } else {
                            listView.stopLoadMore();
                            // A later page that comes back empty sets the footer to a finished
                            // label; otherwise the footer invites loading more.
                            if (pubCircleModel.rows == null || pubCircleModel.rows.size() == 0) {
                                listView.setStopLoadMore("加载完成");
                            } else {
                                listView.setStopLoadMore("查看更多");
                            }
                        }
                        WPProgressHUD.disMissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        PLOG.jLog().e("erro");
                        WPProgressHUD.disMissDialog();
                        if (CxPubCircleActivity.this == null) return;
                        // On failure the empty view appears only when nothing is shown yet; rows
                        // already loaded stay visible.
                        if (datas == null || datas.size() == 0) {
                            View emptyview = findViewById(R.id.listviewemptyview);
                            emptyview.setVisibility(View.VISIBLE);
                            listView.setEmptyView(emptyview);
                        }
                    }
                });
    }

    //值班投顾接口
    public void getZbTgData() {
        // Shows the progress dialog that both getData callbacks dismiss.
        if (CxPubCircleActivity.this == null) return;
        WPProgressHUD.showDialog(this, "获取中", true).show();
        // zbList is cleared before the request so on-duty rows from an earlier load are never
        // merged again.
        zbList.clear();
        WPRetrofitManager.builder()
                .getHomeModel()
                .zbTgList(UserGlobal.getInstance().getUserid(), new Callback<PubCircleModel>() {
                    @Override
                    public void success(PubCircleModel pubCircleModel, Response response) {
                        if (pubCircleModel.isSuccess()) {
                            if (pubCircleModel.rows != null && pubCircleModel.rows.size() > 0) {
                                zbList.addAll(pubCircleModel.rows);
                            }
                        }
                        // getData runs on success and on failure, so a failed on-duty request
                        // still loads the main list, just without on-duty rows.
                        getData();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        getData();
                    }
                });
    }

    //为listview适配相应的数据
    public void setData(List<PubCircleModel.Rows> list) {
        // Appends only when page is past 1 and both an adapter and datas exist, adding the new
        // rows to datas and to the adapter.
        if ((1 != page) && (circleListAdapter != null) && (datas != null)) {
            datas.addAll(list);
            circleListAdapter.addAll(list);
        } else {
            // Otherwise the list is replaced: datas takes the new list and a new adapter is built
            // on it.
            datas = list;
            // An empty replacement shows the empty view, and the adapter is still set so older
            // rows disappear.
            if (datas == null || datas.size() == 0) {
                View emptyview = findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
            }
            circleListAdapter = new CircleListAdapter(this, R.layout.itme_stock_circle, list);
            listView.setAdapter(circleListAdapter);
        }
    }

    private void loadZhiBanData() {
        WPRetrofitManager.builder()
                .getHomeModel()
                .tzgw(new MyCallBack<ZhiBanMOdel>() {
                    @Override
                    public void success(ZhiBanMOdel zhiBanMOdel, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    //自适应adapter
    public class CircleListAdapter extends QuickAdapter<PubCircleModel.Rows> {
        /**
         * Inner class so convert can call the activity's showToast, startActivity and getFocus
         * directly.
         */
        public CircleListAdapter(Context context, int layoutResId, List<PubCircleModel.Rows> data) {
            super(context, layoutResId, data);
        }

        /**
         * Binds one row each time the list shows it; because row views are reused, each call sets
         * badge visibility and the click handlers again.
         */
        @Override
        protected void convert(BaseAdapterHelper helper, final PubCircleModel.Rows item) {
            //投顾圈view处理
            Picasso.with(context)
                    .load(ImageUrlHelper.formatUrl(item.tx))
                    .placeholder(R.drawable.touxiang_moren)
                    .into((ImageView) helper.getView(R.id.iv_throwname_headpicture));
            // A null or blank count shows "0".
            helper.setText(R.id.tv_throwname_answer_nummmber, (item.jdcs == null) || (item.jdcs.equals("")) ? "0" : item.jdcs);
            helper.setText(R.id.tv_throwname_comments_nummmber, (item.fss == null) || (item.fss.equals("")) ? "0" : item.fss);
            helper.setVisible(R.id.tv_follow, true);
            helper.setVisible(R.id.tv_see, true);
            //投顾圈投顾名称
            helper.setText(R.id.tv_thorwname_name, item.name == null ? "匿名" : item.name);
            helper.setText(R.id.tv_thorwname_type, item.szjg == null ? "暂无机构" : item.szjg);
            helper.setText(R.id.tv_qian_ming, item.tgqm == null ? "暂无个性签名" : item.tgqm);
            //投顾圈总资产盈利率
            if (ImageUrlHelper.formatText(item.sjsyll).startsWith("-")) {
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.green);
            } else {
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.throwname_text_red);
            }

            // The follow button changes only when iscare is non-empty: "1" shows it as already
            // followed and removes its listener, and any other value shows the follow button with
            // a click handler.
            if (!TextUtils.isEmpty(item.iscare))
                if (item.iscare.equals("1")) {
                    helper.setText(R.id.tv_follow, "已关注");
                    helper.setBackgroundRes(R.id.tv_follow, R.color.home_item_username);
                    helper.setOnClickListener(R.id.tv_follow, null);
                } else {
                    helper.setText(R.id.tv_follow, "关注");
                    helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_rect_red);
                    helper.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // iscare is checked again at click time; a logged-out user is sent to
                            // login, otherwise getFocus follows the advisor by tgid.
                            if (!item.iscare.equals("1")) {
                                if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
                                    context.startActivity(new LoginIntent(context));
                                } else {
                                    getFocus(item.tgid);
                                }
                            }
                        }
                    });
                }
            // The on-duty badge is shown only for iszb "1" and hidden otherwise, so a reused view
            // does not keep a stale badge.
            if (item.iszb.equals("1")) {
                helper.setText(R.id.tv_iszb, "值班中");
                helper.setVisible(R.id.tv_iszb, true);
            } else {
                helper.setVisible(R.id.tv_iszb, false);
            }

            // A tap on the row shows a toast when tgid is empty, sends a logged-out user to login,
            // and otherwise opens ThrowNameActivity with the "tgid" extra.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userid = UserGlobal.getInstance().getUserid();
                    String tgid = item.tgid;
                    if (StringUtils.isEmpty(tgid)) {
                        showToast("暂无该投顾信息");
                    } else {
                        PLOG.jLog().e(">>>>>>>>>>>tgid>>>>>>>>>>>>" + tgid);

                        if (StringUtils.isEmpty(userid)) {
                            showToast("请登录");
                            startActivity(new LoginIntent(CxPubCircleActivity.this));
                        } else {
                            startActivity(new Intent()
                                    .putExtra("tgid", tgid)
                                    .setClass(CxPubCircleActivity.this, ThrowNameActivity.class));
                        }
                    }
                }
            });
        }

    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Refresh resets page to 1 and reruns the whole chain, so on-duty rows reload and the
        // adapter is replaced.
        page = 1;
        getZbTgData();
    }

    //上拉加载跟多
    @Override
    public void onLoadMore() {
        // page is increased before the request; getZbTgData still refetches on-duty rows, but
        // getData puts them in front only on page 1.
        page++;
        PLOG.jLog().e("========== page:" + page);
        getZbTgData();
    }

    /***
     * 选择投顾圈中分类
     **/
    //加载选择投顾圈数据
    private void showWindow(View parent) {
        // The popup and its group list are built once on first use, and later calls reuse them.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.group_list, null);
            lv_group = (ListView) view.findViewById(R.id.lvGroup);
            groups = new ArrayList<>();
            PopwindowModel model01 = new PopwindowModel();
            model01.popText = "关注度最高的";
            groups.add(model01);
            PopwindowModel model03 = new PopwindowModel();
            model03.popText = "收益最高的";
            groups.add(model03);
            PopwindowModel model04 = new PopwindowModel();
            model04.popText = "活跃度最高的";
            groups.add(model04);
            PopwindowAdapter groupAdapter = new PopwindowAdapter(this, R.layout.item_popwindow_list, groups);
            lv_group.setAdapter(groupAdapter);
            // The popup is sized at 120 by 300 dp, converted to pixels through dipToPixels.
            popupWindow = new PopupWindow(view, (int) dipToPixels(this, 120.0F), (int) dipToPixels(this, 300.0F));
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow on older Android versions closes on an outside touch only when it has a
        // background, so an empty BitmapDrawable is set together with outside-touchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(parent);

        // The listener is set again on each show. Positions 0, 1 and 2 map to sorts "06", "03" and
        // "04", in the same order as the groups list.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        lanmuName = "投顾圈(关注度最高的)";
                        sort = "06";
                        page = 1;
                        // Setting datas to null with page 1 makes setData replace the adapter
                        // instead of appending to it.
                        datas = null;
                        lanmuSet();
                        break;
                    case 1:
                        lanmuName = "投顾圈(收益最高的)";
                        sort = "03";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        break;

                    case 2:
                        lanmuName = "投顾圈(活跃度最高的)";
                        sort = "04";
                        page = 1;
                        datas = null;
                        lanmuSet();
                        break;
                }
                // The popup closes after any choice.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    //关注
    public void getFocus(String tgId) {
        // Follows the advisor with the given id, then reloads through getZbTgData so the row is
        // redrawn as followed.
        WPRetrofitManager.builder()
                .getHomeModel()
                .myCare(tgId, new MyCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        if (baseModel.isSuccess()) {
                            showToast("关注成功");
                            getZbTgData();
                        } else {
                            // A server-side refusal shows its errorMsg, while a request failure
                            // shows a generic failure toast.
                            showToast(baseModel.errorMsg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToast("操作失败");
                    }
                });
    }
}
