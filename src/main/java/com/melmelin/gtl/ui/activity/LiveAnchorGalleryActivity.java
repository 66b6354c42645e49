/*
 * Shows a paged list of boxes in one of two modes, chosen by the "userType" extra. "host" fetches
 * the boxes of the host named by "hostId". "user" fetches the signed-in user's boxes and labels
 * each row with its buy time. Both fetches share page, mList and mAdapter and feed setData, which
 * replaces the list on page 1 and appends on later pages. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and a "refresh" event reruns onRefresh. Tapping a row
 * opens LiveGalleryDetailActivity with that entry, and a host opened with "isHost" also gets a
 * button for publishing a box.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.busmodel.FirstEvent;
import com.melmelin.gtl.models.LiveGalleryModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveAnchorGalleryActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.lv_anchor_gallery)
    XListView mGalleryLv;
    @Bind(R.id.listviewemptyview_anchor_gallery)
    View emptyview;
    private GalleryAdapter mAdapter;
    private List<LiveGalleryModel.ResultEntity> mList;

    private int page = 1;
    private String hostId = "";
    /**
     * Holds the raw "userType" extra; only "host" and "user" lead to a fetch.
     */
    private String userType = "";
    /**
     * True only in "user" mode. It picks which fetch onRefresh and onLoadMore run and which time
     * the rows show.
     */
    private boolean isUser = false;

    /**
     * Read from the "isHost" extra. When true, the host fetch sends an empty user id and tapped
     * entries are flagged as bought.
     */
    private boolean isHost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_anchor_gallery);
        mTitleView.setText("百宝箱");
        EventBus.getDefault().register(this);
        initUi();
        // Must run after initUi, because it tests hostId, which only initUi sets; in the other
        // order the publish button would never appear.
        initRightTitle();
    }

    /**
     * EventBus delivers each posted FirstEvent here on the main thread. Only the message "refresh"
     * acts, so other messages such as the "ok" from LiveAskQuestionActivity are ignored.
     */
    public void onEventMainThread(FirstEvent event) {
        if (null != event) {
            if (event.getMsg().equals("refresh")) {
                onRefresh();
            }
        }
    }


    private void initRightTitle() {
        // The button needs both a hostId read in "host" mode and the "isHost" flag, so "user" mode
        // never shows it.
        if (!StringUtils.isEmpty(hostId)) {
         if(getIntent().getBooleanExtra("isHost",false)){
             setRightTitle("发布百宝箱", new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // Passes hostId on so the publish screen knows which host the new box belongs
                     // to.
                     startActivity(new Intent(LiveAnchorGalleryActivity.this, LivePublishGalleryActivity.class)
                             .putExtra("hostId", hostId));
                 }
             });
         }
        }
    }


    private void initUi() {

        mList = new ArrayList<>();
        mGalleryLv.setPullRefreshEnable(true);
        mGalleryLv.setPullLoadEnable(true);
        mGalleryLv.setXListViewListener(this);

        // isHost stays false when the extra is absent.
        if (getIntent() != null) {
            isHost = getIntent().getBooleanExtra("isHost", false);
        } else {
            isHost = false;
        }

        // With no "userType", or a value other than "host" or "user", no fetch runs. A later
        // refresh fetches nothing either, since isUser is false and hostId is empty.
        if (getIntent().hasExtra("userType")) {
            userType = getIntent().getStringExtra("userType");
            //博主
            if (StringUtils.isEquals("host", userType)) {
                isUser = false;
                if (getIntent().hasExtra("hostId")) {
                    hostId = getIntent().getStringExtra("hostId");
                    getGalleryData(hostId);
                }
                //用户
            } else if (StringUtils.isEquals("user", userType)) {
                mTitleView.setText("我的百宝箱");
                isUser = true;
                getUserGalleryData();
            }
        }
        mGalleryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList != null) {
                    Intent intent = new Intent();
                    intent.setClass(LiveAnchorGalleryActivity.this, LiveGalleryDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // List positions run one ahead of mList indices: the first entry arrives as
                    // position 1 and reads index 0.
                    LiveGalleryModel.ResultEntity temp = mList.get(position - 1);
                    // temp is the same object held in mList, so flagging it bought for the host
                    // also changes the list entry.
                    if (!TextUtils.isEmpty(hostId)) {
                        if (isHost) {
                            temp.isBuy = "1";
                        }
                    }
                    bundle.putSerializable("galleryInfo", temp);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void setData(List<LiveGalleryModel.ResultEntity> rows) {
        // Same rule as on the fans screen: append only past page 1 with an adapter already built,
        // otherwise replace. For example, page 1 after a refresh rebuilds the adapter around rows.
        if (1 != page && null != mAdapter && null != mList) {
            mList.addAll(rows);
            mAdapter.notifyDataSetChanged();
        } else {
            mList = rows;
            mAdapter = new GalleryAdapter(LiveAnchorGalleryActivity.this, mList);
            if (mList == null || mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                mGalleryLv.setEmptyView(emptyview);
            }
            mGalleryLv.setAdapter(mAdapter);
        }
    }

    private void getGalleryData(String id) {
        // The user-id argument is empty when the viewer is the host; otherwise it carries the
        // signed-in user's id.
        WPRetrofitManager.builder().getHomeModel().getGalleryList(id, "10", String.valueOf(page),
                isHost ? "" : UserGlobal.getInstance().getUserid(),
                new MyCallBack<LiveGalleryModel>() {
                    @Override
                    public void success(LiveGalleryModel liveGalleryModel, Response response) {
                        // Here result itself is the row list. A null result on page 1 leaves the
                        // screen unchanged, and on a later page it ends paging until a refresh.
                        if (null != liveGalleryModel.result) {
                            setData(liveGalleryModel.result);
                            GetDataUtils.builder(LiveAnchorGalleryActivity.this).setRefreshShow(mGalleryLv, mList, page);
                        } else if (page != 1) {
                            showToast("无更多数据");
                            mGalleryLv.setPullLoadEnable(false);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Undoes onLoadMore's increment so the next pull repeats the failed page.
                        if (page > 1) {
                            page--;
                        }
                        emptyview.setVisibility(View.VISIBLE);
                        mGalleryLv.setEmptyView(emptyview);
                        ToastUtils.show(LiveAnchorGalleryActivity.this, error.getMessage());
                    }
                });
    }

    private void getUserGalleryData() {
        // Fetches by the signed-in user's id instead of hostId, with the same page size, page
        // counter and end-of-data handling as getGalleryData.
        WPRetrofitManager.builder().getHomeModel().getLiveUserGallery(UserGlobal.getInstance().getUserid(), "10",
                String.valueOf(page), new MyCallBack<LiveGalleryModel>() {
                    @Override
                    public void success(LiveGalleryModel liveGalleryModel, Response response) {
                        if (null != liveGalleryModel.result) {
                            setData(liveGalleryModel.result);
                            GetDataUtils.builder(LiveAnchorGalleryActivity.this).setRefreshShow(mGalleryLv, mList, page);
                        } else if (page != 1) {
                            showToast("无更多数据");
                            mGalleryLv.setPullLoadEnable(false);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Same rollback as the host fetch; page 1 is left as is.
                        if (page > 1) {
                            page--;
                        }
                        emptyview.setVisibility(View.VISIBLE);
                        mGalleryLv.setEmptyView(emptyview);
                        ToastUtils.show(LiveAnchorGalleryActivity.this, error.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled and the list cleared even when neither branch below sends a
        // request.
        page = 1;
        mGalleryLv.setPullLoadEnable(true);
        mList.clear();
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        // User mode is checked first, because hostId stays empty in that mode.
        if (isUser) {
            getUserGalleryData();
        } else if (!StringUtils.isEmpty(hostId)) {
            getGalleryData(hostId);
        }
    }

    @Override
    public void onLoadMore() {
        // page is rolled back on failure, so the next attempt asks for the same page.
        page++;
        if (isUser) {
            getUserGalleryData();
        } else if (!StringUtils.isEmpty(hostId)) {
            getGalleryData(hostId);
        }
    }

    /**
     * Non-static, so getView can read the activity's isUser. It keeps the list object it was
     * given, so rows that setData appends to that same list show after notifyDataSetChanged.
     */
    private class GalleryAdapter extends BaseAdapter {
        private Context mContext;
        private List<LiveGalleryModel.ResultEntity> mList;

        GalleryAdapter(Context context, List<LiveGalleryModel.ResultEntity> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of failing.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null != mList ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then recycled, and the holder travels with the view as
            // its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_gallery, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvGalleryName.setText(mList.get(position).boxTitle);
            viewHolder.tvGalleryPrice.setText(mList.get(position).boxPrice);
            viewHolder.tvGalleryType.setText(mList.get(position).boxTypeName);
            viewHolder.tvGallerServerTime.setText(mList.get(position).boxServiceEndTime);

            // Host mode fills the layout's own label with updateTime. User mode relabels it
            // "购买时间:" (buy time) and shows buyTime. isUser never changes after initUi, so recycled
            // rows never carry the other mode's label. Null or empty times show as "".
            if (!isUser) {
                viewHolder.tvGalleryUpdateTime.setText(TextUtils.isEmpty(mList.get(position).updateTime) ? "" : mList.get(position).updateTime);

            } else {
                viewHolder.tvGalleryZuihou.setText("购买时间:");
                viewHolder.tvGalleryUpdateTime.setText(TextUtils.isEmpty(mList.get(position).buyTime) ? "" : mList.get(position).buyTime);
            }
            return convertView;
        }

        /**
         * Caches each row's child views once per inflated row, so getView does no repeated
         * lookups.
         */
        class ViewHolder {
            ImageView ivIsDiscount;
            TextView tvGalleryName;
            TextView tvGalleryPrice;
            TextView tvGallerServerTime;
            TextView tvGalleryZuihou;
            TextView tvGalleryType;
            TextView tvGalleryUpdateTime;

            ViewHolder(View convertView) {
                ivIsDiscount = (ImageView) convertView.findViewById(R.id.iv_gallery_is_dicount);
                tvGalleryName = (TextView) convertView.findViewById(R.id.tv_gallery_name);
                tvGalleryPrice = (TextView) convertView.findViewById(R.id.tv_gallery_price);
                tvGallerServerTime = (TextView) convertView.findViewById(R.id.tv_gallery_server_time);
                tvGalleryType = (TextView) convertView.findViewById(R.id.tv_gallery_type);
                tvGalleryUpdateTime = (TextView) convertView.findViewById(R.id.tv_gallery_last_update_time);
                tvGalleryZuihou = (TextView) convertView.findViewById(R.id.tv_gallery_zuihou);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate; without it EventBus would keep the destroyed activity
        // and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

}
