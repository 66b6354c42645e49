/*
 * Shows an anchor's live room page: a list whose header holds the host's profile, counts and entry
 * tiles, above a list of gift-giving fans. onCreate builds the views and fills cached host strings
 * either from a serialized host model or from separate intent extras. It then registers for
 * EventBus updates and joins the three chat rooms whose ids that step found. Many actions branch
 * on isUserLive, which treats the page as the viewer's own room when the IM user names match. The
 * click handlers build their intents from the cached strings, and onDestroy leaves the rooms and
 * unregisters.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.AddAnchorModel;
import com.melmelin.gtl.models.LiveFansModel;
import com.melmelin.gtl.models.LiveHostModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.AnchorFansAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * 注释：主播详情(我的直播间)
 */

public class LiveAnchorDetailActivity extends BaseActionBarActivity {

    /**
     * These fields are package-visible so the generated view binder can assign them directly;
     * initView calls methods on mAnchorFansList and mSendGift, so binding must already have
     * happened when it runs.
     */
    @Bind(R.id.lv_live_anchor)
    XListView mAnchorFansList;
    @Bind(R.id.tv_anchor_send_gift)
    TextView mSendGift;
    @Bind(R.id.tv_anchor_mail)
    TextView mMailAnchor;
    private RoundedImageView mHostIv;
    private TextView mHostName, mHostSign, mYuyue, mAddCare, mHasCared, mOnlingNum, mAskNum, mTodayView, mSimpleIntro, tvAnchorTime;
    private RelativeLayout mLiveRoom, mLikeAsk, mGallery, mLastLive;
    private TextView mGiftTotals;

    private LiveFansModel mFansModel;
    private List<LiveFansModel.ResultEntity.ListEntity> mList;
    private AnchorFansAdapter mAdapter;
    private LiveHostModel.Model hostInfo;

    /**
     * The strings start empty, not null, but the extras path in initHeaderData overwrites them
     * with whatever getStringExtra returns, which is null for an absent extra.
     */
    private String groupId = "";
    private String writingRoomId = "";
    private String voiceRoomId = "";
    private String mEmUserName = "";
    private String hostId = "";
    private String homeLable = "";
    private String hostIntroduction = "";
    private String hostHomeName = "";
    private String hsotAsk = "";
    private String hostCare = "";
    private String visitCount = "";
    private String todayPoint = "";
    private String hostImage = "";
    private String publishTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_anchor_detail);
        initView();
        EventBus.getDefault().register(this);
        // The joins come after initView because the room ids are only set inside initHeaderData;
        // called earlier, all three would use the empty initial strings.
        joinChatRoom(writingRoomId);
        joinChatRoom(voiceRoomId);
        joinChatRoom(groupId);
    }

    private void initView() {

        mList = new ArrayList<>();
        findViewById(R.id.base_action_bar_view_line).setVisibility(View.GONE);
        // The header is inflated without a parent so it can be handed to addHeaderView, and its
        // children are therefore looked up through mHeaderView rather than the activity.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_live_anchor_detail_header, null);
        mHostIv = ((RoundedImageView) mHeaderView.findViewById(R.id.iv_anchor_avatar));
        mHostName = ((TextView) mHeaderView.findViewById(R.id.tv_anchor_name));
        mHostSign = ((TextView) mHeaderView.findViewById(R.id.tv_anchor_sign));
        mYuyue = ((TextView) mHeaderView.findViewById(R.id.tv_anchor_reserva));
        mAddCare = (TextView) mHeaderView.findViewById(R.id.tv_anchor_attention);
        mHasCared = (TextView) mHeaderView.findViewById(R.id.tv_anchor_has_attention_num);
        mOnlingNum = (TextView) mHeaderView.findViewById(R.id.tv_anchor_online_num);
        mAskNum = (TextView) mHeaderView.findViewById(R.id.tv_anchor_ask_num);
        mSimpleIntro = (TextView) mHeaderView.findViewById(R.id.tv_simple_intro);
        mTodayView = (TextView) mHeaderView.findViewById(R.id.tv_anchor_today_view);
        mLiveRoom = (RelativeLayout) mHeaderView.findViewById(R.id.layout_anchor_live_room);
        mLikeAsk = (RelativeLayout) mHeaderView.findViewById(R.id.layout_anchor_like_ask);
        mGallery = (RelativeLayout) mHeaderView.findViewById(R.id.layout_anchor_gallery);
        mLastLive = (RelativeLayout) mHeaderView.findViewById(R.id.layout_anchor_last_live);
        mGiftTotals = ((TextView) mHeaderView.findViewById(R.id.tv_anchor_gift_num));
        tvAnchorTime = ((TextView) mHeaderView.findViewById(R.id.tv_anchor_time));
        tvAnchorTime.setText("历史观点");

        // One shared listener serves every header tile and dispatches on the view id.
        mTodayView.setOnClickListener(listener);
        mLiveRoom.setOnClickListener(listener);
        mLikeAsk.setOnClickListener(listener);
        mGallery.setOnClickListener(listener);
        mLastLive.setOnClickListener(listener);
        mSendGift.setOnClickListener(listener);
        mSimpleIntro.setOnClickListener(listener);
        mYuyue.setOnClickListener(listener);
        mAddCare.setOnClickListener(listener);
        tvAnchorTime.setOnClickListener(listener);
        mGiftTotals.setOnClickListener(listener);

        //底下listview必加的
        mAnchorFansList.addHeaderView(mHeaderView);
        // Pull-to-refresh and load-more are both off, so the fan list shows only the single page
        // fetched in getFansData.
        mAnchorFansList.setPullRefreshEnable(false);
        mAnchorFansList.setPullLoadEnable(false);
        mAnchorFansList.setHeaderDividersEnabled(false);

        // initHeaderData writes into the header views, so it must follow their lookup; hostId is
        // only known after it, and the fans request is skipped when hostId is empty.
        initHeaderData();
        if (!TextUtils.isEmpty(hostId)) {
            getFansData(hostId);
        }
    }

    /**
     * 主播信息
     */
    private void initHeaderData() {

        // Data comes either from a serialized host model or, failing that, from separate string
        // extras; only the first path sets hostInfo.
        if (getIntent().hasExtra("hostInfo") && getIntent().getSerializableExtra("hostInfo") != null) {
            hostInfo = (LiveHostModel.Model) getIntent().getSerializableExtra("hostInfo");
            if (hostInfo != null) {
                hostImage = hostInfo.hostImage;
                hostHomeName = hostInfo.hostHomeName;
                homeLable = hostInfo.homeLable;
                visitCount = hostInfo.lookNum;
                hostCare = hostInfo.hostCare + "";
                todayPoint = hostInfo.todayPoint;
                hostId = hostInfo.id;
                mEmUserName = hostInfo.hostName;
                hostIntroduction = hostInfo.hostIntroduction;
                hsotAsk = hostInfo.hsotAsk + "";
                PLOG.jLog().i("---------------------------------- u Username ----->> " + mEmUserName + "  : " + hostInfo.hostName);
                PLOG.jLog().i("---------------------------------- u hostHomeName ----->> " + mEmUserName + "  : " + hostInfo.hostHomeName);
                // Each chat house entry is routed by houseType: "0" sets writingRoomId, "1"
                // voiceRoomId, "2" groupId, and other types are ignored. A later entry of the same
                // type replaces an earlier one. For example, entries of type "0" and "2" leave
                // voiceRoomId as "".
                if (hostInfo.listChatHouse != null) {
                    for (int i = 0; i < hostInfo.listChatHouse.size(); i++) {
                        if (hostInfo.listChatHouse.get(i).houseType.equals("0")) {
                            writingRoomId = hostInfo.listChatHouse.get(i).id;
                        } else if (hostInfo.listChatHouse.get(i).houseType.equals("1")) {
                            voiceRoomId = hostInfo.listChatHouse.get(i).id;
                        } else if (hostInfo.listChatHouse.get(i).houseType.equals("2")) {
                            groupId = hostInfo.listChatHouse.get(i).id;
                        }
                    }
                }

                // isCare equal to "0" counts as followed; singleChatClick repeats the same test to
                // decide whether a visitor may chat.
                if (!TextUtils.isEmpty(hostInfo.isCare) && hostInfo.isCare.equals("0")) {
                    mAddCare.setText("已关注");
                } else {
                    mAddCare.setText("未关注");
                }
            } else {

                PLOG.jLog().i("---------------------------------- u hostHomeName ----->> hostInfo  null");
            }

        } else {
            if (getIntent() != null) {
                // In this path mEmUserName is set from the signed-in user's own IM name, the same
                // getter isUserLive compares against, so the page is handled as the owner's room
                // while hostInfo stays null.
                writingRoomId = getIntent().getStringExtra("writingRoomId");
                voiceRoomId = getIntent().getStringExtra("voiceRoomId");
                groupId = getIntent().getStringExtra("groupId");
                hostId = getIntent().getStringExtra("hostId");
                homeLable = getIntent().getStringExtra("homeLable");
                hostCare = getIntent().getStringExtra("hostCare");
                hostHomeName = getIntent().getStringExtra("hostHomeName");
                hsotAsk = getIntent().getStringExtra("hsotAsk");
                visitCount = getIntent().getStringExtra("visitCount");
                hostIntroduction = getIntent().getStringExtra("hostIntroduction");
                todayPoint = getIntent().getStringExtra("todayPoint");
                hostImage = getIntent().getStringExtra("hostImage");
                mEmUserName = UserGlobal.getInstance().getImUserNmae();
            }
        }

        // Stores the host IM name and id in the UserGlobal singleton, replacing any host stored
        // there before.
        UserGlobal.getInstance().setImHostNmae(mEmUserName);
        UserGlobal.getInstance().setImHostId(hostId);
        mTodayView.setText(todayPoint);
        mOnlingNum.setText(visitCount);
        mHasCared.setText(hostCare);
        mHostSign.setText(homeLable);
        mHostName.setText(hostHomeName);
        mSimpleIntro.setText(hostIntroduction);
        mAskNum.setText(hsotAsk);


        // An empty image URL falls back to WPConfig.kBASEURL; the default avatar shows while
        // Picasso loads.
        Picasso.with(this).load(TextUtils.isEmpty(hostImage) ? WPConfig.kBASEURL : hostImage).placeholder(R.drawable.touxiang_moren).into(mHostIv);
        setTitleName(hostHomeName + "的直播间", "", false);

        // publishTime is today's local date as year-month-day, computed once here and sent as the
        // "time" extra when today's view point is opened.
        String sDateFormat = "yyyy-MM-dd";
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(sDateFormat);
        publishTime = dateFormat.format(date);

        // Owners get an edit action that opens ApplyAnchorActivity in change mode with hostInfo,
        // which is null when the page came from the extras path.
        if (isUserLive()) {
            setRightTitle("修改", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(LiveAnchorDetailActivity.this, ApplyAnchorActivity.class)
                            .putExtra("change", true)
                            .putExtra("changeInfo", hostInfo)
                    );
                }
            });
        }
    }

    /**
     * 私聊按钮
     */
    @OnClick(R.id.tv_anchor_mail)
    void singleChatClick() {
        // Owners open the chat list with all three room ids; note that "roomid" carries the
        // writing room and "roomId" the voice room, keys that differ only in case.
        if (isUserLive()) {
            startActivity(new Intent(this, ChatListActivity.class)
                    .putExtra("groupid", groupId)
                    .putExtra("roomid", writingRoomId)
                    .putExtra("roomId", voiceRoomId)
                    .putExtra("emuserid", mEmUserName)
                    .putExtra("nickname", hostHomeName)
            );
        } else {
            // Visitors may start a private chat only with a followed host; with hostInfo null, a
            // visitor always gets the follow-first toast.
            if (hostInfo != null && !TextUtils.isEmpty(hostInfo.isCare) && hostInfo.isCare.equals("0")) {
                startActivity(new Intent(this, SingleChatActivity.class)
                        .putExtra("userId", mEmUserName)
                        .putExtra("nickname", hostHomeName));
            } else {
                showToast("您还没有关注该主播,请先关注!");
            }
        }
    }

    private boolean isUserLive() {
        // The signed-in user's IM name is the receiver of equals, so a null mEmUserName simply
        // yields false.
        return UserGlobal.getInstance().getImUserNmae().equals(mEmUserName);
    }

    /**
     * 主播点击监听
     */
    View.OnClickListener listener = new View.OnClickListener() {
        // Every intent starts with hostId and userType "host"; each case then sets the target
        // screen and adds its own extras, and ids without a case do nothing.
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("hostId", hostId);
            intent.putExtra("userType", "host");

            switch (v.getId()) {
                case R.id.tv_anchor_today_view:
                    // With no text for today's view point, the tap is ignored.
                    if (!TextUtils.isEmpty(todayPoint)) {
                        intent.setClass(LiveAnchorDetailActivity.this, HostLivePointContentActivity.class);
                        intent.putExtra("content", todayPoint);
                        intent.putExtra("time", publishTime);
                        startActivity(intent);
                    }
                    break;

                case R.id.layout_anchor_last_live:
                    intent.setClass(LiveAnchorDetailActivity.this, LiveLastLivedActivity.class);
                    startActivity(intent);
                    break;

                case R.id.layout_anchor_gallery:
                    // isHost passes the owner check along so the gallery can tell owner from
                    // visitor.
                    intent.putExtra("isHost", isUserLive());
                    intent.setClass(LiveAnchorDetailActivity.this, LiveAnchorGalleryActivity.class);
                    startActivity(intent);
                    break;

                // Owners go to LiveMyGiftActivity and visitors to LiveGiftStoreActivity.
                case R.id.tv_anchor_send_gift:
                    if (isUserLive()) {
                        intent.setClass(LiveAnchorDetailActivity.this, LiveMyGiftActivity.class);
                        startActivity(intent);
                    } else {

                        intent.setClass(LiveAnchorDetailActivity.this, LiveGiftStoreActivity.class);
                        startActivity(intent);
                    }
                    break;

                case R.id.layout_anchor_like_ask:
                    intent.putExtra("isHost", isUserLive());
                    intent.setClass(LiveAnchorDetailActivity.this, LiveLikeAskActivity.class);
                    startActivity(intent);
                    break;

                case R.id.layout_anchor_live_room:

                    intent.setClass(LiveAnchorDetailActivity.this, UserLiveRoomActivity.class);

                    // The room ids go out under "writingRoomId" and "voiceRoomId" here, unlike the
                    // "roomid"/"roomId" keys used in singleChatClick.
                    startActivity(intent
                            .putExtra("groupid", groupId)
                            .putExtra("writingRoomId", writingRoomId)
                            .putExtra("voiceRoomId", voiceRoomId)
                            .putExtra("emuserid", mEmUserName)
                            .putExtra("nickname", hostHomeName));
                    break;

                case R.id.tv_simple_intro:

                    //简介
                    intent.putExtra("hostIntro", hostIntroduction);
                    intent.putExtra("hostName", hostHomeName);
                    intent.setClass(LiveAnchorDetailActivity.this, LiveHostIntroduceActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_anchor_reserva:

                    // Both branches share the startActivity below; only the target class depends
                    // on ownership.
                    if (isUserLive()) {
                        intent.setClass(LiveAnchorDetailActivity.this, AppointmentListActivity.class);

                    } else {
                        intent.setClass(LiveAnchorDetailActivity.this, RequestAppointmentActivity.class);
                    }
                    startActivity(intent);
                    break;

                case R.id.tv_anchor_attention:
                    // For visitors the follow label opens nothing here; only owners reach
                    // ConcernedLiveActivity.
                    if (isUserLive()) {
                        intent.setClass(LiveAnchorDetailActivity.this, ConcernedLiveActivity.class);
                        startActivity(intent);
                    }
                    break;

                case R.id.tv_anchor_time:
                    intent.setClass(LiveAnchorDetailActivity.this, HistoryLivePointActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_anchor_gift_num:
                    intent.setClass(LiveAnchorDetailActivity.this, LiveAnchorFansActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * EventBus calls this on the main thread for each posted AddAnchorModel while registered. Only
     * non-empty fields replace the shown text, and the cached strings are not updated, so the
     * title and later intents keep the old values.
     */
    public void onEventMainThread(AddAnchorModel model) {
        if (!StringUtils.isEmpty(model.result.hostHomeName))
            mHostName.setText(model.result.hostHomeName);
        if (!StringUtils.isEmpty(model.result.hostIntroduction))
            mSimpleIntro.setText(model.result.hostIntroduction);
        if (!StringUtils.isEmpty(model.result.homeLable))
            mHostSign.setText(model.result.homeLable);

    }

    /**
     * 登录聊天
     */
    private void joinChatRoom(final String roomId) {

        // Join success is ignored. On error the same id is rejoined straight away while the id is
        // not empty and the screen is still open.
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(EMChatRoom value) {
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (!TextUtils.isEmpty(roomId) && !isFinishing()) {
                    joinChatRoom(roomId);
                }
            }
        });
    }

    private void setViewAdapter(List<LiveFansModel.ResultEntity.ListEntity> mList) {
        // A new adapter is built on every call and replaces the previous one on the list.
        mAdapter = new AnchorFansAdapter(this, mList, false);
        mAnchorFansList.setAdapter(mAdapter);
    }

    /**
     * 获取礼物列表
     */
    private void getFansData(String hostId) {
        // The host id is sent with the fixed arguments "3" and "1"; MyCallBack delivers the result
        // to success or failure.
        WPRetrofitManager.builder().getHomeModel().getFansList(hostId, "3", "1", new MyCallBack<LiveFansModel>() {
            @Override
            public void success(LiveFansModel liveFansModel, Response response) {
                // A response that is not successful, or a failure, leaves the list without an
                // adapter. A success with a null result sets an adapter over the empty list made
                // in initView. A count of 12 shows as "12份礼物".
                if (liveFansModel.isSuccess()) {
                    if (liveFansModel.result != null) {
                        mGiftTotals.setText(liveFansModel.result.count + "份礼物");
                        mList = liveFansModel.result.list;
                    }
                    setViewAdapter(mList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only visitors leave the three rooms, so the owner stays joined after closing;
        // unregistering happens before super.onDestroy.
        if (!isUserLive()) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(writingRoomId);
            EMClient.getInstance().chatroomManager().leaveChatRoom(voiceRoomId);
            EMClient.getInstance().chatroomManager().leaveChatRoom(groupId);
        }
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
