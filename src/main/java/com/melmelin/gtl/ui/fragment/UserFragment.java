/*
 * Builds a user profile screen: a header with the name, the avatar and, for any user type other
 * than "1", three statistics, shown above an expandable menu list of five groups. Each onResume
 * rebuilds the group and child lists in initData, attaches a new adapter that reads those lists,
 * expands every group, and logs in again with the stored credentials to refresh the name and
 * avatar. Child clicks map a group and child position either to an activity launch or to a server
 * check whose reply decides between a launch and a toast. Avatar changes arrive as EventBus events
 * on the main thread, which either reload the avatar from UserGlobal or upload a picked image file
 * and save its server filename to the profile.
 */
package com.melmelin.gtl.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.GetMyUserType;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.BaseStringCodeModel;
import com.melmelin.gtl.models.GetOneHostModel;
import com.melmelin.gtl.models.LoginModel;
import com.melmelin.gtl.models.ThrowNameModel;
import com.melmelin.gtl.models.Updateurl;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ApplyActivity;
import com.melmelin.gtl.ui.activity.ApplyAnchorActivity;
import com.melmelin.gtl.ui.activity.AppointmentListActivity;
import com.melmelin.gtl.ui.activity.ChiCangActivity;
import com.melmelin.gtl.ui.activity.CxMyQuestActivity;
import com.melmelin.gtl.ui.activity.ExpertAttentionActivity;
import com.melmelin.gtl.ui.activity.FunArticleActivity;
import com.melmelin.gtl.ui.activity.LiveAnchorGalleryActivity;
import com.melmelin.gtl.ui.activity.LiveLikeAskActivity;
import com.melmelin.gtl.ui.activity.LiveMyGiftActivity;
import com.melmelin.gtl.ui.activity.LivePopularActivity;
import com.melmelin.gtl.ui.activity.MainActivity;
import com.melmelin.gtl.ui.activity.MarketHistoryOrderActivity;
import com.melmelin.gtl.ui.activity.PayActivity;
import com.melmelin.gtl.ui.activity.PostGuActivity;
import com.melmelin.gtl.ui.activity.SettingActivity;
import com.melmelin.gtl.ui.activity.UserIntegralActivity;
import com.melmelin.gtl.ui.activity.VIPActivity;
import com.melmelin.gtl.ui.activity.YaoQingZhuCeActivity;
import com.melmelin.gtl.ui.widget.exten.PinnedHeaderExpandableListView;
import com.melmelin.gtl.ui.widget.exten.StickyLayout;
import com.melmelin.gtl.ui.wjview.ActionSheet;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Acts as its own click, child-click, group-click, pinned-header, sticky-layout and action-sheet
 * listener, so all of these callbacks share the fields below.
 */
public class UserFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener,

        StickyLayout.OnGiveUpTouchEventListener, ActionSheet.ActionSheetListener {

    /**
     * Root view of the fragment, kept in a field so the server callbacks and the EventBus handler
     * can look up the name label after onCreateView has returned.
     */
    private View view;
    private MyexpandableListAdapter adapter;
    private PinnedHeaderExpandableListView expandableListView;
    private StickyLayout stickyLayout;
    /**
     * Group headers; index i here pairs with index i of childList, and the adapter reads both
     * lists directly, so they must always have the same size (initData fills five of each).
     */
    private ArrayList<Group> groupList;
    /**
     * Child rows per group; the order inside each list has to match the position switches in
     * onChildClick, or a tap opens the wrong screen.
     */
    private ArrayList<List<UserFragmentModel>> childList;
    private RoundedImageView headeImageView;
    /**
     * Statistic labels that only getMyMessage fills in.
     */
    private TextView tvPaiMing, tvYll, tvHpd;
    /**
     * User type captured during initData and read again in onChildClick for child 6 of group 0, so
     * the row label and the action taken stay based on the same value.
     */
    private String userType;
    /**
     * Preferences named "user_info", opened in onActivityCreated; onResume reads the username,
     * nickname and password from them, and getInfo writes back the nickname and user_headimage.
     */
    SharedPreferences sp_user_info;
    /**
     * Values cached from the preferences on each onResume; nickname is the baseline that the login
     * reply is compared against.
     */
    String nickname, password, name;
    /**
     * Read from UserGlobal in onResume; "1" hides the statistics block, any other value shows it
     * and loads its numbers.
     */
    String usertype;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,        Bundle savedInstanceState) {

        // If a previous root view is still attached to a parent, it is detached before a new
        // layout is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.user_fragment, container, false);
        } catch (InflateException e) {
        }
        tvPaiMing = (TextView) view.findViewById(R.id.tv_throwname_season_ranking_nummber);
        tvYll = (TextView) view.findViewById(R.id.tv_throwname_profit_rate_nummber);
        tvHpd = (TextView) view.findViewById(R.id.tv_throwname_comments_nummmber);
        // Both the avatar and the sticky header route their taps to onClick, which tells them
        // apart by view id.
        view.findViewById(R.id.iv_throwname_headpicture).setOnClickListener(this);
        view.findViewById(R.id.sticky_header2).setOnClickListener(this);
        headeImageView = (RoundedImageView) view.findViewById(R.id.iv_throwname_headpicture);
        expandableListView = (PinnedHeaderExpandableListView) view.findViewById(R.id.expandablelist);
        stickyLayout = (StickyLayout) view.findViewById(R.id.sticky_layout);
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        stickyLayout.setOnGiveUpTouchEventListener(this);
        // The guard keeps one subscription even when onCreateView runs more than once for the same
        // instance; the only matching unregister call is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mode 0 is Context.MODE_PRIVATE.
        sp_user_info = getActivity().getSharedPreferences("user_info", 0);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // initData has to run before the adapter is created, because the adapter reads groupList
        // and childList whenever the list asks it for rows.
        initData();
        PLOG.jLog().e("===");
        adapter = new MyexpandableListAdapter(getActivity());
        expandableListView.setAdapter(adapter);
        PLOG.jLog().e("===");
        // With a freshly set adapter every group is collapsed, so the flat item count equals the
        // group count, here 5; it is read once before the loop because each expandGroup call makes
        // the count grow.
        int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
        // The callback body is empty, so nothing here waits for it; the next line reads whatever
        // type UserGlobal holds at that moment.
        new GetMyUserType(getActivity(), new GetMyUserType.successGetType() {
            @Override
            public void myType() {

            }
        });
        usertype = UserGlobal.getInstance().getUserType();
        // Missing keys default to empty strings, which makes getInfo skip the login and show the
        // default avatar.
        name = sp_user_info.getString("username", "");
        nickname = sp_user_info.getString("nickname", "");
        password = sp_user_info.getString("password", "");
        getInfo(name, password);
        ((TextView) view.findViewById(R.id.tv_thorwname_name)).setText(nickname.equals("") ? name : nickname);
        // Type "1" hides the statistics block; every other type shows it and requests its numbers
        // from the server.
        if (usertype.equals("1")) {
            view.findViewById(R.id.mine_usertype2).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.mine_usertype2).setVisibility(View.VISIBLE);
            getMyMessage();
        }
    }

    /**
     * Requests the statistics for the current user id; each of the three values falls back to "0"
     * when it is null or empty, and the last two are passed through ImageUrlHelper.formatText
     * before display while the ranking is shown as received.
     */
    private void getMyMessage() {
        WPRetrofitManager.builder().getHomeModel().tgdetail(UserGlobal.getInstance().getUserid(), new MyCallBack<ThrowNameModel>() {
            @Override
            public void success(ThrowNameModel throwNameModel, Response response) {
                tvPaiMing.setText(throwNameModel.fss != null && !"".equals(throwNameModel.fss) ? throwNameModel.fss : "0");
                tvYll.setText(ImageUrlHelper.formatText(throwNameModel.sjsyll != null && !"".equals(throwNameModel.sjsyll) ? throwNameModel.sjsyll : "0"));
                tvHpd.setText(ImageUrlHelper.formatText(throwNameModel.hpl != null && !"".equals(throwNameModel.hpl) ? throwNameModel.hpl : "0"));
            }

            @Override
            public void failure(RetrofitError error) {
                // Shows a toast; the labels keep whatever text they had before.
                showToast("获取信息失败");
            }
        });
    }

    /**
     * Logs in again with the stored name, password and registration id, passing null for the
     * remaining four arguments, to pull the current nickname and avatar.
     */
    private void getInfo(final String name, String password) {
        if (!"".equals(name) && !"".equals(password)) {
            WPRetrofitManager.builder().getUserModel().login(name, password, UserGlobal.getInstance().getRegistrationId(), null, null, null, null, new MyCallBack<LoginModel>() {
                @Override
                public void success(LoginModel loginModel, Response response) {
                    // Appending "" turns errorCode into a string whatever its declared type, and
                    // "0" is treated as success.
                    if ((loginModel.errorCode + "").equals("0")) {
                        // The name label, the preferences and the UserGlobal nickname are updated
                        // only when the server nickname differs from the cached one; the avatar
                        // path is saved to the preferences only in that branch, while the avatar
                        // image below is loaded in either case.
                        if (!loginModel.user.nickname.equals(nickname)) {
                            ((TextView) view.findViewById(R.id.tv_thorwname_name)).setText(loginModel.user.nickname);
                            sp_user_info.edit().putString("nickname", loginModel.user.nickname).putString("user_headimage", loginModel.user.tx).commit();
                            UserGlobal.getInstance().setNickname(loginModel.user.nickname);
                            UserGlobal.getInstance().setImUserNmae(loginModel.user.im_username);
                        }
                        // The formatted avatar URL is also stored in UserGlobal, where the
                        // "refresh" event handler and the error branch later read it from.
                        String path = ImageUrlHelper.formatUrl(loginModel.user.tx);
                        UserGlobal.getInstance().setTx(path);
                        // The default avatar drawable is shown until Picasso finishes loading, and
                        // also stays in place if the load fails.
                        Picasso.with(context).load(path).
                                placeholder(R.drawable.touxiang_moren).into(headeImageView);

                    } else {
                        ((TextView) view.findViewById(R.id.tv_thorwname_name)).setText(UserGlobal.getInstance().getNickname());
                        // On a non-zero error code, the nickname and avatar already held in
                        // UserGlobal are shown instead.
                        String path = ImageUrlHelper.formatUrl(UserGlobal.getInstance().getTx());
                        Picasso.with(context).load(path).
                                placeholder(R.drawable.touxiang_moren).into(headeImageView);
                    }
                }

                // On network failure nothing changes, so the label keeps the preference value set
                // in onResume.
                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            // With no stored credentials, the default avatar is set as the view's background and
            // no request is sent.
            headeImageView.setBackground(getResources().getDrawable(R.drawable.touxiang_moren));
        }

    }

    @Override
    public void onClick(View arg0) {
        // The avatar opens an action sheet with a cancel button and two options, whose indexes 0
        // and 1 are handled in onOtherButtonClick; the sticky header opens ApplyActivity.
        switch (arg0.getId()) {
            case R.id.iv_throwname_headpicture:
                ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍一张", "选一张")
                        .setCancelableOnTouchOutside(true).setListener(this).show();

                break;
            case R.id.sticky_header2:
                getActivity().startActivity(new Intent(getActivity(), ApplyActivity.class));
                break;
        }

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;

    }

    @Override
    protected void initData() {
        // Group 0 gets an empty name so its header is hidden in getGroupView; the other names
        // carry two leading spaces as an indent, and group 4 holds only spaces, so its header is
        // shown but blank.
        groupList = new ArrayList<Group>();
        for (int i = 0; i < 5; i++) {
            Group group = new Group();
            if (i == 0) {
                group.name = "";
            } else if (2 == i) {
                group.name = "  练习区";
            } else if (3 == i) {
                group.name = "  比赛区";
            } else if (1 == i) {
                group.name = "  直播间";
            } else {
                group.name = "  ";
            }
            groupList.add(group);
        }
        childList = new ArrayList<List<UserFragmentModel>>();
        // Each index gets its own child list: group 0 has 9 rows, group 1 has 6, and groups 2, 3
        // and 4 have one each.
        for (int i = 0; i < groupList.size(); i++) {
            ArrayList<UserFragmentModel> childTemp;
            if (i == 0) {
                childTemp = new ArrayList<UserFragmentModel>();
                UserFragmentModel person = new UserFragmentModel();
                person.name = "我的积分明细";
                person.icon = getResources().getDrawable(R.drawable.myendes);
                childTemp.add(person);
                UserFragmentModel people = new UserFragmentModel();
                people.name = "我的积分充值";
                people.icon = getResources().getDrawable(R.drawable.myenadd);
                childTemp.add(people);
                UserFragmentModel people1 = new UserFragmentModel();
                people1.name = "我的历史订单";
                people1.icon = getResources().getDrawable(R.drawable.mybankdes);
                childTemp.add(people1);
                UserFragmentModel people2 = new UserFragmentModel();
                people2.name = "我的提问";
                people2.icon = getResources().getDrawable(R.drawable.mysp);
                childTemp.add(people2);

                // The user type is read here, and again two steps later with the same result, to
                // choose the label of row 6 below.
                userType = UserGlobal.getInstance().getUserType();
                UserFragmentModel people3 = new UserFragmentModel();
                people3.name = "注册邀请";
                people3.icon = getResources().getDrawable(R.drawable.yaoqing);
                childTemp.add(people3);

                userType = UserGlobal.getInstance().getUserType();
                UserFragmentModel people9 = new UserFragmentModel();
                people9.name = "我的牛人关注";
                people9.icon = getResources().getDrawable(R.drawable.img_user_global_index);
                childTemp.add(people9);

                // Type "2" gets the article entry and every other type gets the qualification
                // application entry; both take position 6, so onChildClick checks userType again
                // to choose the action.
                if (userType.equals("2")) {
                    UserFragmentModel people6 = new UserFragmentModel();
                    people6.name = "发表文章";
                    people6.icon = getResources().getDrawable(R.drawable.zige_pic);
                    childTemp.add(people6);
                } else {
                    UserFragmentModel people5 = new UserFragmentModel();
                    people5.name = "申请投顾资质";
                    people5.icon = getResources().getDrawable(R.drawable.zige_pic);
                    childTemp.add(people5);
                }
                UserFragmentModel people4 = new UserFragmentModel();
                people4.name = "VIP申请";
                people4.icon = getResources().getDrawable(R.drawable.vip_pic);
                childTemp.add(people4);

                UserFragmentModel people10 = new UserFragmentModel();
                people10.name = "牛人申请表";
                people10.icon = getResources().getDrawable(R.drawable.vip_pic);
                childTemp.add(people10);

            } else if (i == 2) {
                childTemp = new ArrayList<UserFragmentModel>();
                UserFragmentModel people = new UserFragmentModel();
                people.name = "我的仓位";
                people.icon = getResources().getDrawable(R.drawable.mycl);
                childTemp.add(people);
            } else if (i == 3) {
                childTemp = new ArrayList<UserFragmentModel>();
                UserFragmentModel people = new UserFragmentModel();
                people.name = "我的仓位";
                people.icon = getResources().getDrawable(R.drawable.mycl);
                childTemp.add(people);
            } else if (i == 1) {
                // Six rows whose order matches cases 0 to 5 of the group 1 switch in onChildClick.
                childTemp = new ArrayList<UserFragmentModel>();
                UserFragmentModel people3 = new UserFragmentModel();
                people3.name = "申请主播";
                people3.icon = getResources().getDrawable(R.drawable.yaoqing);
                childTemp.add(people3);

                UserFragmentModel person = new UserFragmentModel();
                person.name = "我关注的播主";
                person.icon = getResources().getDrawable(R.drawable.live_my_attention);
                childTemp.add(person);

                UserFragmentModel person1 = new UserFragmentModel();
                person1.name = "我的百宝箱";
                person1.icon = getResources().getDrawable(R.drawable.live_my_gallery);
                childTemp.add(person1);

                UserFragmentModel person2 = new UserFragmentModel();
                person2.name = "我的送礼";
                person2.icon = getResources().getDrawable(R.drawable.live_my_gift);
                childTemp.add(person2);

                UserFragmentModel person4 = new UserFragmentModel();
                person4.name = "我的问股";
                person4.icon = getResources().getDrawable(R.drawable.live_my_ask);
                childTemp.add(person4);

                UserFragmentModel person5 = new UserFragmentModel();
                person5.name = "我的预约";
                person5.icon = getResources().getDrawable(R.drawable.live_my_reserva);
                childTemp.add(person5);

            } else {
                // The remaining index, group 4, holds only the settings row.
                childTemp = new ArrayList<UserFragmentModel>();
                UserFragmentModel people = new UserFragmentModel();
                people.name = "设置";

                people.icon = getResources().getDrawable(R.drawable.setting);
                childTemp.add(people);
            }
            childList.add(childTemp);
        }

    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
        switch (groupPosition) {
            case 0:
                switch (childPosition) {
                    case 0:
                        startActivity(new Intent(getActivity(), UserIntegralActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), PayActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), MarketHistoryOrderActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), CxMyQuestActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), YaoQingZhuCeActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), ExpertAttentionActivity.class));
                        break;
                    case 6:
                        // Uses userType from the last initData, so it matches the row label shown:
                        // "2" opens FunArticleActivity with TouGu set to true, any other type
                        // checks the application status through isTougu.
                        if (userType.equals("2")) {
                            startActivity(new Intent().putExtra("TouGu", true).setClass(getActivity(), FunArticleActivity.class));
                        } else {
                            isTougu();
                        }
                        break;
                    case 7:
                        // The type field is set before the request; its callback reads the field
                        // when the reply arrives, so it acts on the most recent tap.
                        type = "v";
                        pdNRVIP();
                        break;
                    case 8:
                        type = "n";
                        pdNRVIP();
                        break;
                }
                break;
            case 1:
                // One intent carrying "userType" = "user" is shared by cases 1 to 5; case 0 does
                // not use it and goes through the host status check instead.
                Intent broadcast = new Intent();
                broadcast.putExtra("userType", "user");
                switch (childPosition) {
                    case 0:
                        getHostMsg();
                        break;
                    case 1:
                        broadcast.setClass(getActivity(), LivePopularActivity.class);
                        startActivity(broadcast);
                        break;
                    case 2:
                        broadcast.setClass(getActivity(), LiveAnchorGalleryActivity.class);
                        startActivity(broadcast);
                        break;
                    case 3:
                        broadcast.setClass(getActivity(), LiveMyGiftActivity.class);
                        startActivity(broadcast);
                        break;
                    case 4:
                        broadcast.setClass(getActivity(), LiveLikeAskActivity.class);
                        startActivity(broadcast);
                        break;
                    case 5:
                        broadcast.setClass(getActivity(), AppointmentListActivity.class);
                        // isHost false opens the appointment list from the viewer's side.
                        broadcast.putExtra("isHost", false);
                        startActivity(broadcast);
                        break;
                }
                break;
            case 2:
                // Groups 2 and 3 open the same activity and differ only by "model" "0" or "1".
                Intent intent = new Intent(getActivity(), ChiCangActivity.class);
                intent.putExtra("model", "0");
                startActivity(intent);
                break;
            case 3:
                Intent intent2 = new Intent(getActivity(), ChiCangActivity.class);
                intent2.putExtra("model", "1");
                startActivity(intent2);
                break;
            case 4:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
        return false;
    }

    /**
     * Checks the user's host status first: a successful reply only shows a toast, errorCode "1"
     * shows a pending-review toast without a launch, "2" shows a rejection toast and then opens
     * the application screen, and any other code opens it without a toast.
     */
    private void getHostMsg() {
        WPRetrofitManager.builder().getHomeModel().getOneHost(new MyCallBack<GetOneHostModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                showToast("获取您的主播信息失败");
            }

            @Override
            public void success(GetOneHostModel getOneHostModel, Response response) {
                super.success(getOneHostModel, response);
                if (getOneHostModel.isSuccess()) {
                    showToast("您已经是主播了");
                } else {
                    if (getOneHostModel.errorCode.equals("1")) {
                        showToast("您已经申请过了,正在审核");
                    } else {
                        if (getOneHostModel.errorCode.equals("2")) {
                            showToast("您的主播申请审核未通过");
                        }
                        startActivity(new Intent().setClass(getActivity(), ApplyAnchorActivity.class));
                    }

                }
            }
        });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,            int groupPosition, long id) {
        // Returning true consumes group taps, so groups cannot be collapsed and stay as onResume
        // expanded them.
        return true;
    }

    @Override
    public View getPinnedHeader() {
        return null;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * Both options cast the host activity to MainActivity, so this fragment has to be hosted by
     * it; index 0 starts the camera and index 1 the photo picker.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                ((MainActivity) getActivity()).startCamera();
                break;
            case 1:
                ((MainActivity) getActivity()).startPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Holds "v" or "n", written by onChildClick just before pdNRVIP runs, and read in pdNRVIP's
     * callback.
     */
    private String type = "";

    /**
     * Sends the user id and type to the server; errorCode "1" opens VIPActivity, plainly for "v"
     * and with the extra "type" = true for "n", and any other code shows errorMsg as a toast,
     * where appending "" turns a null message into the text "null".
     */
    private void pdNRVIP() {
        WPRetrofitManager.builder().getHomeModel().pdNRVIP(UserGlobal.getInstance().getUserid(), type, new MyCallBack<BaseStringCodeModel>() {

            @Override
            public void failure(RetrofitError e) {
                super.failure(e);
            }

            @Override
            public void success(BaseStringCodeModel baseStringCodeModel, Response response) {
                super.success(baseStringCodeModel, response);
                if (baseStringCodeModel.errorCode.equals("1")) {
                    if (type.equals("v")) {
                        startActivity(new Intent(getActivity(), VIPActivity.class));
                    } else if (type.equals("n")) {
                        startActivity(new Intent().putExtra("type", true).setClass(getActivity(), VIPActivity.class));
                    }
                } else {
                    showToast(baseStringCodeModel.errorMsg + "");
                }
            }
        });
    }

    public void isTougu() {// checks the state of the advisor qualification application
        PLOG.jLog().e("====");
        WPRetrofitManager.builder().getHomeModel().pdtgsq(new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // Only successful replies act: pdzt "0" opens PostGuActivity, "1" shows a
                // pending-review toast, and any other value shows errorMsg; an unsuccessful reply
                // shows nothing.
                if (baseModel.isSuccess()) {
                    if (baseModel.pdzt.equals("0")) {
                        startActivity(new Intent(getActivity(), PostGuActivity.class));
                    } else if (baseModel.pdzt.equals("1")) {
                        showToast("您已申请，待审核");
                    } else {
                        showToast(baseModel.errorMsg);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("数据获取失败");
            }
        });
    }

    /**
     * EventBus 2 calls onEventMainThread on the UI thread, so views can be touched here; a path
     * equal to "refresh" reloads the name and avatar from UserGlobal, while any other path is
     * treated as a local image file to upload.
     */
    public void onEventMainThread(com.melmelin.gtl.busmodel.EventBus.HeaderBitmap bitmapa) {
        PLOG.jLog().e("bitmapa.path=============" + bitmapa.path);
        if (bitmapa.path.equals("refresh")) {
            ((TextView) view.findViewById(R.id.tv_thorwname_name)).setText(UserGlobal.getInstance().getNickname());
            String path = ImageUrlHelper.formatUrl(UserGlobal.getInstance().getTx());
            Picasso.with(context).load(path).
                    placeholder(R.drawable.touxiang_moren).into(headeImageView);
        } else {
            ObjectAnimator object = ObjectAnimator.ofFloat(getView(), "alpha", new float[]{0.0f, 5.0f});
            object.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }
            });
            // Sends the file at the event's path as an image/jpeg upload, then saves the returned
            // filename under the "images" key through updateUserInfo; the new bitmap is shown only
            // after both calls succeed, and failures of either call are silent.
            WPRetrofitManager.builder().getUserModel().upload(new MyCallBack<Updateurl>() {
                @Override
                public void success(Updateurl updateurl, Response response) {
                    if (updateurl.isSuccess()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("images", updateurl.filename);

                        WPRetrofitManager.builder().getUserModel().updateUserInfo(map, new MyCallBack<BaseModel>() {
                            @Override
                            public void success(BaseModel baseModel, Response response) {
                                if (baseModel.isSuccess()) {
                                    showToast("更改头像成功");
                                    // Shows the bitmap carried by the event directly instead of
                                    // downloading the uploaded image again.
                                    headeImageView.setImageBitmap(bitmapa.bitmap);

                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            }, new TypedFile("image/jpeg", new File(bitmapa.path)));
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onCreateView, so events stop arriving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    // -------------------------------- holder ----------------------------------------------

    private class Group {
        /**
         * Header text; an empty string hides the header view entirely.
         */
        public String name;
    }

    /**
     * Reads the outer groupList and childList on every call rather than copies, so a new instance
     * is created after each initData in onResume.
     */
    class MyexpandableListAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;

        public MyexpandableListAdapter(Context context) {
            super();
            this.context = context;
            // The inflater created from the passed context is used for every group and child row.
            inflater = LayoutInflater.from(context);
        }

        private Context context;

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns the size of the child list for the group, for example 9 for group 0 and 6
            // for group 1.
            return ((List<UserFragmentModel>) childList.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are just their positions within the current lists.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // ViewHolder pattern: a recycled convertView already carries its holder in its tag, so
            // findViewById runs only when a row is first inflated.
            GroupHolder groupHolder = null;
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = inflater.inflate(R.layout.group, null);
                groupHolder.textView = (TextView) convertView.findViewById(R.id.group);
                // Fake bold is applied through the paint once, when the header view is created.
                groupHolder.textView.getPaint().setFakeBoldText(true);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // Visibility is set in both branches because a recycled header may have been hidden
            // for group 0 before.
            if ("".equals(((Group) getGroup(groupPosition)).name)) {
                groupHolder.textView.setVisibility(View.GONE);
            } else {
                groupHolder.textView.setVisibility(View.VISIBLE);
                groupHolder.textView.setText(((Group) getGroup(groupPosition)).name);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // Same holder reuse as the group views; the label and icon are set on every call
            // because the recycled row may hold another child's data.
            ChildHolder childHolder = null;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = inflater.inflate(R.layout.item_model, null);
                childHolder.textName = (TextView) convertView
                        .findViewById(R.id.textView_un_1);
                childHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView_un_1);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            childHolder.textName.setText(((UserFragmentModel) getChild(groupPosition,
                    childPosition)).name);

            childHolder.imageView.setImageDrawable(((UserFragmentModel) getChild(groupPosition,
                    childPosition)).icon);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or onChildClick would never be called.
            return true;
        }

    }

    /**
     * One menu row: its label and the icon loaded from resources in initData.
     */
    public static class UserFragmentModel {
        public String name;
        public Drawable icon;
    }

    /**
     * Caches the header's text view in the group row tag.
     */
    class GroupHolder {
        TextView textView;
    }

    /**
     * Caches the label and icon views in the child row tag.
     */
    class ChildHolder {
        TextView textName;
        ImageView imageView;
    }

}
