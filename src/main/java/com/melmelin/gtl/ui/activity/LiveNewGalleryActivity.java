/*
 * Shows a paged list of the newest gallery boxes, ten per request, with pull-to-refresh and
 * load-more. onCreate reads the host id, sets up the list and fetches page 1; getGalleryData sends
 * the current page and hands the rows to setData, which either builds a new adapter or appends.
 * onRefresh and onLoadMore only move the shared page counter before calling getGalleryData again,
 * and a failed request steps the counter back. A tapped row is passed as a serialized item to the
 * detail screen.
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
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.LiveGalleryModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.PLOG;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 最新百宝箱页面
 */

public class LiveNewGalleryActivity extends BaseActionBarActivity implements XListView.IXListViewListener {

    @Bind(R.id.lv_new_gallery)
    XListView mGalleryLv;

    //空数据页面
    @Bind(R.id.listviewemptyview_new_gallery)
    View emptyview;

    /**
     * Same list object the adapter reads once setData hands it over, so clearing or adding to it
     * here changes the rows after notifyDataSetChanged.
     */
    private List<LiveGalleryModel.ResultEntity> mList;
    private GalleryAdapter mAdapter;
    /**
     * Host id from the launching intent; getStringExtra gives null when the extra is absent, and a
     * null hostId matches no row's boxHostID.
     */
    private String hostId = "";
    /**
     * One-based page number sent with each request: onRefresh resets it to 1, onLoadMore raises
     * it, and a failure lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_new_gallery);
        mTitleView.setText("最新百宝箱");
        if (getIntent() != null)
            hostId = getIntent().getStringExtra("hostId");
        initUi();
        getGalleryData();
    }

    private void initUi() {
        mList = new ArrayList<>();
        mGalleryLv.setPullRefreshEnable(true);
        mGalleryLv.setPullLoadEnable(true);
        mGalleryLv.setXListViewListener(this);
        mGalleryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one maps the clicked position onto mList, e.g. position 1 reads
                // mList.get(0); clicks are ignored while mList is empty.
                if (mList.size() != 0) {
                    Intent intent = new Intent();
                    intent.setClass(LiveNewGalleryActivity.this, LiveGalleryDetailActivity.class);
                    Bundle bundle = new Bundle();
                    LiveGalleryModel.ResultEntity item = mList.get(position - 1);
                    // An empty isBuy, or an item whose boxHostID equals hostId, is set to "1" on
                    // the list's own item before it goes to the detail screen under "galleryInfo".
                    if (TextUtils.isEmpty(item.isBuy)) {
                        item.isBuy = "1";
                    }
                    if (item.boxHostID.equals(hostId)) {
                        item.isBuy = "1";
                    }
                    PLOG.jLog().i("---------------------- item.isBuy ->> " + item.isBuy);
                    bundle.putSerializable("galleryInfo", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void setData(List<LiveGalleryModel.ResultEntity> rows) {
        // Page 1, no adapter yet or no list replaces the list and builds a fresh adapter; a null
        // or empty first page shows the empty view and sets it on the list. Later pages append to
        // the list the adapter already holds.
        if (1 == page || mAdapter == null || mList == null) {
            mList = rows;
            mAdapter = new GalleryAdapter(this, rows);
            if (mList == null || mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                mGalleryLv.setEmptyView(emptyview);
            }
            mGalleryLv.setAdapter(mAdapter);
        } else {
            if (rows != null)
                mList.addAll(rows);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getGalleryData() {
        // Requests page size "10" at the current page, both sent as strings.
        WPRetrofitManager.builder().getHomeModel().getNewGalleryList("10", String.valueOf(page), new MyCallBack<LiveGalleryModel>() {
            @Override
            public void success(LiveGalleryModel liveGalleryModel, Response response) {
                // A null result on a later page is read as the end: a toast shows and load-more is
                // turned off. A null result on page 1 changes nothing on screen.
                if (liveGalleryModel.result != null) {
                    setData(liveGalleryModel.result);
                    GetDataUtils.builder(LiveNewGalleryActivity.this)
                            .setRefreshShow(mGalleryLv, mList, page);
                } else if (page != 1) {
                    showToast("无更多数据");
                    mGalleryLv.setPullLoadEnable(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Stepping back keeps the next onLoadMore on the page that failed, e.g. page 3
                // fails, page becomes 2, and the next load-more asks for 3 again; page never drops
                // below 1.
                if (page > 1)
                    page--;
                emptyview.setVisibility(View.VISIBLE);
                mGalleryLv.setEmptyView(emptyview);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing and notifying empties the screen while page 1 loads; load-more is re-enabled in
        // case the last page turned it off.
        mList.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        mGalleryLv.setPullLoadEnable(true);
        getGalleryData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getGalleryData();
    }

    private class GalleryAdapter extends BaseAdapter {

        private Context mContext;
        private List<LiveGalleryModel.ResultEntity> mList;

        GalleryAdapter(Context context, List<LiveGalleryModel.ResultEntity> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mList != null ? mList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Views are inflated only when none is offered for reuse; the tagged ViewHolder avoids
            // repeating the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_live_gallery, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Each row shows the title, price, type name and service end time straight from the
            // item.
            viewHolder.tvGalleryName.setText(mList.get(i).boxTitle);
            viewHolder.tvGalleryPrice.setText(mList.get(i).boxPrice);
            viewHolder.tvGalleryType.setText(mList.get(i).boxTypeName);
            viewHolder.tvGallerServerTime.setText(mList.get(i).boxServiceEndTime);

            return view;
        }


        class ViewHolder {
            ImageView ivIsDiscount;
            TextView tvGalleryName;
            TextView tvGalleryPrice;
            TextView tvGallerServerTime;
            TextView tvGalleryType;
            TextView tvGalleryUpdateTime;

            ViewHolder(View view) {
                ivIsDiscount = (ImageView) view.findViewById(R.id.iv_gallery_is_dicount);
                tvGalleryName = (TextView) view.findViewById(R.id.tv_gallery_name);
                tvGalleryPrice = (TextView) view.findViewById(R.id.tv_gallery_price);
                tvGallerServerTime = (TextView) view.findViewById(R.id.tv_gallery_server_time);
                tvGalleryType = (TextView) view.findViewById(R.id.tv_gallery_type);
                tvGalleryUpdateTime = (TextView) view.findViewById(R.id.tv_gallery_last_update_time);
            }
        }
    }
}
