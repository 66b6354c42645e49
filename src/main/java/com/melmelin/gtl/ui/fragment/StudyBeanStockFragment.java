/*
 * Shows a paged, pull-to-refresh list of study articles for type "0", using StudyListAdapter for
 * the rows. Each view creation runs init, which resets page to 1 and fetches. After that, page
 * holds the next page to request and advances only after a non-empty response, so a pull-up simply
 * fetches the stored page. The callback closes the progress dialog, drops the response if the
 * fragment has lost its activity or view, and hands the rows to setStudyData, which either
 * replaces the adapter or appends to it.
 */
package com.melmelin.gtl.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.StudyMdel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.StudyListAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class StudyBeanStockFragment extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	private String type = "0";
	private XListView listView;
	private List<StudyMdel.Row> datas;
	private int page = 1;
	private StudyListAdapter studyListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A kept view is detached from its old parent before a fresh inflation replaces it.
		if (view != null) {
			ViewGroup parentView = (ViewGroup) view.getParent();
			if (parentView != null) {
				parentView.removeView(view);
			}
		}
		view = inflater.inflate(R.layout.fragment_study_bean_stock, container, false);
		init();
		return view;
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

	private void init() {
		listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// 获取数据
		page = 1;
		getData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void getData() {
		WPRetrofitManager.builder().getHomeModel().wzlbStudy("6", type, "" + page, new MyCallBack<StudyMdel>() {
			@Override
			public void success(StudyMdel studyMdel, Response response) {
				// Dismissed before the detached check so the dialog closes even when the response
				// is dropped.
				WPProgressHUD.disMissDialog();
				// getActivity() returns null once the fragment is detached, and its views must not
				// be touched then.
				if (getActivity() == null || view == null) {
					return;
				}
				if (studyMdel.isSuccess()) {
					if (page == 1) {
						listView.stopRefresh();
						// 获取系统时间
						SimpleDateFormat formatter = new SimpleDateFormat("M-d H:m");
						Date curDate = new Date(System.currentTimeMillis());
						String str = formatter.format(curDate);
						listView.setRefreshTime(str);
					} else {
						listView.stopLoadMore();
					}
					setStudyData(studyMdel.rows);
				} else {
					// An unsuccessful response stops both indicators, since it does not check
					// which pull started it.
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				WPProgressHUD.disMissDialog();
				if (getActivity() == null || view == null) {
					return;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				View emptyview =  view.findViewById(R.id.listviewemptyview);
				emptyview.setVisibility(View.VISIBLE);
				listView.setEmptyView(emptyview);
			}
		});
	}

	public void setStudyData(List<StudyMdel.Row> rows) {
		// Replaces the list when page is 1 or nothing has been loaded yet. For example, page 1
		// returns 10 rows and page becomes 2; a pull-up then fetches page 2, appends it and makes
		// page 3.
		if (page == 1 || studyListAdapter == null || datas == null) {
			datas = rows;
			studyListAdapter = new StudyListAdapter(getActivity(), R.layout.item_study_list, rows);
			// With no rows, page stays at 1, so the next pull-up fetches page 1 again through this
			// replace branch.
			if (datas == null || datas.size() == 0) {
				View emptyview =  view.findViewById(R.id.listviewemptyview);
				emptyview.setVisibility(View.VISIBLE);
				listView.setEmptyView(emptyview);
			} else {
				// 当前页+1
				page++;
			}
			listView.setAdapter(studyListAdapter);
		} else {
			if (rows != null && rows.size() > 0) {
				datas.addAll(rows);
				studyListAdapter.addAll(rows);
				// 当前页+1
				page++;
			}
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Clears the kept rows so the list rebuilt from page 1 starts empty.
		if (datas != null) {
			datas.clear();
		}
		getData();
	}

	@Override
	public void onLoadMore() {
		getData();
	}

}
