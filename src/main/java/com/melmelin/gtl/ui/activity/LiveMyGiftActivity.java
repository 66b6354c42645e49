/*
 * Lists gifts in pages of ten, in one of three modes chosen from the intent: gifts the user sent,
 * gifts the host received, or gifts one fan sent to the host. init picks the mode once and stores
 * it in isUser and isFans, and onRefresh and onLoadMore reuse those flags to call the matching
 * loader with the shared page counter. Each loader shows a progress dialog and requests the page;
 * on success it passes the rows to setData, which replaces the list and adapter on page 1 or
 * appends on later pages. A failure rolls the page back and shows the empty view.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.LiveSendGiftModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.LiveMyGiftAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的礼物
 */
public class LiveMyGiftActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.lv_live_my_gift)
    XListView mMyGiftLv;
    @Bind(R.id.listviewemptyview_my_gift)
    View emptyview;
    private LiveMyGiftAdapter mAdapter;
    private List<LiveSendGiftModel.ResultBean> mList;
    /**
     * isUser and isFans decide which loader each refresh or load-more calls; isFans is only ever
     * set in host mode.
     */
    private boolean isUser = false;
    private boolean isFans = false;
    private String fansId = "";
    /**
     * One-based page number sent to the server; onRefresh resets it to 1 and onLoadMore raises it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_my_gift);
        init();
    }

    private void init() {
        mList = new ArrayList<>();
        mMyGiftLv.setPullRefreshEnable(true);
        mMyGiftLv.setPullLoadEnable(true);
        mMyGiftLv.setXListViewListener(this);
        // With no userType extra, or a value other than "user" or "host", no request is made at
        // start. A pull refresh would then take the host branch, because both flags stay false.
        if (getIntent().hasExtra("userType")) {
            if (StringUtils.isEquals(getIntent().getStringExtra("userType"), "user")) {
                isUser = true;
                mTitleView.setText("我的送礼");
                getUserData();
            } else if (StringUtils.isEquals(getIntent().getStringExtra("userType"), "host")) {
                isUser = false;
                mTitleView.setText("我收到礼物");
                // Fan mode needs both fansId and fansName; if either is missing, the host's full
                // received list is loaded.
                if (getIntent().hasExtra("fansId") && getIntent().hasExtra("fansName")) {
                    isFans = true;
                    fansId = getIntent().getStringExtra("fansId");
                    String fansName = getIntent().getStringExtra("fansName");
                    mTitleView.setText(fansName + "送的礼物");
                    getFansData();
                } else {
                    getHostData();
                }
            }
        }
    }

    private void setData(List<LiveSendGiftModel.ResultBean> rows) {
        // Page 1, or a missing adapter or list, counts as a fresh load: the list reference is
        // replaced by the server rows and a new adapter is built over it.
        if (1 == page || mAdapter == null || mList == null) {
            mList = rows;
            mAdapter = new LiveMyGiftAdapter(this, R.layout.item_live_my_gift, mList, isUser, isFans);
            // The empty view is attached only when this fresh load brings no rows.
            if (mList == null || mList.size() == 0) {
                mMyGiftLv.setEmptyView(emptyview);
                emptyview.setVisibility(View.VISIBLE);
            }
            mMyGiftLv.setAdapter(mAdapter);
        } else {
            // For later pages the new rows are appended to mList and also passed to the adapter's
            // addAll.
            mList.addAll(rows);
            mAdapter.addAll(rows);
        }
    }
    /**
     * 获取用户数据
     */
    private void getUserData() {
        WPProgressHUD.showDialog(this, "加载中..", false).show();
        // The page size is fixed at "10" and sent as a string along with the current page; the
        // user id comes from UserGlobal.
        WPRetrofitManager.builder().getHomeModel().getLiveUserGift(UserGlobal.getInstance().getUserid(), "10", String.valueOf(page), new MyCallBack<LiveSendGiftModel>() {
            @Override
            public void success(LiveSendGiftModel liveGiftModel, Response response) {
                WPProgressHUD.disMissDialog();
                // A null result on a later page is taken as the end of the data, so load-more is
                // switched off. On page 1 nothing is shown.
                if (liveGiftModel.result != null) {
                    setData(liveGiftModel.result);
                    // Called after setData so it receives the updated list together with the
                    // current page.
                    GetDataUtils.builder(LiveMyGiftActivity.this).setRefreshShow(mMyGiftLv, mList, page);
                } else {
                    if (page!=1) {
                        showToast("无更多数据");
                        mMyGiftLv.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                // page never drops below 1 here; for example, a failed load of page 3 leaves page
                // at 2.
                if (page > 1) page--;
                mMyGiftLv.setEmptyView(emptyview);
                emptyview.setVisibility(View.VISIBLE);
                ToastUtils.show(LiveMyGiftActivity.this, error.getMessage());
            }
        });
    }

    /**
     * 获取主持人数据
     */
    private void getHostData() {
        WPProgressHUD.showDialog(this, "加载中..", false).show();
        // Same flow as getUserData, but keyed by the host id from UserGlobal.
        WPRetrofitManager.builder().getHomeModel().getReceivedGift(UserGlobal.getInstance().getImHostId(), "10", String.valueOf(page), new MyCallBack<LiveSendGiftModel>() {
            @Override
            public void success(LiveSendGiftModel liveGiftModel, Response response) {
                WPProgressHUD.disMissDialog();
                if (liveGiftModel.result != null) {
                    setData(liveGiftModel.result);
                    GetDataUtils.builder(LiveMyGiftActivity.this).setRefreshShow(mMyGiftLv, mList, page);
                } else {
                    if (page!=1){
                        showToast("无更多数据");
                        mMyGiftLv.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                if (page > 1) page--;
                mMyGiftLv.setEmptyView(emptyview);
                emptyview.setVisibility(View.VISIBLE);
                ToastUtils.show(LiveMyGiftActivity.this, error.getMessage());
            }
        });
    }

    /**
     * 粉丝礼包信息接口
     */
    private void getFansData() {
        WPProgressHUD.showDialog(this, "加载中..", false).show();
        // Fan mode sends the fansId between the host id and the page size, and handles the result
        // the same way as the other loaders.
        WPRetrofitManager.builder().getHomeModel().getFansGift(
                UserGlobal.getInstance().getImHostId(),
                fansId, "10", String.valueOf(page),
                new MyCallBack<LiveSendGiftModel>() {
                    @Override
                    public void success(LiveSendGiftModel liveGiftModel, Response response) {
                        WPProgressHUD.disMissDialog();
                        if (liveGiftModel.result != null) {
                            setData(liveGiftModel.result);
                            GetDataUtils.builder(LiveMyGiftActivity.this).setRefreshShow(mMyGiftLv, mList, page);
                        } else {
                            if (page!=1){
                                showToast("无更多数据");
                                mMyGiftLv.setPullLoadEnable(false);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        WPProgressHUD.disMissDialog();
                        if (page > 1) page--;
                        mMyGiftLv.setEmptyView(emptyview);
                        emptyview.setVisibility(View.VISIBLE);
                        ToastUtils.show(LiveMyGiftActivity.this, error.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 clears the old rows and re-enables load-more, which an earlier
        // empty page may have switched off.
        page=1;
        mList.clear();
        mMyGiftLv.setPullLoadEnable(true);
        if (isUser){
            getUserData();
        }else {
            if (isFans){
                getFansData();
            }else {
                getHostData();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request and lowered again on failure, so a retry asks for
        // the same page.
        page++;
        // Uses the same mode flags as onRefresh, so load-more always continues the list chosen in
        // init.
        if (isUser){
            getUserData();
        }else {
            if (isFans){
                getFansData();
            }else {
                getHostData();
            }
        }
    }
}
