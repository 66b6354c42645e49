/*
 * Shows a paged list of stock questions and answers in one of two modes picked from intent extras:
 * one host's questions fetched by host id, or the logged-in user's own questions. Pages of 10 come
 * back through Retrofit callbacks, and setData either replaces the list (page 1) or appends to it.
 * The page field is shared by refresh, load-more and the EventBus handler, which all set it before
 * starting a request, and failures roll it back. The EventBus registration made in onCreate is
 * removed in onDestroy. Tapping a row opens the detail screen for that item, and the ask button
 * opens the question screen for hostId.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.busmodel.FirstEvent;
import com.melmelin.gtl.models.LiveLikeAskModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class LiveLikeAskActivity extends BaseActionBarActivity implements XListView.IXListViewListener {

    /**
     * Page number sent with each request; it starts at 1 and onLoadMore raises it before fetching.
     */
    private int page = 1;
    /**
     * Stays empty unless a non-empty hostId extra arrives in host mode, and every host-mode reload
     * is skipped while it is empty.
     */
    private String hostId = "";
    private String userType = "";
    /**
     * Picks the endpoint (user questions versus host list) and which layout branch the adapter
     * fills.
     */
    private boolean isUser = false;
    /**
     * Forwarded to the detail screen as "isHost" when a row is tapped.
     */
    private boolean isCurrentHost = false;
    private List<LiveLikeAskModel.ResultBean> mList;
    private LikeAskAdapter mAdapter;

    @Bind(R.id.lv_live_like_ask)
    XListView mLikeAskLv;
    @Bind(R.id.tv_live_want_ask)
    TextView mWantAskTv;

    @Bind(R.id.listviewemptyview_like_ask)
    View emptyview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_like_ask);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        mList = new ArrayList<>();
        mLikeAskLv.setPullRefreshEnable(true);
        mLikeAskLv.setPullLoadEnable(true);
        mLikeAskLv.setXListViewListener(this);
        // With no userType extra, or a value other than "host" or "user", nothing is fetched and
        // the title is left unchanged, but the click listeners below are still set.
        if (getIntent().hasExtra("userType")) {
            userType = getIntent().getStringExtra("userType");
            if (StringUtils.isEquals("host", userType)) {
                isUser = false;
                // The first fetch starts only when the extra is present and non-empty; otherwise
                // hostId stays empty and refresh or load-more do nothing in host mode.
                if (getIntent().hasExtra("hostId") && !TextUtils.isEmpty(getIntent().getStringExtra("hostId"))) {
                    hostId = getIntent().getStringExtra("hostId");
                    getData(hostId);
                }
                mTitleView.setText("爱问股");

                // When the viewer is the host, the ask button is hidden; other viewers of a host's
                // list see it.
                if (getIntent().hasExtra("isHost") && getIntent().getBooleanExtra("isHost", false)) {
                    isCurrentHost = true;
                    mWantAskTv.setVisibility(View.GONE);
                } else {
                    isCurrentHost = false;
                    mWantAskTv.setVisibility(View.VISIBLE);
                }
            } else if (StringUtils.isEquals("user", userType)) {
                isUser = true;
                mWantAskTv.setVisibility(View.GONE);
                mTitleView.setText("我的问股");
                getUserData();
            }
        }

        //咨询
        mWantAskTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hostId may still be empty here if no usable extra arrived.
                Intent intent = new Intent();
                intent.putExtra("hostId", hostId);
                intent.setClass(LiveLikeAskActivity.this, LiveAskQuestionActivity.class);
                startActivity(intent);
            }
        });

        //item点击事件
        mLikeAskLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // List positions run one ahead of mList, so the first data row at position 1 maps
                // to mList index 0; the item is passed as a Serializable extra.
                bundle.putSerializable("likeAskInfo", (Serializable) mList.get(position - 1));
                bundle.putBoolean("isHost", isCurrentHost);
                intent.putExtras(bundle);
                intent.setClass(LiveLikeAskActivity.this, LiveLikeAskDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    //问股列表viewData
    private void setData(List<LiveLikeAskModel.ResultBean> rows) {
        // On page 1, or before any adapter exists, the list and adapter are rebuilt from scratch.
        // Example: page 1 returns 10 rows, giving a new adapter of 10; page 2 then returns 10
        // more, which are appended for 20 in total.
        if (1 == page || mAdapter == null || mList == null) {
            mList = rows;
            mAdapter = new LikeAskAdapter(this, R.layout.item_like_ask, mList, isUser);
            // The empty view is attached only when the first page is null or has no rows.
            if (mList == null || mList.size() == 0) {
                mLikeAskLv.setEmptyView(emptyview);
                emptyview.setVisibility(View.VISIBLE);
            }
            mLikeAskLv.setAdapter(mAdapter);
        } else {
            // Rows are added both to mList, which item clicks read, and to the adapter, which
            // draws the rows, so click indices match what is shown.
            mList.addAll(rows);
            mAdapter.addAll(rows);
        }
    }

    private void getData(String id) {
        // The dialog is created non-cancelable and is dismissed first thing in both callbacks.
        WPProgressHUD.showDialog(this, "加载中..", false).show();
        WPRetrofitManager.builder().getHomeModel().getLikeAskList(id, "10", String.valueOf(page), new MyCallBack<LiveLikeAskModel>() {
            @Override
            public void success(LiveLikeAskModel model, Response response) {
                WPProgressHUD.disMissDialog();
                // An unsuccessful reply on page 1 leaves the list as it was with no message; on
                // later pages it is treated as the end of the data and load-more is turned off.
                if (model.isSuccess()) {
                    setData(model.result);
                    GetDataUtils.builder(LiveLikeAskActivity.this).setRefreshShow(mLikeAskLv, mList, page);
                } else {
                    if (page != 1) {
                        showToast("无更多数据");
                        mLikeAskLv.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                // Undoes the increment from onLoadMore so the same page is asked for next time.
                // Example: load-more moves page from 2 to 3, the request fails, page returns to 2,
                // and the next load-more asks for 3 again. Page never drops below 1.
                if (page > 1) {
                    page -= 1;
                }
                mLikeAskLv.setEmptyView(emptyview);
                emptyview.setVisibility(View.VISIBLE);
                showToast(error.getMessage());
            }
        });
    }

    /**
     * Same flow as getData, but queries by the logged-in user's id from UserGlobal instead of
     * hostId, so it runs even when hostId is empty.
     */
    private void getUserData() {
        WPProgressHUD.showDialog(this, "加载中..", false).show();
        WPRetrofitManager.builder().getHomeModel().getLiveUserAsk(UserGlobal.getInstance().getUserid(), "10", String.valueOf(page), new MyCallBack<LiveLikeAskModel>() {
            @Override
            public void success(LiveLikeAskModel model, Response response) {
                WPProgressHUD.disMissDialog();
                if (model.isSuccess()) {
                    setData(model.result);
                    GetDataUtils.builder(LiveLikeAskActivity.this).setRefreshShow(mLikeAskLv, mList, page);
                } else {
                    if (page != 1) {
                        showToast("无更多数据");
                        mLikeAskLv.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                if (page > 1) {
                    page -= 1;
                }
                mLikeAskLv.setEmptyView(emptyview);
                emptyview.setVisibility(View.VISIBLE);
                showToast(error.getMessage());
            }
        });
    }

    /**
     * Any "ok" FirstEvent reloads the list. It resets the page to 1 first.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (StringUtils.isEquals("ok", msg)) {
            page = 1;
            // In user mode the old rows are not cleared first; the page-1 path in setData replaces
            // them when the reply arrives.
            if (isUser) {
                getUserData();
            } else {
                if (!StringUtils.isEmpty(hostId)) {
                    // In host mode the list and adapter are emptied before fetching, and only when
                    // there is a host id to fetch for.
                    mList.clear();
                    if (mAdapter != null) {
                        mAdapter.clear();
                    }
                    getData(hostId);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh follows the same reset path as the "ok" event: back to page 1, clear in
        // host mode, then fetch.
        page = 1;
        if (isUser) {
            getUserData();
        } else {
            if (!StringUtils.isEmpty(hostId)) {
                mList.clear();
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                getData(hostId);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and the failure callbacks lower it again.
        page += 1;
        if (isUser) {
            getUserData();
        } else {
            if (!StringUtils.isEmpty(hostId)) {
                getData(hostId);
            }
        }
    }

    /**
     * Fills each row of item_like_ask, whose layout has views for both modes; the two modes swap
     * which TextView holds the question and which holds the answer.
     */
    private class LikeAskAdapter extends QuickAdapter<LiveLikeAskModel.ResultBean> {

        private boolean isUser = false;

        public LikeAskAdapter(Context context, int layoutResId, List<LiveLikeAskModel.ResultBean> data, boolean isUser) {
            super(context, layoutResId, data);
            // Captured once per adapter, so a new adapter is needed whenever the mode changes;
            // setData builds one on every page-1 load.
            this.isUser = isUser;
        }

        @Override
        protected void convert(BaseAdapterHelper helper, LiveLikeAskModel.ResultBean item) {
            setItemData(isUser, helper, item);
        }

        private void setItemData(boolean isUser, BaseAdapterHelper helper, LiveLikeAskModel.ResultBean item) {
            //描述问题
            SpannableStringBuilder builder = new SpannableStringBuilder(item.askTitle + " " + item.askDescription);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.throwname_text_yellow));
            // 设置高亮样式一
            builder.setSpan(colorSpan, 0, item.askTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // User mode puts the question into tv_like_ask_answer, the host's reply into
            // tv_like_ask_question, and the host's avatar and nickname into the asker row.
            if (isUser) {
                TextView answerTv = (TextView) helper.getView().findViewById(R.id.tv_like_ask_answer);
                answerTv.setText(builder);
                // An askMark of "1" selects the answered state with a red badge; any other value
                // selects the grey unanswered state. Each branch sets visibility both ways because
                // recycled row views keep whatever the previous item left.
                if (item.askMark.equals("1")) {
                    helper.setText(R.id.tv_like_ask_type, "已回答");
                    helper.setBackgroundColor(R.id.tv_like_ask_type, getResources().getColor(R.color.throwname_text_red));
                    helper.setVisible(R.id.tv_like_ask_question, true);
                    helper.setVisible(R.id.tv_like_ask_time, true);
                    helper.setVisible(R.id.ry_like_asker, true);
                    //加载头像
                    Picasso.with(context).load(item.hostImage).placeholder(R.drawable.touxiang_moren).into((ImageView) helper.getView(R.id.iv_like_ask_avatar));
                    helper.setText(R.id.tv_like_ask_asker, item.hostNickname);
                    //回答问题
                    helper.setText(R.id.tv_like_ask_question, item.replayContent);
                    //回答时间
                    helper.setText(R.id.tv_like_ask_time, "回答时间:" + item.replayYMD + " " + item.replayHMS);
                } else {
                    helper.setText(R.id.tv_like_ask_type, "未回答");
                    helper.setBackgroundColor(R.id.tv_like_ask_type, getResources().getColor(R.color.Grey));
                    helper.setVisible(R.id.tv_like_ask_question, false);
                    helper.setVisible(R.id.tv_like_ask_time, false);
                    helper.setVisible(R.id.ry_like_asker, false);
                }
                //描述问题时间
                helper.setText(R.id.tv_like_ask_answer_time, "提问时间:" + item.askYMD + " " + item.askHMS);
            } else {
                // Host mode puts the question into tv_like_ask_question, the reply into
                // tv_like_ask_answer, and the asking user's name and avatar into the asker row.
                TextView questionTv = (TextView) helper.getView().findViewById(R.id.tv_like_ask_question);
                questionTv.setText(builder);
                if (item.askMark.equals("1")) {
                    helper.setText(R.id.tv_like_ask_type, "已回答");
                    helper.setBackgroundColor(R.id.tv_like_ask_type, getResources().getColor(R.color.throwname_text_red));
                    helper.setVisible(R.id.tv_like_ask_answer, true);
                    helper.setVisible(R.id.tv_like_ask_answer_time, true);
                    helper.setText(R.id.tv_like_ask_answer, item.replayContent);
                    helper.setText(R.id.tv_like_ask_answer_time, "回答时间:" + item.replayYMD + " " + item.replayHMS);
                } else {
                    helper.setText(R.id.tv_like_ask_type, "未回答");
                    helper.setBackgroundColor(R.id.tv_like_ask_type, getResources().getColor(R.color.Grey));
                    helper.setVisible(R.id.tv_like_ask_answer, false);
                    helper.setVisible(R.id.tv_like_ask_answer_time, false);
                }
                helper.setText(R.id.tv_like_ask_asker, item.userNickname);
                //加载头像
                Picasso.with(context).load(TextUtils.isEmpty(item.userIamge) ? WPConfig.kBASEURL : item.userIamge).placeholder(R.drawable.touxiang_moren).into((ImageView) helper.getView(R.id.iv_like_ask_avatar));
                //描述问题时间
                helper.setText(R.id.tv_like_ask_time, "提问时间:" + item.askYMD + " " + item.askHMS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate so no further events reach this activity once
        // it is destroyed.
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
    }
}
