/*
 * Shows a live-room home screen: it loads pages of ten hosts from the server into a
 * pull-to-refresh list, under a header of four shortcut links, and sets a title-bar action from
 * the host status passed in the intent. getData fetches the current page, and setData either
 * replaces the shown list (page 1) or appends to it; onRefresh and onLoadMore set page before
 * calling getData. An EventBus subscription, registered in onCreate and removed in onDestroy,
 * updates the cached host profile and reloads from page 1. getHostMsg asks the server for the
 * current host's rooms and opens either the anchor detail screen, carrying the room ids, or the
 * room-creation screen.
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
import com.melmelin.gtl.models.AddAnchorModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.IntoHouseModel;
import com.melmelin.gtl.models.LiveHostModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @des 直播间的Home
 */
public class LiveRoomHomeActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    /**
     * One-based page number sent with each list request; onRefresh resets it to 1, onLoadMore
     * raises it, and a failed request for a later page lowers it again.
     */
    private int page = 1;
    @Bind(R.id.lv_live_home)
    XListView lvLiveHome;
    @Bind(R.id.listviewemptyview_live_home)
    View emptyview;
    /**
     * The list object the adapter reads; a first-page response replaces it and later pages are
     * added to it in place.
     */
    private List<LiveHostModel.Model> mList;
    private LiveRoomHomeAdapter mAdapter;
    private TextView tvHotMan, tvTodayView, tvAskTalent, tvGallery;
    /**
     * Overwritten from the intent in initRightTitle; both the title switch and the title click
     * handler read it.
     */
    private String isHost = "-1";//是否是主播 0：是，1：不是 2.正在审核 3，审核不通过 -1.不是主播
    private String hostId = "";//主播id
    private String homeLable = "";//直播间标题
    /**
     * Host profile strings, filled from the intent, partly replaced by onEventMainThread, and
     * copied into the intent that getHostMsg builds.
     */
    private String hostIntroduction = "", hostHomeName = "", hsotAsk = "", hostCare = "", hostImage = "";
    /**
     * Set true only for status codes "0" to "3"; while false, the title click does nothing.
     */
    private boolean isClick = false;

    /**
     * initView creates mList and attaches the list listener, so it has to run before getData and
     * before any refresh. The EventBus registration here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_home);
        setTitleName("直播间", "", false);
        // 注册订阅者
        EventBus.getDefault().register(this);
        initRightTitle();
        initView();
        getData();
    }

    /**
     * 更新主播信息后刷新列表
     */
    public void onEventMainThread(AddAnchorModel addAnchorModel) {
        if (!StringUtils.isEmpty(addAnchorModel.result.hostHomeName))
            hostHomeName = addAnchorModel.result.hostHomeName;
        if (!StringUtils.isEmpty(addAnchorModel.result.hostIntroduction))
            hostIntroduction = addAnchorModel.result.hostIntroduction;
        if (!StringUtils.isEmpty(addAnchorModel.result.homeLable))
            homeLable = addAnchorModel.result.homeLable;
        onRefresh();
    }

    /**
     * Example: an isHost extra of "3" gives a title that applies to become a host, shows a refusal
     * toast, and sets isClick; a value outside the five cases leaves the title empty and isClick
     * false.
     */
    private void initRightTitle() {
        if (getIntent() != null) {
            isHost = getIntent().getStringExtra("isHost");
            hostId = getIntent().getStringExtra("hostId");
            homeLable = getIntent().getStringExtra("homeLable");
            hostCare = getIntent().getStringExtra("hostCare");
            hostHomeName = getIntent().getStringExtra("hostHomeName");
            hsotAsk = getIntent().getStringExtra("hsotAsk");
            hostIntroduction = getIntent().getStringExtra("hostIntroduction");
            hostImage = getIntent().getStringExtra("img");
        }
        String rightTitle = "";
        switch (isHost) {
            case "-1":
                // 非主播
                rightTitle = "";
                isClick = false;
                break;
            case "0":
                rightTitle = "我的直播";
                isClick = true;
                break;
            case "1":
                rightTitle = "申请主播";
                isClick = true;
                break;
            case "2":
                rightTitle = "我的直播";
                isClick = true;
                break;
            case "3":
                rightTitle = "申请主播";
                showToast("您的主播申请审核未通过");
                isClick = true;
                break;
        }
        // On click, "0" fetches room data through getHostMsg, "2" only shows a pending-review
        // toast, and "1" or "3" opens ApplyAnchorActivity.
        setRightTitle(rightTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    if (isHost.equals("0")) {
                        // 当前用户为主播
                        getHostMsg();
                    } else if (isHost.equals("2")) {
                        showToast("您的主播申请正在审核");
                    } else if (isHost.equals("3") || isHost.equals("1")) {
                        // 申请主播
                        startActivity(new Intent(LiveRoomHomeActivity.this, ApplyAnchorActivity.class));
                    }
                }

            }
        });
    }

    /**
     * Inflates the header with no parent and adds it to the list here, before setData calls
     * setAdapter, because older platform versions reject addHeaderView once an adapter is set.
     * This also turns on pull-to-refresh and load-more, routed to onRefresh and onLoadMore.
     */
    private void initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_live_home_header, null);
        tvHotMan = (TextView) view.findViewById(R.id.tv_live_hot_man);
        tvTodayView = (TextView) view.findViewById(R.id.tv_live_today_view);
        tvAskTalent = (TextView) view.findViewById(R.id.tv_live_ask_talent);
        tvGallery = (TextView) view.findViewById(R.id.tv_live_gallery);
        tvHotMan.setOnClickListener(listener);
        tvTodayView.setOnClickListener(listener);
        tvAskTalent.setOnClickListener(listener);
        tvGallery.setOnClickListener(listener);
        lvLiveHome.addHeaderView(view);
        mList = new ArrayList<>();
        lvLiveHome.setPullRefreshEnable(true);
        lvLiveHome.setPullLoadEnable(true);
        lvLiveHome.setXListViewListener(this);
    }

    /**
     * One listener serves all four header links and picks the target screen by view id. Only the
     * gallery screen receives hostId.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_live_hot_man:
                    startActivity(new Intent(LiveRoomHomeActivity.this, LivePopularActivity.class));
                    break;
                case R.id.tv_live_today_view:
                    startActivity(new Intent(LiveRoomHomeActivity.this, LiveTodayPointActivity.class));
                    break;
                case R.id.tv_live_ask_talent:
                    startActivity(new Intent(LiveRoomHomeActivity.this, LiveAskTalentActivity.class));
                    break;
                case R.id.tv_live_gallery:
                    startActivity(new Intent(LiveRoomHomeActivity.this, LiveNewGalleryActivity.class).putExtra("hostId", hostId));
                    break;
            }
        }
    };

    /**
     * Calls intoHouse with this screen's hostId. On success it first copies the cached profile
     * into an intent, then sorts the returned rooms by houseType: "0" adds visitCount and
     * writingRoomId, "1" adds voiceRoomId, and "2" adds groupId; todayPoint comes from the first
     * row. Example: rows of type "0" and "2" give an intent with writingRoomId and groupId but no
     * voiceRoomId. A failed result with errorCode "1" sends the same intent to
     * CreateChatRoomActivity; any other error shows the server message.
     */
    private void getHostMsg() {
        WPRetrofitManager.builder().getHomeModel().intoHouse(hostId, new MyCallBack<IntoHouseModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                showToast("暂时无法进入直播间");
            }

            @Override
            public void success(IntoHouseModel intoHouseModel, Response response) {
                super.success(intoHouseModel, response);
                Intent intent = new Intent();
                intent.putExtra("hostId", hostId);
                intent.putExtra("homeLable", homeLable);
                intent.putExtra("hostIntroduction", hostIntroduction);
                intent.putExtra("hostHomeName", hostHomeName);
                intent.putExtra("hsotAsk", hsotAsk);
                intent.putExtra("hostCare", hostCare);
                intent.putExtra("hostImage", hostImage);
                if (intoHouseModel.isSuccess()) {
                    if (intoHouseModel.result != null && intoHouseModel.result.size() > 0) {
                        intent.putExtra("todayPoint", intoHouseModel.result.get(0).todayPoint);
                        // If two rows share a houseType, the later row's extras overwrite the
                        // earlier ones.
                        for (int i = 0; i < intoHouseModel.result.size(); i++) {
                            if (intoHouseModel.result.get(i).houseType.equals("0")) {
                                //图文
                                intent.putExtra("visitCount", "" + intoHouseModel.result.get(i).visitCount);
                                intent.putExtra("writingRoomId", intoHouseModel.result.get(i).id);
                            } else if (intoHouseModel.result.get(i).houseType.equals("1")) {
                                //语音
                                intent.putExtra("voiceRoomId", intoHouseModel.result.get(i).id);
                            } else if (intoHouseModel.result.get(i).houseType.equals("2")) {
                                //房间群
                                intent.putExtra("groupId", intoHouseModel.result.get(i).id);
                            }
                        }
                    }
                    intent.setClass(LiveRoomHomeActivity.this, LiveAnchorDetailActivity.class);
                    startActivity(intent);
                } else {
                    if (intoHouseModel.errorCode.equals("1")) {
                        intent.setClass(LiveRoomHomeActivity.this, CreateChatRoomActivity.class);
                        startActivity(intent);
                    } else {
                        showToast(intoHouseModel.errorMessage);
                    }
                }
            }
        });
    }


    /**
     * On page 1, or before any adapter or list exists, wraps the response list in a new adapter.
     * The empty view is wired only when that list is empty. Later pages are added to the existing
     * list.
     */
    private void setData(List<LiveHostModel.Model> data) {
        if (1 == page || mAdapter == null || mList == null) {
            mList = data;
            mAdapter = new LiveRoomHomeAdapter(LiveRoomHomeActivity.this, mList);
            // 当没有数据是显示空视图
            if (mList == null || mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                lvLiveHome.setEmptyView(emptyview);
            }
            lvLiveHome.setAdapter(mAdapter);
        } else {
            // Appending to the shared list needs notifyDataSetChanged; GetDataUtils.setRefreshShow,
            // called right after, only ends the load-more.
            mList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests page `page` with a size of "10" for the current user. A non-null result goes
     * through setData and then GetDataUtils.setRefreshShow with the updated list and page. A null
     * result on a later page shows a no-more-data toast and turns load-more off; on page 1 a null
     * result changes nothing on screen.
     */
    private void getData() {
        WPRetrofitManager.builder().getHomeModel().getHomeLiveHost(UserGlobal.getInstance().getUserid(), "10", String.valueOf(page), new MyCallBack<LiveHostModel>() {
            @Override
            public void success(LiveHostModel liveHostModel, Response response) {
                if (liveHostModel.result != null) {
                    setData(liveHostModel.result);
                    GetDataUtils.builder(LiveRoomHomeActivity.this).setRefreshShow(lvLiveHome, mList, page);
                } else {
                    if (page != 1) {
                        showToast("无更多数据");
                        lvLiveHome.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Lowering page means the next load-more asks for the failed page again; the empty
                // view and the error message are shown on every failure.
                if (page > 1) {
                    page--;
                }
                emptyview.setVisibility(View.VISIBLE);
                lvLiveHome.setEmptyView(emptyview);
                ToastUtils.show(LiveRoomHomeActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // mList is not null here, because initView creates it and setData only ever receives a
        // result already checked for null. Clearing it and notifying removes the old rows before
        // the response arrives. Load-more is turned back on because reaching the end may have
        // turned it off.
        page = 1;
        mList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        lvLiveHome.setPullLoadEnable(true);
        getData();
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the response arrives. A failed request lowers it again, so
        // the next load-more asks for that page again.
        page++;
        getData();
    }

    /**
     * mData is the same list object as the activity's mList, so rows added by setData appear once
     * notifyDataSetChanged runs.
     */
    private class LiveRoomHomeAdapter extends BaseAdapter {
        private List<LiveHostModel.Model> mData;
        private Context mContext;
        /**
         * One flag for the whole adapter. getView sets it from the row being bound just before
         * careAnchor reads it, and the follow click flips it.
         */
        private boolean isCare = false;

        LiveRoomHomeAdapter(Context context, List<LiveHostModel.Model> list) {
            mContext = context;
            mData = list;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mData != null ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * Reuses convertView and its tagged ViewHolder when one is given. The follow state comes
         * from the row's isCare, where "0" means followed. A follow click uses the button's
         * selected state to pick the direction. Example: an unselected button on a row with
         * hostCare 5 sends a follow request, sets isCare to "0" and hostCare to 6, and the rebind
         * shows the new count.
         */
        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_room_home, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            isCare = mData.get(i).isCare.equals("0");
            careAnchor(viewHolder);
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.tvIsAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // careAnchor sets the selected state, so it mirrors isCare for this row at
                    // bind time.
                    if (!finalViewHolder.tvIsAttention.isSelected()) {
                        setCare(mContext, mData.get(i).id, "关注");
                        mData.get(i).isCare = "0";
                        mData.get(i).hostCare++;
                    } else {
                        mData.get(i).isCare = "1";
                        setCare(mContext, mData.get(i).id, "取消关注");
                        mData.get(i).hostCare--;
                    }
                    isCare = !isCare;
                    careAnchor(finalViewHolder);
                    // Rebinding every row redraws the changed follower count and label.
                    LiveRoomHomeAdapter.this.notifyDataSetChanged();
                }
            });

            Picasso.with(mContext).load(mData.get(i).hostImage).placeholder(R.drawable.touxiang_moren).into(viewHolder.ivAvatar);
            viewHolder.tvName.setText(mData.get(i).hostHomeName);
            viewHolder.tvSign.setText(mData.get(i).homeLable);
            viewHolder.tvAttentionNum.setText(mData.get(i).hostCare + "人关注");
            viewHolder.tvOnlingeNum.setText(mData.get(i).lookNum + "人在线");
            // A row owned by the current user runs getHostMsg, which uses this screen's hostId
            // rather than the row's id. Any other row passes its model to LiveAnchorDetailActivity
            // as the Serializable extra "hostInfo".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEquals(mData.get(i).userId, UserGlobal.getInstance().getUserid())) {
                        PLOG.jLog().i("---------------------------------- u hostHomeName 1hostInfo----->> ");
                        getHostMsg();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hostInfo", (Serializable) mData.get(i));
                        intent.putExtras(bundle);
                        intent.setClass(LiveRoomHomeActivity.this, LiveAnchorDetailActivity.class);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * The selected state set here is what the follow click reads to decide between follow and
         * unfollow.
         */
        private void careAnchor(ViewHolder viewHolder) {
            // 设置关注
            if (isCare) {
                viewHolder.tvIsAttention.setSelected(true);
                viewHolder.tvIsAttention.setText("已关注");
            } else {
                viewHolder.tvIsAttention.setSelected(false);
                viewHolder.tvIsAttention.setText("加关注");
            }
        }

        /**
         * Follow and unfollow use the same setCareHost call; title only changes the toast text.
         * The row's local state and count are changed before this call and stay as set, whatever
         * the response.
         */
        private void setCare(final Context context, String id, final String title) {
            WPRetrofitManager.builder().getHomeModel().setCareHost(UserGlobal.getInstance().getUserid(), id, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    if (baseModel.isSuccess()) {
                        ToastUtils.show(context, title + "成功");
                    } else {
                        showToast(baseModel.errorMessage);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ToastUtils.show(context, title + "失败");
                }
            });
        }

        class ViewHolder {
            RoundedImageView ivAvatar;
            TextView tvName,
                    tvSign,
                    tvIsAttention,
                    tvIsLiving,
                    tvOnlingeNum,
                    tvAttentionNum;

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
    }

    /**
     * Unregisters before super.onDestroy so that no AddAnchorModel events reach the finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        // 取消注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
