/*
 * Shows one writing's chat history as a pull-to-refresh list of text and image entries, fetched
 * ten at a time. onCreateView reads the writing's id, owner and creation time from the arguments
 * and starts the first load, and the refresh listener starts every later one. Each response goes
 * through setViewAdapter, which replaces the list while page is 1 and appends after that; page is
 * raised only once a non-empty page has been handed on. The inner adapter reads the fragment's
 * mData field directly, so whatever list setViewAdapter stores is what the rows show.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.HistoryWritingChatModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.GalleryUrlActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveLastWritingFragment extends BaseFragment {

    private View view;
    private PullToRefreshListView listView;
    /**
     * Entries shown so far. The first page replaces it and later pages grow it; it stays null
     * until a non-null list arrives.
     */
    private List<HistoryWritingChatModel.ResultEntity> mData;
    private String id = "";
    private String owner = "";
    private String createTime = "";
    private String rows = "10";
    /**
     * Page the next request asks for. It starts at 1, rises by one after each non-empty response
     * and goes back to 1 on a pull from the end.
     */
    private int page = 1;
    private WritingAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view from an earlier onCreateView may still sit in its old parent, so it is removed
        // before the new layout replaces it.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_live_last_writing, container, false);

        // Without an arguments bundle the three request values stay empty strings; with one, a
        // missing key gives null instead.
        if (getArguments() != null) {
            id = getArguments().getString("writingId");
            owner = getArguments().getString("owner");
            createTime = getArguments().getString("createTime");
        }

        initUI();
        getData();
        return view;
    }

    private void initUI() {
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // Puts back the adapter from an earlier view, so rows already loaded show again after the
        // view is recreated.
        if (mAdapter != null) {
            listView.setAdapter(mAdapter);
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the start requests the current page without resetting it; any other
                // pull sets page to 1 first, so its response replaces the list.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    getData();
                } else {
                    page = 1;
                    getData();
                }
            }
        });
    }

    private void getData() {
        WPRetrofitManager.builder().getHomeModel()
                .getHistoryWritingChat(id, owner, createTime, rows, page + "", new
                        MyCallBack<HistoryWritingChatModel>() {
                            @Override
                            public void failure(RetrofitError error) {
                                super.failure(error);
                                listView.onRefreshComplete();
                                showToast("获取失败");
                            }

                            @Override
                            public void success(HistoryWritingChatModel historyWritingChatModel, Response response) {
                                super.success(historyWritingChatModel, response);
                                listView.onRefreshComplete();
                                if (historyWritingChatModel.isSuccess()) {
                                    // The list is passed on before page changes, so setViewAdapter
                                    // still sees the requested page. With page 1 the list is
                                    // replaced and page becomes 2, and the next response is
                                    // appended.
                                    setViewAdapter(historyWritingChatModel.result);
                                    if (historyWritingChatModel.result != null && historyWritingChatModel.result
                                            .size() > 0) {
                                        page++;
                                    }
                                } else {
                                    showToast(historyWritingChatModel.errorMessage);
                                }
                            }
                        });
    }

    /**
     * Appends only when an adapter and a list exist and the page is past 1. Otherwise it stores
     * the list as given (possibly null) and builds a new adapter, which then shows no rows because
     * getCount returns 0 for null.
     */
    private void setViewAdapter(List<HistoryWritingChatModel.ResultEntity> list) {
        if (mAdapter != null && mData != null && page != 1) {
            if (list != null) {
                mData.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mData = list;
            mAdapter = new WritingAdapter(getActivity(), mData);
            listView.setAdapter(mAdapter);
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

    class WritingAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private static final int TXT = 0;
        private static final int IMG = 1;

        /**
         * The data argument is not stored. Every method reads the fragment's mData instead, so a
         * later replacement of mData shows up here.
         */
        public WritingAdapter(Context context, List<HistoryWritingChatModel.ResultEntity> data) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData != null && position < mData.size() ? mData.get(position) : null;
        }

        @Override
        public int getItemViewType(int position) {
            // Only a type of exactly "txt" gives a text row; any other type, or a position past
            // the end, gives an image row.
            return mData != null && mData.size() > position ? mData.get(position).type.equals("txt") ? TXT
                    : IMG : IMG;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TxtHolder txtHolder = null;
            ImgHolder imgHolder = null;
            // Each call inflates a new row for the position's type rather than reusing
            // convertView, so a fresh holder is always tagged and filled.
            if (getItemViewType(position) == TXT) {
                convertView = inflater.inflate(R.layout.item_writing_live_layout, null);
                txtHolder = new TxtHolder(convertView);
                convertView.setTag(txtHolder);
            } else if (getItemViewType(position) == IMG) {
                convertView = inflater.inflate(R.layout.custom_ease_row_received_picture, null);
                imgHolder = new ImgHolder(convertView);
                convertView.setTag(imgHolder);
            }
            switch (getItemViewType(position)) {
                case TXT:
                    txtHolder.tvTime.setText(getDate(mData.get(position).timeStamps));
                    txtHolder.tvContent.setText(mData.get(position).msg);
                    break;
                case IMG:
                    imgHolder.tvTime.setText(getDate(mData.get(position).timeStamps));
                    Picasso.with(getActivity()).load(mData.get(position).url).into(imgHolder.ivContent);
                    // Tapping the image opens the gallery activity with a one-element array that
                    // holds this entry's url under "imgs".
                    imgHolder.ivContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] imgs = new String[]{mData.get(position).url};
                            Intent intent = new Intent(getActivity(), GalleryUrlActivity.class);
                            intent.putExtra("imgs", imgs);
                            startActivity(intent);
                        }
                    });
                    break;
            }

            return convertView;
        }

        private String getDate(String date1) {
            // The timestamp string is read as milliseconds since the epoch and printed in the
            // device's default time zone. For example, "1000" becomes 1970-01-01 00:00:01 when
            // that zone is UTC. A non-numeric string makes parseLong throw.
            Date date = new Date(Long.parseLong(date1));
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String data = dateFormat.format(date);
            return data;
        }

        /**
         * Holds the views of one image row. The layout's progress bar is hidden as soon as the
         * holder is made.
         */
        class ImgHolder {
            public TextView tvTime;
            public ImageView ivContent;
            public ProgressBar progressBar;

            public ImgHolder(View view) {
                this.tvTime = (TextView) view.findViewById(R.id.timestamp);
                this.ivContent = (ImageView) view.findViewById(R.id.image);
                this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                this.progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Holds the views of one text row, with the progress bar hidden in the same way.
         */
        class TxtHolder {
            public TextView tvTime;
            public TextView tvContent;
            public ProgressBar progressBar;

            public TxtHolder(View view) {
                this.tvTime = (TextView) view.findViewById(R.id.timestamp);
                this.tvContent = (TextView) view.findViewById(R.id.tv_chatcontent);
                this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                this.progressBar.setVisibility(View.GONE);
            }
        }

    }
}
