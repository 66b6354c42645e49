/*
 * Shows a paged, pull-to-refresh list of bookings. With isHost it lists bookings made to the host
 * named by the hostId extra; otherwise it lists the current user's own bookings. onCreate reads
 * the extras, adds a rules button for hosts and calls initUI, which installs the refresh listener
 * and loads the first page. getData picks one of two Retrofit requests, and their callbacks end
 * the refresh animation, hand results to setAdapter and advance the shared page counter.
 * setAdapter uses that counter to choose between replacing the list and appending to it.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.HostBookingModel;
import com.melmelin.gtl.models.HostBookingRuleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppointmentListActivity extends BaseActionBarActivity {

    @Bind(R.id.listview)
    PullToRefreshListView listView;
    /**
     * Next page to request, starting at 1. A success callback raises it only after a non-empty
     * page, and a pull from the top resets it to 1.
     */
    private int page = 1;
    /**
     * Page size, sent as text with every list request.
     */
    private String rows = "10";
    private String hostId = "";
    /**
     * Both this default and the extra's default are true, so an Intent without isHost opens host
     * mode, which then depends on hostId.
     */
    private boolean isHost = true;
    private AppointmentAdapter adapter;
    /**
     * The rows shown by the adapter; appended pages are added here as well as through the adapter.
     */
    private List<HostBookingModel.ResultEntity> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_list);
        setTitleName("预约列表", "", false);
        // getStringExtra yields null when the extra is absent, which replaces the empty default.
        if (null != getIntent()) {
            hostId = getIntent().getStringExtra("hostId");
            isHost = getIntent().getBooleanExtra("isHost", true);
        }
        // Only host mode gets the booking-rule button in the title bar.
        if (isHost)
            setRightTitle("预约规则", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hostBookingRule();
                }
            });
        initUI();
    }

    /**
     * 首次初始化UI
     */
    private void initUI() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                                          @Override
                                          public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                              // Pulling from the top restarts at page 1 so
                                              // setAdapter rebuilds the list; pulling from the end
                                              // keeps the counter and fetches the next page, which
                                              // is appended.
                                              if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                                  page = 1;
                                                  getData();
                                              } else {
                                                  getData();
                                              }
                                          }
                                      }
        );
        // First load runs with page still 1, so the result replaces any list.
        getData();
    }

    /**
     * 判断获取主播的预约列表还是自己的预约列表
     */
    private void getData() {
        if (isHost)
            getHostList();
        else
            getUserList();
    }

    /**
     * 根据id获取主播预约列表
     */
    private void getHostList() {
        // On failure the refresh animation is stopped, and an empty view is set only on page 1 so
        // already loaded rows stay visible.
        WPRetrofitManager.builder().getHomeModel().hostBooking(hostId, rows, page, new MyCallBack<HostBookingModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                listView.onRefreshComplete();
                View emptyView = getLayoutInflater().inflate(R.layout.listemptyview, null);
                if (page == 1)
                    listView.setEmptyView(emptyView);

            }

            @Override
            public void success(HostBookingModel hostBookingModel, Response response) {
                super.success(hostBookingModel, response);
                listView.onRefreshComplete();
                // setAdapter runs before page is raised, so it sees the page just requested: a
                // page 1 response replaces the list and page becomes 2.
                if (hostBookingModel.isSuccess()) {
                    setAdapter(hostBookingModel.result);
                    // A null or empty page leaves the counter unchanged, so the next load-more
                    // asks for the same page again.
                    if (null != hostBookingModel.result && hostBookingModel.result.size() > 0)
                        page++;
                } else {
                    // A rejected request shows the server's message; the empty view is only set
                    // when nothing has loaded yet.
                    showToast(hostBookingModel.errorMessage);
                    View emptyView = getLayoutInflater().inflate(R.layout.listemptyview, null);
                    if (page == 1)
                        listView.setEmptyView(emptyView);
                }
            }
        });
    }

    /**
     * 获取自己预约主播的列表
     */
    private void getUserList() {
        // Same flow as getHostList, but keyed by the logged-in user's id from UserGlobal. A
        // rejected result here shows no toast and only sets the empty view on page 1.
        WPRetrofitManager.builder().getHomeModel().userBooking(UserGlobal.getInstance().getUserid(), rows, page, new MyCallBack<HostBookingModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                listView.onRefreshComplete();
                View emptyView = getLayoutInflater().inflate(R.layout.listemptyview, null);
                if (page == 1)
                    listView.setEmptyView(emptyView);
            }

            @Override
            public void success(HostBookingModel hostBookingModel, Response response) {
                super.success(hostBookingModel, response);
                listView.onRefreshComplete();
                if (hostBookingModel.isSuccess()) {
                    setAdapter(hostBookingModel.result);
                    if (null != hostBookingModel.result && hostBookingModel.result.size() > 0)
                        page++;
                } else {
                    if (page == 1) {
                        View emptyView = getLayoutInflater().inflate(R.layout.listemptyview, null);
                        listView.setEmptyView(emptyView);
                    }
                }
            }
        });
    }


    /**
     * 设置数据
     *
     * @param data
     */
    private void setAdapter(List<HostBookingModel.ResultEntity> data) {
        // Appends only when an adapter and row list already exist and the page is past the first.
        // Otherwise a fresh adapter replaces the old one. Example: a 10-row page 1 builds a new
        // adapter, then page 2 adds its rows to it.
        if (null != adapter && null != mData && page != 1) {
            // A null page while appending leaves the list as it is.
            if (null != data) {
                adapter.addAll(data);
                mData.addAll(data);
            }
        } else {
            mData = data;
            adapter = new AppointmentAdapter(this, R.layout.item_appointment_layout, mData);
            listView.setAdapter(adapter);
            // A null first page still gets an adapter, with the empty layout shown in its place.
            if (null == mData) {
                View emptyView = getLayoutInflater().inflate(R.layout.listemptyview, null);
                listView.setEmptyView(emptyView);
            }
        }
    }

    /**
     * 预约规则
     */
    private void hostBookingRule() {
        // Fetches the host's booking rule before opening SetAppointmentRuleActivity. On success it
        // opens with isCreate true and the rule as content. Error code "1" opens it with isCreate
        // false and no content. Any other error only shows the server message, and a network
        // failure shows a fixed toast.
        WPRetrofitManager.builder().getHomeModel().hostBookingRule(hostId, new MyCallBack<HostBookingRuleModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                showToast("获取预约规则失败");
            }

            @Override
            public void success(HostBookingRuleModel hostBookingRuleModel, Response response) {
                super.success(hostBookingRuleModel, response);
                Intent intent = new Intent();
                intent.setClass(AppointmentListActivity.this, SetAppointmentRuleActivity.class);
                // hostId is attached before the branch, so both opening paths carry it.
                intent.putExtra("hostId", hostId);
                if (hostBookingRuleModel.isSuccess()) {
                    intent.putExtra("isCreate", true);
                    intent.putExtra("content", hostBookingRuleModel.result);
                    startActivity(intent);
                } else if (hostBookingRuleModel.errorCode.equals("1")) {
                    intent.putExtra("isCreate", false);
                    startActivity(intent);
                } else {
                    showToast(hostBookingRuleModel.errorMessage);
                }
            }
        });
    }

    /**
     * Inner class so each row can read the activity's isHost and start activities from it.
     */
    class AppointmentAdapter extends QuickAdapter<HostBookingModel.ResultEntity> {

        public AppointmentAdapter(Context context, int layoutResId, List<HostBookingModel.ResultEntity> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final HostBookingModel.ResultEntity item) {
            String title;
            if (isHost) {
                title = item.userNickname + "预约了我";
            } else {
                title = "我预约了主播" + item.hostNickname;
            }
            // Span start for user mode: the fixed prefix is 6 characters, so for a host nickname
            // "AB" the title has 8 characters and the span colors characters 6 to 8.
            int length = "我预约了主播".length();
            helper.setText(R.id.tv_title, title);
            // The text is read back from the view after setText and wrapped in a builder so that a
            // color span can be laid over part of it.
            TextView tvQuest = (TextView) helper.getView().findViewById(R.id.tv_title);
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    tvQuest.getText().toString());
            ForegroundColorSpan colorQuest = new ForegroundColorSpan(
                    getResources().getColor(R.color.throwname_text_yellow));
            if (isHost) {
                // In host mode the nickname leads the title, so the span runs from 0 to its
                // length; a null nickname renders as "null" and the span covers that text.
                builder.setSpan(colorQuest, 0,
                        String.valueOf(item.userNickname).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // In user mode the span runs from the end of the fixed prefix to the end of the
                // title, covering the host nickname.
                builder.setSpan(colorQuest, length,
                        title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvQuest.setText(builder);
            helper.setText(R.id.tv_time, item.bookingTime);
            // Tapping a row opens AppointmentContentActivity with the whole item as content and
            // the current mode flag.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AppointmentListActivity.this, AppointmentContentActivity.class).putExtra("content", item).putExtra("isHost", isHost));
                }
            });
        }
    }
}
