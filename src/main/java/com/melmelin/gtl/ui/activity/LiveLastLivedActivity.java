/*
 * Lists one host's past broadcasts ten at a time in a pull-to-refresh XListView, and each row
 * opens the detail screen for that broadcast. The host id from the Intent is required; without it
 * initUi sends no request. page is shared state: onRefresh resets it to 1 and onLoadMore
 * increments it. The request callback then either replaces the list on page 1 or appends to it,
 * and it undoes the increment if the request fails.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.LiveChatRoomModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @Title: LiveLastLivedActivity
 * @Description: 往期直播
 */
public class LiveLastLivedActivity extends BaseActionBarActivity implements XListView.IXListViewListener{
    @Bind(R.id.lv_last_live)
    XListView mLastLiveLv;
    @Bind(R.id.tv_last_live_num)
    TextView mLastLiveNum;
    @Bind(R.id.listviewemptyview_last_live)
    View emptyview;

    /**
     * This is the same list instance the adapter holds, so addAll or clear on it followed by
     * notifyDataSetChanged updates the rows.
     */
    private List<LiveChatRoomModel.ListRoomEntity> mList;
    /**
     * 1-based page number sent with every request; 1 means a fresh load.
     */
    private int page = 1;
    private String hostId;
    private LastLivedAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_last_live);
        mTitleView.setText("往期直播");
        initUi();
    }

    private void initUi() {
        mList = new ArrayList<>();
        mLastLiveLv.setPullRefreshEnable(true);
        mLastLiveLv.setPullLoadEnable(true);
        mLastLiveLv.setXListViewListener(this);
        if(getIntent().hasExtra("hostId") && !TextUtils.isEmpty(getIntent().getStringExtra("hostId"))){
            hostId = getIntent().getStringExtra("hostId");
            getLastLiveData(hostId);
        }
    }

    private void setData(List<LiveChatRoomModel.ListRoomEntity> rows) {
        // 作为标记，page如果不为1，说明是加载更多；当mAdapter或mList为空的时候
        // 说明原来数据为空直接赋值。
        if (1 != page && mAdapter != null && mList != null) {
            // Example: page 2 returns 10 rows while 10 are already shown, so the shared list holds
            // 20 and one notify redraws them all.
            mList.addAll(rows);
            mAdapter.notifyDataSetChanged();
        } else {
            mList = rows;
            mAdapter = new LastLivedAdapter(LiveLastLivedActivity.this,mList);
            // The empty view is only attached here, on a fresh load that returned no rows; appends
            // do not show it.
            if (mList == null|| mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                mLastLiveLv.setEmptyView(emptyview);
            }
            mLastLiveLv.setAdapter(mAdapter);
        }
    }

    private void getLastLiveData(String hostId) {
        // Requests 10 items for the current page; the callback reads the page field when the
        // response arrives, not the value that was sent.
        WPRetrofitManager.builder().
                getHomeModel().
                getLastLiveList(hostId, "10", String.valueOf(page), new MyCallBack<LiveChatRoomModel>() {
                    @Override
                    public void success(LiveChatRoomModel liveChatRoomModel, Response response) {
                        if (liveChatRoomModel.result.listRoom != null) {
                            setData(liveChatRoomModel.result.listRoom);
                            mLastLiveNum.setText("自"+liveChatRoomModel.result.startTime+"起,该主播累计开播"+
                                    Html.fromHtml("<font color='#d7294a'>"+liveChatRoomModel.result.count+"</font>")+"期");
                            GetDataUtils.builder(LiveLastLivedActivity.this).
                                    setRefreshShow(mLastLiveLv,mList,page);
                        } else {
                            // On a later page, a null list is taken as the end: the user is told,
                            // and pull-to-load is switched off until onRefresh turns it back on.
                            // On page 1 nothing changes.
                            if (page != 1) {
                                showToast("无更多数据");
                                mLastLiveLv.setPullLoadEnable(false);
                            }
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        // Rolls back the increment from onLoadMore so the next attempt asks for
                        // the same page: a failed load of page 3 leaves page at 2. The empty view
                        // is attached on any failure.
                        if (page > 1) {
                            page--;
                        }
                        emptyview.setVisibility(View.VISIBLE);
                        mLastLiveLv.setEmptyView(emptyview);
                    }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing the shared list and notifying empties the rows at once, before the reload
        // arrives.
        mList.clear();
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        // Turns loading-more back on, which an earlier end-of-data result may have switched off.
        mLastLiveLv.setPullLoadEnable(true);
        if (!StringUtils.isEmpty(hostId)){
            getLastLiveData(hostId);
        }
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request is sent; a failure undoes it.
        page++;
        if (!StringUtils.isEmpty(hostId)){
            getLastLiveData(hostId);
        }
    }

    /**
     * Adapter over the list passed in; each row shows the period number, creation time and visit
     * count.
     */
    private class LastLivedAdapter extends BaseAdapter{
        private Context mContext;
        private List<LiveChatRoomModel.ListRoomEntity> mList;

        LastLivedAdapter(Context context,List<LiveChatRoomModel.ListRoomEntity> list){
            this.mContext = context;
            this.mList = list;
        }
        @Override
        public int getCount() {
            return mList!=null?mList.size():0;
        }

        @Override
        public Object getItem(int i) {
            return mList!=null?mList.get(i):null;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is given, and caches its TextViews in a
            // ViewHolder stored as the view's tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_live_last_live,null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvLastPeriod.setText(mList.get(i).nper+"期");
            viewHolder.tvLastDate.setText(mList.get(i).createTime);
            viewHolder.tvLastJoin.setText(""+mList.get(i).visitCount);

            // The listener is replaced on each bind so that it captures the current position i. It
            // opens the detail screen with that row's writing id, audio id, creation time and
            // owner.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(
                            LiveLastLivedActivity.this, LiveLastLivedContentActivity.class).
                            putExtra("writingId", mList.get(i).id).
                            putExtra("voiceId", mList.get(i).audioId).
                            putExtra("createTime", mList.get(i).createTime).
                            putExtra("owner", mList.get(i).owner));
                }
            });
            return view;
        }

        class ViewHolder {
            TextView tvLastPeriod;
            TextView tvLastDate;
            TextView tvLastJoin;
            ViewHolder(View view){
                tvLastPeriod = (TextView)view.findViewById(R.id.tv_last_live_period);
                tvLastDate = (TextView)view.findViewById(R.id.tv_last_live_date);
                tvLastJoin = (TextView)view.findViewById(R.id.tv_last_live_join_num);
            }
        }
    }
}
