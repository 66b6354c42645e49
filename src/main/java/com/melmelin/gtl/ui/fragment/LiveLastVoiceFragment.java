/*
 * Lists history voice messages for the "voiceId", "owner" and "createTime" arguments, 10 rows per
 * page, in a PullToRefreshListView. getData requests the current page, and after a non-empty
 * successful reply it advances page, so the next call asks for the following page. setViewAdapter
 * replaces the rows while page is 1 or nothing is shown yet, and appends them otherwise. Each row
 * shows its time and point cost, and tapping its bubble passes playback to
 * CustomVoicePlayClickListener.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.HistoryVoiceChatModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.util.voiceplay.CustomVoicePlayClickListener;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveLastVoiceFragment extends BaseFragment {

    private View view;
    /**
     * Empty by default, so a fragment created without arguments sends empty strings for these
     * three values.
     */
    private String id="";
    private String owner="";
    private String createTime="";
    private PullToRefreshListView listView;
    private List<HistoryVoiceChatModel.ResultEntity> mData;
    private VoiceAdapter mAdapter;
    /**
     * Page size, sent as text with every request.
     */
    private String rows="10";
    /**
     * Next page to request. It moves only after a non-empty reply.
     */
    private int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }
        }
        view=inflater.inflate(R.layout.fragment_live_last_voice, container, false);
        // Arguments are optional here; keys that are absent fall back to whatever getString
        // returns for them.
        if(getArguments()!=null){
            id=getArguments().getString("voiceId");
            owner=getArguments().getString("owner");
            createTime=getArguments().getString("createTime");
        }
        initUI();
        // page is not reset here, so a recreated view continues from the page last reached.
        getData();
        return view;
    }

    private void initUI() {
        listView=(PullToRefreshListView)view.findViewById(R.id.listview);
        // Attaches the existing adapter to the new list view, so rows survive the view being
        // recreated.
        if(mAdapter!=null) listView.setAdapter(mAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
                    getData();
                }else{
                    page=1;
                    getData();
                }
            }
        });

    }

    private void getData(){
        WPRetrofitManager.builder().getHomeModel().getHistoryVoiceChat(id,owner,createTime,rows,page+"", new MyCallBack<HistoryVoiceChatModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // Both outcomes end the refresh animation first, so the spinner never stays on
                // after a reply.
                listView.onRefreshComplete();
                showToast("获取失败");
            }

            @Override
            public void success(HistoryVoiceChatModel historyVoiceChatModel, Response response) {
                super.success(historyVoiceChatModel, response);
                listView.onRefreshComplete();
                if(historyVoiceChatModel.isSuccess()){
                    setViewAdapter(historyVoiceChatModel.result);
                    // Page 1 returning 10 rows moves page to 2. A null or empty result leaves page
                    // unchanged, so the next pull asks for the same page again.
                    if(historyVoiceChatModel.result!=null&&historyVoiceChatModel.result.size()>0)
                        page++;
                }else{
                    showToast(historyVoiceChatModel.errorMessage);
                }
            }
        });
    }

    private void setViewAdapter(List<HistoryVoiceChatModel.ResultEntity> list){
        // The adapter is built over mData itself, and both mData and the adapter get every later
        // page.
        if (null == mAdapter || mData == null || 1 == page) {
            mData = list;
            mAdapter = new VoiceAdapter(getActivity(), R.layout.item_voice_live_layout, mData);
            listView.setAdapter(mAdapter);
        } else {
            if(list!=null){
                mData.addAll(list);
                mAdapter.addAll(list);
            }
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {

    }


    class VoiceAdapter extends QuickAdapter<HistoryVoiceChatModel.ResultEntity> {


        public VoiceAdapter(Context context, int layoutResId, List<HistoryVoiceChatModel.ResultEntity> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final HistoryVoiceChatModel.ResultEntity item) {
            helper.setText(R.id.timestamp,getDate(item.timeStamps));
            // An integral of "5" shows as "5积分查看". An empty, null or "0" integral leaves the label
            // blank.
            helper.setText(R.id.tv_money, !StringUtils.isEmpty(item.integral) && !item.integral.equals("0") ? item.integral+"积分查看" : "");
            helper.setOnClickListener(R.id.bubble, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null integral marks a free item, labelled blank above, and is
                    // passed as 0.
                    new CustomVoicePlayClickListener(getActivity(), mAdapter, StringUtils.isEmpty(item.integral) ? 0 : Integer.parseInt(item.integral), item, (ImageView) helper.getView(R.id.iv_voice),item.url).onClick(helper.getView(R.id.bubble));
                }
            });

        }

        private String getDate(String date1) {
            // timeStamps must be epoch milliseconds as a decimal string, or this throws
            // NumberFormatException. The result is formatted in the device's default time zone.
            Date date = new Date(Long.parseLong(date1));
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dateFormat.format(date);
        }


    }
}
