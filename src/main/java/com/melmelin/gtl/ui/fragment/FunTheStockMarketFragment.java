/*
 * Shows a paged list of entertainment articles for type 1, optionally topped by one ad image, and
 * opens the matching screen when a row is tapped. Creating the view runs init, which sends the ad
 * request. After that request returns, success or failure, lanmuSet calls getData for the first
 * page, unless the fragment has lost its activity. getData sends page and type to wzlbFun and
 * passes the rows to setData, which builds or extends the adapter and advances page.
 * Pull-to-refresh resets page to 1 and reloads, while load-more asks for the current page; page
 * and hasAdHeader are shared by these callbacks and the click handler.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.FunListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.StudyGuessUpsAndDownsActivity;
import com.melmelin.gtl.ui.activity.StudyNewActivity;
import com.melmelin.gtl.ui.adapter.FunListAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * 娱乐界面(股市飘红)
 *
 */
public class FunTheStockMarketFragment extends BaseFragment implements XListView.IXListViewListener{

    /**
     * Root view kept between onCreateView calls; it is detached from any earlier parent before a
     * new one is inflated.
     */
    private View view;
    /**
     * Next page number to request, starting at 1; setData raises it only after a non-empty page
     * arrives.
     */
    private int page = 1;
    /**
     * Category value sent with every wzlbFun request.
     */
    private String type = "1";
    private XListView listView;
    private List<FunListModel.Row> datas;
    private FunListAdapter funListAdapter;//列表适配器
    private ImageView headImageView;//头部的iv
    /**
     * Set once the ad image is added as a list header; the click handler uses it to shift
     * positions by one more.
     */
    private boolean hasAdHeader = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a kept view is removed from its old container first.
        if (view != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_fun_the_stock_market, container, false);
        init();
        return view;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    private void init(){
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Resetting page and hasAdHeader matches the newly inflated list, which has no ad header
        // and no rows yet.
        page = 1;
        hasAdHeader = false;
        getAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Requests the ads with code 7; a non-empty result adds the first ad as a header image, and
     * every outcome except a detached fragment goes on to load the articles.
     */
    public void getAd() {
        WPRetrofitManager.builder().getHomeModel().
                getad("7", new MyCallBack<AdModel>() {
                    @Override
                    public void success(AdModel adModel, Response response) {
                        // Without an activity there is nothing to inflate or start, so neither the
                        // header nor the article list is loaded.
                        if (getActivity() == null) {
                            return;
                        }
                        // errorCode is compared as text, so any value whose string form is 0
                        // counts as success.
                        if (("" + adModel.errorCode).equals("0")) {
                            //轮播图
                            if (adModel.rows != null && adModel.rows.size() > 0) {
                                String imgUrl = "";
                                // A null or empty image on the first ad leaves imgUrl empty, which
                                // shows the no_photo placeholder below.
                                if(adModel.rows.get(0).image != null && !adModel.rows.get(0).image.equals("")){
                                    imgUrl = adModel.rows.get(0).image;
                                }
                                LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.xlistview_imageview_head, null);
                                headImageView = (ImageView) linearLayout2.findViewById(R.id.head_img);
                                if (StringUtils.isEmpty(imgUrl)){
                                    headImageView.setBackgroundResource(R.drawable.no_photo);
                                }else{
                                    Picasso.with(getActivity()).load(ImageUrlHelper.formatUrl(imgUrl)).
                                            into(headImageView);
                                }
                                // The header is added before getData runs, so it sits above the
                                // article rows.
                                listView.addHeaderView(linearLayout2);
                                hasAdHeader = true;
                            }
                            FunTheStockMarketFragment.this.lanmuSet();
                        } else {
                            FunTheStockMarketFragment.this.lanmuSet();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed ad request still loads the article list, just without a header.
                        FunTheStockMarketFragment.this.lanmuSet();
                    }
                });
    }

    /**
     * 栏目配置
     */
    private void lanmuSet(){
        getData();
    }

    /**
     * Loads the page held in page and shows a progress dialog until the reply arrives; with no
     * activity nothing is shown or requested.
     */
    public void getData() {
        if (getActivity() != null) {
            WPProgressHUD.showDialog(getActivity(), "获取中", true).show();
            WPRetrofitManager.builder().getHomeModel().wzlbFun("7", type, ""+page, new MyCallBack<FunListModel>() {
                @Override
                public void success(FunListModel funListModel, Response response) {
                    //隐藏对话框
                    WPProgressHUD.disMissDialog();
                    // setData has not yet incremented page, so 1 here means this reply ends a
                    // refresh rather than a load-more.
                    if (1 == page) {
                        listView.stopRefresh();
                        // The pattern has no zero padding: 5 March at 09:07 becomes 3-5 9:7.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String str = simpleDateFormat.format(date);
                        listView.setRefreshTime(str);
                    }else{
                        listView.stopLoadMore();
                    }
                    setData(funListModel.rows);
                }

                @Override
                public void failure(RetrofitError error) {
                    WPProgressHUD.disMissDialog();
                    if (1 == page) {
                        listView.stopRefresh();
                    }else{
                        listView.stopLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Replaces the rows for page 1 or when no adapter or data exists yet, otherwise appends them,
     * and sets the click listener again each time.
     */
    public void setData(List<FunListModel.Row> list) {
        if (1 == page || funListAdapter == null || datas == null) {
            datas = list;
            // A new adapter on every first page drops whatever rows the previous one showed.
            funListAdapter = new FunListAdapter(getActivity(), R.layout.item_study_list, list);
            listView.setAdapter(funListAdapter);
            if (list != null && list.size() > 0) {
                page++;
            }
        } else {
            // A null or empty page leaves data and page unchanged, so later load-more calls keep
            // asking for that same page.
            if (list != null && list.size() > 0) {
                datas.addAll(list);
                funListAdapter.addAll(list);
                page++;
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (datas != null && datas.size() > 0) {
                    if (i < datas.size() + 2) {
                        String userType = UserGlobal.getInstance().getUserType();
                        // Position 1 (the ad header, when shown) opens the guess activity when a
                        // user type is set, and the login screen otherwise.
                        if (i==1 && hasAdHeader) {
                            if (StringUtils.isEmpty(userType)){
                                startActivity(new LoginIntent(getActivity()));
                            }else{
                                startActivity(new Intent().setClass(getActivity(), StudyGuessUpsAndDownsActivity.class));
                            }
                        }else {
                            // List positions include header views, so their count is subtracted
                            // to get the index into datas.
                            i = i - (hasAdHeader ? 2 : 1);
                            // With the ad header, tapping position 4 gives index 2; without it,
                            // position 4 gives index 3; position 0 gives a negative index and does
                            // nothing.
                            if (i >= 0) {
                                String title = datas.get(i).dztitel;
                                String id = datas.get(i).id;
                                String wztitle = datas.get(i).dztitel;
                                // title keeps the raw dztitel while wztitle goes through
                                // formatCode; the next screen gets both, under swapped key names.
                                wztitle = ImageUrlHelper.formatCode(wztitle);
                                // Without images, the literal text null is split below and sent as
                                // the image extra.
                                String img = "null";
                                if(datas.get(i).images != null && !datas.get(i).images.equals("")){
                                    img = datas.get(i).images;
                                }
                                // Full-width commas become ASCII ones so either separator splits
                                // the list, and only the first piece is sent: a.jpg，b.jpg gives
                                // a.jpg.
                                String[] stringImg = img.replace("，", ",").split(",");
                                startActivity(new Intent()
                                        .putExtra("title", wztitle)
                                        .putExtra("stringImg", stringImg != null && stringImg.length > 0 ? stringImg[0] : WPConfig.kBASEURL)
                                        .putExtra("wzid", id)
                                        .putExtra("lanmu", "7")
                                        .putExtra("wztitle",title)
                                        .setClass(getActivity(), StudyNewActivity.class));
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Page 1 makes getData stop the refresh animation and setData rebuild the adapter.
        page = 1;
        if (datas != null) {
            datas.clear();
        }
        // Only the articles are reloaded; the ad is not requested again, so the existing header
        // stays.
        lanmuSet();
    }

    @Override
    public void onLoadMore() {
        // Requests the page setData left in page, one past the last non-empty page loaded.
        getData();
    }
}
