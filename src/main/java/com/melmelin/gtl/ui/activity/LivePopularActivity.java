/*
 * Lists live-room hosts in one of two modes chosen at start: the user's followed hosts when a
 * non-empty "userType" extra is present, otherwise popular hosts. Both modes request ten rows per
 * page for the current user id and pass results to setData, which replaces the list on page 1 and
 * appends later pages; isUser keeps refresh and load-more on the same endpoint. Each row shows a
 * host with a follow toggle that calls the server and changes the row's follow state and count at
 * once. Tapping a row opens the host's detail screen.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.LiveHostModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LivePopularActivity extends BaseActionBarActivity implements XListView.IXListViewListener {

    @Bind(R.id.lv_live_popular_host)
    XListView mPopularLv;

    //空数据页面
    @Bind(R.id.listviewemptyview_popular)
    View emptyview;

    /**
     * Shared with the adapter once setData hands it over, so clear and addAll here reach the
     * adapter too.
     */
    private List<LiveHostModel.Model> mList;
    private LiveRoomHomeAdapter mAdapter;
    /**
     * One-based page sent with each request; refresh resets it to 1, load-more raises it, and a
     * failure lowers it again.
     */
    private int page = 1;
    /**
     * Set once in init; onRefresh and onLoadMore read it so they call the endpoint the screen
     * started with.
     */
    private boolean isUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_popular);
        init();
    }

    private void init() {
        mList = new ArrayList<>();
        mPopularLv.setPullRefreshEnable(true);
        mPopularLv.setPullLoadEnable(true);
        mPopularLv.setXListViewListener(this);
        // A missing extra and an empty "userType" both fall through to the popular list.
        if (getIntent().hasExtra("userType") && !StringUtils.isEmpty(getIntent().getStringExtra("userType"))) {
            mTitleView.setText("我关注的主播");
            isUser = true;
            getAttentionData();
        } else {
            mTitleView.setText("人气主播");
            isUser = false;
            getData();
        }

    }

    private void setData(List<LiveHostModel.Model> rows) {
        // Page 1, no adapter yet or no list replaces the list and builds a new adapter, showing
        // the empty view when the first page is null or empty.
        if (1 == page || mAdapter == null || mList == null) {
            mList = rows;
            mAdapter = new LiveRoomHomeAdapter(this, mList);
            if (mList == null || mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                mPopularLv.setEmptyView(emptyview);
            }
            mPopularLv.setAdapter(mAdapter);
        } else {
            // Both callers pass only a non-null result, so rows is non-null here.
            mList.addAll(rows);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取人气主播
     */
    private void getData() {
        // Sends the current user's id, page size "10" and the page number, all as strings.
        WPRetrofitManager.builder().getHomeModel().getHomeLiveHost(UserGlobal.getInstance().getUserid(), "10", String.valueOf(page), new MyCallBack<LiveHostModel>() {
            @Override
            public void success(LiveHostModel liveHostModel, Response response) {
                // A null result past page 1 is read as the end: a toast shows and load-more is
                // turned off; on page 1 nothing changes.
                if (liveHostModel.result != null) {
                    setData(liveHostModel.result);
                    GetDataUtils.builder(LivePopularActivity.this)
                            .setRefreshShow(mPopularLv, mList, page);
                } else if (page != 1) {
                    showToast("无更多数据");
                    mPopularLv.setPullLoadEnable(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Shows the error text and steps page back so the next load-more retries it, e.g.
                // page 2 failing returns page to 1.
                emptyview.setVisibility(View.VISIBLE);
                mPopularLv.setEmptyView(emptyview);
                ToastUtils.show(LivePopularActivity.this, error.getMessage());
                if (page > 1)
                    page--;
            }
        });
    }

    /**
     * 获取用户关注
     */
    private void getAttentionData() {
        WPRetrofitManager.builder().getHomeModel().getLiveUserAttention(UserGlobal.getInstance().getUserid(), "10", String.valueOf(page), new MyCallBack<LiveHostModel>() {
            @Override
            public void success(LiveHostModel liveHostModel, Response response) {
                if (liveHostModel.result != null) {
                    setData(liveHostModel.result);
                    GetDataUtils.builder(LivePopularActivity.this)
                            .setRefreshShow(mPopularLv, mList, page);
                } else if (page != 1) {
                    showToast("无更多数据");
                    mPopularLv.setPullLoadEnable(false);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                emptyview.setVisibility(View.VISIBLE);
                mPopularLv.setEmptyView(emptyview);
                ToastUtils.show(LivePopularActivity.this, error.getMessage());
                if (page > 1)
                    page--;
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clears the shared list and redraws before page 1 arrives; load-more is re-enabled in
        // case the last page turned it off.
        mList.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        mPopularLv.setPullLoadEnable(true);
        if (isUser)
            getAttentionData();
        else
            getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        if (isUser)
            getAttentionData();
        else
            getData();
    }


    private class LiveRoomHomeAdapter extends BaseAdapter {
        private Context mContext;
        private List<LiveHostModel.Model> mList;
        /**
         * One flag reused by every row: getView resets it from each item before drawing, and a
         * click flips it for that row.
         */
        private boolean isCare = false;

        LiveRoomHomeAdapter(Context context, List<LiveHostModel.Model> list) {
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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_live_room_home, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // An isCare of "0" means the host is followed; careAnchor draws the button from the
            // flag.
            isCare = mList.get(i).isCare.equals("0");
            careAnchor(viewHolder);
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.tvIsAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's selected state chooses the way: unselected sends a follow,
                    // selected an unfollow. The item's isCare and hostCare change before setCare
                    // replies, e.g. a count of 5 shows 6 after following; the reply only raises a
                    // toast.
                    if (!finalViewHolder.tvIsAttention.isSelected()) {
                        setCare(mContext, mList.get(i).id, "关注");
                        mList.get(i).isCare = "0";
                        mList.get(i).hostCare += 1;
                    } else {
                        mList.get(i).isCare = "1";
                        setCare(mContext, mList.get(i).id, "取消关注");
                        mList.get(i).hostCare -= 1;
                    }
                    isCare = !isCare;
                    careAnchor(finalViewHolder);
                    // Redraws the rows so the count and button are rebuilt from the changed item.
                    notifyDataSetChanged();
                }
            });


            // Picasso shows the default avatar until the host image loads.
            Picasso.with(mContext).load(mList.get(i).hostImage).placeholder(R.drawable.touxiang_moren).into(viewHolder.ivAvatar);
            viewHolder.tvName.setText(mList.get(i).hostHomeName);
            viewHolder.tvSign.setText(mList.get(i).homeLable);
            viewHolder.tvAttentionNum.setText(mList.get(i).hostCare + "人关注");
            // Values "1", "0" and "2" map to live, not live and ended; any other value or null
            // writes no text.
            if (mList.get(i).hostStatus != null && mList.get(i).hostStatus.equals("1")) {
                viewHolder.tvIsLiving.setText("直播中");
            } else if (mList.get(i).hostStatus != null && mList.get(i).hostStatus.equals("0")) {
                viewHolder.tvIsLiving.setText("未直播");
            } else if (mList.get(i).hostStatus != null && mList.get(i).hostStatus.equals("2")) {
                viewHolder.tvIsLiving.setText("直播结束");
            }
            viewHolder.tvOnlingeNum.setText(mList.get(i).lookNum + "人在线");

            // The listener sits on the row's own view, so i is the adapter position with no
            // offset; the detail screen reads the item under "hostInfo".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hostInfo", mList.get(i));
                    intent.putExtras(bundle);
                    intent.setClass(LivePopularActivity.this, LiveAnchorDetailActivity.class);
                    startActivity(intent);

                }
            });
            return view;
        }

        /**
         * Selected state and label follow isCare, and that selected state is what the click
         * handler reads next.
         */
        private void careAnchor(ViewHolder viewHolder) {
            if (isCare) {
                viewHolder.tvIsAttention.setSelected(true);
                viewHolder.tvIsAttention.setText("已关注");
            } else {
                viewHolder.tvIsAttention.setSelected(false);
                viewHolder.tvIsAttention.setText("加关注");
            }
        }

        class ViewHolder {
            RoundedImageView ivAvatar;
            TextView tvName;
            TextView tvSign;
            TextView tvIsAttention;
            TextView tvIsLiving;
            TextView tvOnlingeNum;
            TextView tvAttentionNum;

            ViewHolder(View view) {
                ivAvatar = (RoundedImageView) view.findViewById(R.id.iv_live_item_avatar);
                tvName = (TextView) view.findViewById(R.id.tv_live_item_name);
                tvSign = (TextView) view.findViewById(R.id.tv_live_item_sign);
                tvIsAttention = (TextView) view.findViewById(R.id.tv_live_item_attention);
                tvIsLiving = (TextView) view.findViewById(R.id.tv_live_item_living);
                tvOnlingeNum = (TextView) view.findViewById(R.id.tv_live_item_online);
                tvAttentionNum = (TextView) view.findViewById(R.id.tv_live_item_attention_num);
            }
        }

        /**
         * 关注或取消关注主播
         */
        private void setCare(final Context context, String hostId, final String status) {
            // Follow and unfollow send the same request with the user and host ids; status only
            // supplies the toast text. A reply that is not a success shows the server's
            // errorMessage instead.
            WPRetrofitManager.builder().getHomeModel().setCareHost(UserGlobal.getInstance().getUserid(), hostId, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    if (baseModel.isSuccess())
                        ToastUtils.show(context, status + "成功");
                    else
                        showToast(baseModel.errorMessage);

                }

                @Override
                public void failure(RetrofitError error) {
                    ToastUtils.show(context, status + "失败");
                }
            });
        }
    }
}
