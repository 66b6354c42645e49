/*
 * Lists the users who follow the host named by the "hostId" extra, in a pull-to-refresh list
 * loaded ten rows per page. Both pull directions call getData. Pulling from the start first resets
 * page to 1, while pulling from the end uses page as the previous non-empty response left it.
 * setAdapter rebuilds the adapter for page 1 and appends rows for later pages. MyCareUserAdapter
 * draws each row with an avatar and a coloured nickname.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.MyCareUserModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 描 述：关注我的
 */
public class ConcernedLiveActivity extends BaseActionBarActivity {

    @Bind(R.id.listview)
    PullToRefreshListView listView;
    private MyCareUserAdapter adapter;
    private List<MyCareUserModel.ResultBean> mData;
    /**
     * The next page to request; it advances only after a successful response that has at least one
     * row.
     */
    private int page = 1;
    /**
     * Page size, sent as the string "10".
     */
    private String rows = "10";
    /**
     * Replaced by the intent extra, which is null when the extra is absent.
     */
    private String hostId="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concerned_live);
        setTitleName("关注我的","",false);
        if (getIntent()!=null){
            hostId=getIntent().getStringExtra("hostId");
        }
        init();

    }

    private void init() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the start reloads page 1. A pull from the end requests page as it
                // stands, which the last non-empty response already advanced.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    page = 1;
                    getData();
                } else {
                    getData();
                }
            }
        });

        getData();
    }

    private void getData() {
        WPRetrofitManager.builder().getHomeModel().myCareUser(hostId, rows, page, new MyCallBack<MyCareUserModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // The indicator is stopped in both callbacks so that the list leaves its
                // refreshing state whatever the outcome.
                listView.onRefreshComplete();
                showToast("获取失败");
            }

            @Override
            public void success(MyCareUserModel myCareUserModel, Response response) {
                super.success(myCareUserModel, response);
                listView.onRefreshComplete();
                if (myCareUserModel.isSuccess()) {
                    setAdapter(myCareUserModel.result);
                    // A null or empty result leaves page unchanged, so the next pull from the end
                    // asks for the same page again. For example, page 1 with rows is shown, page
                    // becomes 2, and the next load-more appends page 2.
                    if (myCareUserModel.result!=null&&myCareUserModel.result.size()>0){
                        page++;
                    }
                } else {
                    showToast(myCareUserModel.errorMessage);
                }
            }
        });
    }

    private void setAdapter(List<MyCareUserModel.ResultBean> data) {
        // setAdapter runs before page is advanced, so the first response still sees page 1 and
        // replaces the list.
        if (adapter == null || mData == null || page == 1) {
            mData = data;
            adapter = new MyCareUserAdapter(this, R.layout.item_appointment_layout, mData);
            listView.setAdapter(adapter);
        } else {
            // A null result on later pages is ignored and leaves the list as it is.
            if (data != null) {
                adapter.addAll(data);
                mData.addAll(data);
            }
        }

    }

    class MyCareUserAdapter extends QuickAdapter<MyCareUserModel.ResultBean> {

        public MyCareUserAdapter(Context context, int layoutResId, List<MyCareUserModel.ResultBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, MyCareUserModel.ResultBean item) {
            // Both visibilities are set on every row because QuickAdapter reuses row views.
            helper.setVisible(R.id.iv_head, true);
            helper.setVisible(R.id.tv_time, false);
            // An empty avatar URL falls back to the touxiang_moren drawable.
            if (TextUtils.isEmpty(item.tx)) {
                helper.setImageResource(R.id.iv_head, R.drawable.touxiang_moren);
            } else {
                helper.setImageUrl(R.id.iv_head, item.tx);
            }

            // The nickname is colored by span from 0 to its length. A null nickname prints as
            // "null" and is colored as such.
            SpannableStringBuilder builder = new SpannableStringBuilder(item.nickname + " 关注了我");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.throwname_text_yellow));
            builder.setSpan(colorSpan, 0, String.valueOf(item.nickname).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            tvTitle.setText(builder);

        }

    }


}
