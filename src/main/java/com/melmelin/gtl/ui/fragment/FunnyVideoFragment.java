/*
 * Shows a pull-to-refresh list of items, optionally topped by a header image taken from the first
 * ad row. Creating the view first requests the ad. However that request ends, the first list page
 * is fetched next, so the header is added before the adapter is first set. Each page result either
 * replaces the adapter (page 1) or is appended, and the page counter advances only when a page
 * returns rows. Row clicks subtract the header rows from the list position to find the row in
 * datas, then open a detail screen.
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

public class FunnyVideoFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView listView;
    private FunListAdapter funListAdapter;
    /**
     * Rows shown so far. The click handler reads them by position, so they must stay in step with
     * the rows the adapter shows.
     */
    private List<FunListModel.Row> datas;
    /**
     * Non-null only after the ad header has been added. The click handler uses it to decide
     * whether there are two header rows or one.
     */
    private ImageView headImageView;
    /**
     * Next page to request. It starts at 1, is reset by init and onRefresh, and is advanced by
     * setData only when a page returns rows.
     */
    private int page = 1;
    /**
     * Passed unchanged as the second argument of every list request.
     */
    private String type = "5";
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is detached from its parent first. A new view is
        // inflated either way, and init then resets paging and reloads the ad and the list.
        if (view != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }
        }
        view = (View) inflater.inflate(R.layout.fragment_funny_video, container, false);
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

    private void init() {
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Resetting page and headImageView matters because the fragment instance can outlive its
        // view. A header reference left over from an old view would make the click handler assume
        // two header rows.
        page = 1;
        headImageView = null;
        getAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void getAd() {
        WPRetrofitManager.builder().getHomeModel().getad("7", new MyCallBack<AdModel>() {
            @Override
            public void success(AdModel adModel, Response response) {
                // errorCode is turned into text before the check, so only a code that prints as 0
                // counts as success. Any other code, like a network failure, still goes on to load
                // the list without a header.
                if (("" + adModel.errorCode).equals("0")) {
                    if (adModel.rows != null && adModel.rows.size() > 0) {
                        String imgUrl;
                        // Only the first ad row is used. A null or empty image falls back to the
                        // no_photo drawable below.
                        if (null != adModel.rows.get(0).image && !adModel.rows.get(0).image.equals("")) {
                            imgUrl = adModel.rows.get(0).image;
                        } else {
                            imgUrl = "";
                        }
                        // If the fragment is detached when the reply arrives, the method returns
                        // here and the list request is not made either.
                        if (getActivity() == null) {
                            return;
                        }
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_imageview_head, null);
                        headImageView = (ImageView) linearLayout.findViewById(R.id.head_img);
                        if (StringUtils.isEmpty(imgUrl)) {
                            headImageView.setBackgroundResource(R.drawable.no_photo);
                        } else {
                            Picasso.with(getActivity()).load(ImageUrlHelper.formatUrl(imgUrl)).into(headImageView);
                        }
                        listView.addHeaderView(linearLayout);
                    }
                    lanmuSet();
                } else {
                    lanmuSet();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                lanmuSet();
            }
        });
    }


    private void lanmuSet() {
        getData();
    }


    public void getData() {
        if (getActivity() != null) {
            // The dialog is dismissed in both the success and the failure callback.
            WPProgressHUD.showDialog(getActivity(), "获取中", true).show();
            WPRetrofitManager.builder().getHomeModel().wzlbFun("7", type, page + "", new MyCallBack<FunListModel>() {
                @Override
                public void success(FunListModel funListModel, Response response) {
                    WPProgressHUD.disMissDialog();
                    // Page 1 means a first load or a pull-to-refresh, so the header's refresh
                    // state and time label are updated. Any later page closes the footer's
                    // load-more state instead.
                    if (1 == page) {
                        listView.stopRefresh();
                        // The pattern gives unpadded month-day hour:minute.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String refreshTime = simpleDateFormat.format(date);
                        listView.setRefreshTime(refreshTime);
                    } else {
                        listView.stopLoadMore();
                    }
                    setData(funListModel.rows);
                }

                @Override
                public void failure(RetrofitError error) {
                    WPProgressHUD.disMissDialog();
                    if (1 == page) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                    }
                }
            });
        }
    }


    public void setData(final List<FunListModel.Row> favorationList) {

        // A first page, or a missing adapter or list, starts over: the result becomes datas and a
        // new adapter is set. Example: page 1 returns 10 rows, page becomes 2, and the next
        // load-more asks for page 2.
        if (1 == page || null == funListAdapter || null == datas) {

            datas = favorationList;
            funListAdapter = new FunListAdapter(getActivity(), R.layout.item_study_list, favorationList);
            listView.setAdapter(funListAdapter);

            if (favorationList != null && favorationList.size() > 0) {
                page++;
            }

        } else {
            // An empty or null later page changes nothing and leaves page as it is, so the next
            // load-more asks for the same page again.
            if (favorationList != null && favorationList.size() > 0) {
                datas.addAll(favorationList);
                funListAdapter.addAll(favorationList);
                page++;
            }
        }

        // 创建查看Item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                // Example: with the ad header and 10 rows, offset is 2. Positions 2 to 11 open
                // rows 0 to 9, and position 12 or higher fails the bound check.
                final int offset = headImageView != null ? 2 : 1;
                if (datas != null && datas.size() > 0 && position < datas.size() + offset) {
                    final String userType = UserGlobal.getInstance().getUserType();
                    // With the banner header, position 1 is a fixed entry, not a data row. It opens
                    // the guessing screen, or login when no user type is stored.
                    if (offset == 2 && position == 1) {
                        if (StringUtils.isEmpty(userType)) {
                            startActivity(new LoginIntent(getActivity()));
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), StudyGuessUpsAndDownsActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Data rows start right after the headers, so position offset maps to datas index 0.
                        int dataIndex = position - offset;
                        // Positions below offset give a negative index and are ignored.
                        if (dataIndex >= 0) {
                            String dztitel = datas.get(dataIndex).dztitel;
                            String id = datas.get(dataIndex).id;
                            String wztitle = datas.get(dataIndex).dztitel;
                            wztitle = ImageUrlHelper.formatCode(wztitle);
                            String img;
                            if (null != datas.get(dataIndex).images && !datas.get(dataIndex).images.equals("")) {
                                img = datas.get(dataIndex).images;
                            } else {
                                img = "null";
                            }
                            // images is a comma list. Full-width commas become ASCII commas before
                            // the split, and only the first piece is sent on. A null or empty
                            // field yields the literal text null.
                            String stringImg[] = img.replace("，", ",").split(",");

                            startActivity(new Intent().putExtra("title", wztitle).putExtra("stringImg", stringImg != null && stringImg.length > 0 ? stringImg[0] : WPConfig.kBASEURL).putExtra("wzid", id).putExtra("lanmu", "7").putExtra("wztitle", dztitel).setClass(getActivity(), StudyNewActivity.class));
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Resetting page makes setData take its start-over branch. The ad is not requested again,
        // so the header is not added a second time.
        page = 1;
        if (datas != null) {
            datas.clear();
        }
        lanmuSet();
    }

    @Override
    public void onLoadMore() {
        // page is not advanced here, because setData already moved it past the last page that
        // returned rows.
        getData();
    }
}
