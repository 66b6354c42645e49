/*
 * Shows a paged list of every user's guesses in an XListView that loads ten rows per request and
 * supports pull-to-refresh and load-more. Rows build up in a shared list across requests. The page
 * counter decides whether a reply replaces the list or is appended to it, and the adapter is
 * rebuilt over the whole list after each reply. The list is loaded when the fragment is created
 * while visible, each time it becomes visible again, and on every refresh or load-more gesture.
 */
package com.melmelin.gtl.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.HistoryAdapter;
import com.melmelin.gtl.ui.entity.HistoryInfo;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class StudyGuessTotalFragment extends BaseFragment implements XListView.IXListViewListener {


	private XListView listView;
	private int page =1;
	private View view;
	private List<HistoryInfo.History> list =new ArrayList<>();
	private HistoryAdapter historyAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in a field. Before inflating a new one, the old view is
		// detached from any parent still holding it.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		view = inflater.inflate(R.layout.fragment_study_guess_total, container, false);
		listView = (XListView) view.findViewById(R.id.lv_fill_overtation_no_refresh);
		listView.setXListViewListener(StudyGuessTotalFragment.this);
		listView.setPullLoadEnable(true);
		// a tab tapped straight from a far page is made visible before it is attached
		if (getUserVisibleHint()) {
			getData();
		}
		return view;

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible always restarts from page 1, so the list is replaced rather than
		// appended to. The activity check skips calls made before the fragment is attached.
		if (getUserVisibleHint() && getActivity() != null) {
			page = 1;
			getData();
		}
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected void initData() {

	}

	private void getData() {
		WPProgressHUD.showDialog(getActivity(),"正在加载...",false).show();
		WPRetrofitManager.builder().getHomeModel().czdTotalList(page+"","10", new MyCallBack<HistoryInfo>() {
			@Override
			public void success(HistoryInfo historyInfo, Response response) {
				WPProgressHUD.disMissDialog();
				// The request may finish after the fragment has left its activity or before the
				// list exists. In that case the reply is dropped.
				if (getActivity() == null || listView == null) {
					return;
				}
				// errorCode is turned into text so it can be compared with "0", whatever its
				// declared type.
				if ((historyInfo.errorCode+"").equals("0")){
					if(historyInfo.rows != null){
						// a first page replaces what was loaded before
						if (page == 1) {
							list.clear();
						}
						list.addAll(historyInfo.rows);
						// The page advances only when rows arrived. After page 1 loads, page is 2,
						// so the next load-more asks for "2".
						page++;
					}
					setStudyData(list);
				}else {
					showToast(historyInfo.errorMsg);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				WPProgressHUD.disMissDialog();
				if (getActivity() == null || listView == null) {
					return;
				}
				// The empty-state image is looked up in the activity's layout, not in this
				// fragment's view.
				View emptyview = getActivity().findViewById(R.id.listemptyimageview);
				emptyview.setVisibility(View.VISIBLE);
				listView.setEmptyView(emptyview);
			}
		});
	}

	/**
	 * The adapter is rebuilt over the full accumulated list on every call. The empty image is
	 * shown instead of the list when there are no rows.
	 */
	public void setStudyData(List<HistoryInfo.History> rows) {
		View emptyview = getActivity().findViewById(R.id.listemptyimageview);
		if(rows.size() == 0){
			emptyview.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else {
			emptyview.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		historyAdapter = new HistoryAdapter(getActivity(),R.layout.item_history,rows);
		listView.setAdapter(historyAdapter);
	}

	@Override
	public void onRefresh() {
		// The pull indicators are stopped before the request is sent, so they close at once rather
		// than when data arrives.
		resetState();
		page =1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// page is left as the last successful load set it, so this fetches the next page.
		resetState();
		getData();
	}
	private void resetState() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void processClick(View v) {

	}
}
