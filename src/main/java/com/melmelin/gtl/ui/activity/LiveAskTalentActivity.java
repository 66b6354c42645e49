/*
 * Shows a pull-to-refresh list of hosts fetched from the server ten at a time, and opens a host
 * page or a question form from it. onCreate sets the layout, then init attaches the list listeners
 * and getData requests the current page. A successful reply goes to setData, which either builds a
 * new adapter or appends to the existing one. The page field is shared state: onRefresh resets it
 * to 1, onLoadMore raises it before calling getData, and a failed request lowers it again.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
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

public class LiveAskTalentActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    /**
     * 1-based page number sent with each request; setData reads it to choose between replacing and
     * appending rows.
     */
    private int page = 1;
    @Bind(R.id.lv_ask_talent)
    XListView mAskTalentLv;
    @Bind(R.id.listviewemptyview_ask_talent)
    View emptyview;
    private List<LiveHostModel.Model> mList;
    private AskTalentAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_ask_talent);
        mTitleView.setText("问股达人");
        init();
        getData();
    }

    private void init() {
        mList = new ArrayList<>();
        mAskTalentLv.setXListViewListener(this);
        mAskTalentLv.setPullLoadEnable(true);
        mAskTalentLv.setPullRefreshEnable(true);
        mAskTalentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list has a header row, so list positions are one ahead of the adapter; position
                // 1 maps to adapter index 0.
                intent.putExtra("hostId", mAdapter.getItem(position - 1).id);
                intent.putExtra("userType", "host");
                // isHost is true only when the row's userId equals the logged-in user's id.
                if (StringUtils.isEquals(mAdapter.getItem(position - 1).userId, UserGlobal.getInstance().getUserid())) {
                    intent.putExtra("isHost", true);
                } else {
                    intent.putExtra("isHost", false);
                }
                intent.setClass(LiveAskTalentActivity.this, LiveLikeAskActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setData(List<LiveHostModel.Model> list) {
        // Pages after the first append to the existing list and adapter. Page 1, or a missing
        // adapter, builds a new adapter around the returned list, so a refresh replaces all rows.
        if (1 != page && mAdapter != null && mList != null) {
            mList.addAll(list);
            mAdapter.addAll(list);
        } else {
            mList = list;
            mAdapter = new AskTalentAdapter(this, R.layout.item_live_ask_talent, mList);
            // The empty view is attached only when a first page comes back empty.
            if (mList == null || mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                mAskTalentLv.setEmptyView(emptyview);
            }
            mAskTalentLv.setAdapter(mAdapter);
        }
    }

    private void getData() {
        WPRetrofitManager.builder().getHomeModel().getAskTalent("10", String.valueOf(page), new MyCallBack<LiveHostModel>() {
            @Override
            public void success(LiveHostModel liveHostModel, Response response) {
                // A null result on a later page means the end was reached, so load-more is turned
                // off; on page 1 a null result leaves the list unchanged.
                if (liveHostModel.result != null) {
                    setData(liveHostModel.result);
                    GetDataUtils.builder(LiveAskTalentActivity.this).setRefreshShow(mAskTalentLv,
                            mList, page);
                } else {
                    if (page != 1) {
                        showToast("无更多数据");
                        mAskTalentLv.setPullLoadEnable(false);
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Page 1 is never lowered. A failed page-3 request, for example, sets page back to
                // 2, so the next load-more retries page 3.
                if (page > 1) {
                    page--;
                }
                emptyview.setVisibility(View.VISIBLE);
                mAskTalentLv.setEmptyView(emptyview);
                ToastUtils.show(LiveAskTalentActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled because an earlier end-of-data reply may have turned it off.
        page = 1;
        mList.clear();
        mAskTalentLv.setPullLoadEnable(true);
        getData();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and lowered again if the request fails.
        page++;
        getData();
    }


    /**
     * Fills one row per host with the host's name, introduction, question count and avatar.
     */
    private class AskTalentAdapter extends QuickAdapter<LiveHostModel.Model> {
        public AskTalentAdapter(Context context, int layoutResId, List<LiveHostModel.Model> data) {
            super(context, layoutResId, data);
        }


        @Override
        protected void convert(BaseAdapterHelper helper, final LiveHostModel.Model item) {
            helper.setText(R.id.tv_ask_talent_name, item.hostHomeName);
            helper.setText(R.id.tv_ask_talent_sign, item.hostIntroduction);
            helper.setText(R.id.tv_ask_talent_ask_num, item.hsotAsk + "");
            Picasso.with(context).load(item.hostImage).into((ImageView) helper.getView(R.id.iv_ask_talent_avatar));
            // The ask button is hidden on the row whose userId is the logged-in user's.
            if (StringUtils.isEquals(item.userId, UserGlobal.getInstance().getUserid())) {
                helper.setVisible(R.id.tv_ask_talent_ask, false);
            } else {
                helper.setVisible(R.id.tv_ask_talent_ask, true);
            }
            // The listener is set on every bind, even when the button is hidden, and opens the
            // question form for this row's host id.
            helper.setOnClickListener(R.id.tv_ask_talent_ask, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LiveAskTalentActivity.this, LiveAskQuestionActivity.class)
                            .putExtra("hostId", item.id));
                }
            });
        }
    }


}
