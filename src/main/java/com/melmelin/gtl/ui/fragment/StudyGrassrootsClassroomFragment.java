/*
 * Shows a paged, pull-to-refresh list of study articles for type "1", with the same flow as
 * StudyBeanStockFragment. init resets page to 1 and fetches; page then names the next page to
 * request and advances only after a non-empty response. Unlike that fragment, an unsuccessful or
 * failed response stops only the indicator that matches the current page: refresh on page 1 and
 * load-more otherwise.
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

public class StudyGrassrootsClassroomFragment extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	private String type = "1";
	private XListView listView;
	private List<StudyMdel.Row> datas;
	private int page = 1;
	private StudyListAdapter studyListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Detaches a view kept from an earlier creation before a new one replaces it.
		if (view != null) {
			ViewGroup parentView = (ViewGroup) view.getParent();
			if (parentView != null) {
				parentView.removeView(view);
			}
		}
		view = inflater.inflate(R.layout.fragment_study_grassroots_classroom, container, false);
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
		page = 1;
		// 获取数据
		getData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	public void getData() {
		// type is the only argument that differs from StudyBeanStockFragment's request; page is
		// sent as text, such as "2" for the second page.
		WPRetrofitManager.builder().getHomeModel().wzlbStudy("6", type, "" + page, new MyCallBack<StudyMdel>() {
			@Override
			public void success(StudyMdel studyMdel, Response response) {
				// Closes the dialog first, so it goes away even when the detached check below
				// drops the response.
				WPProgressHUD.disMissDialog();
				// A detached fragment returns null from getActivity(), and its views must not be
				// touched.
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
				} else if (page == 1) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				WPProgressHUD.disMissDialog();
				if (getActivity() == null || view == null) {
					return;
				}
				if (page == 1) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
				}
				// The empty view is looked up in the fragment's own layout and shown in place of
				// the list.
				View emptyview = view.findViewById(R.id.listviewemptyview);
				emptyview.setVisibility(View.VISIBLE);
				listView.setEmptyView(emptyview);
			}
		});
	}

	public void setStudyData(List<StudyMdel.Row> rows) {
		// For example, page 1 yields 10 rows and page becomes 2; a pull-up then fetches page 2,
		// appends its rows and sets page to 3, while an empty later page changes nothing.
		if (page == 1 || studyListAdapter == null || datas == null) {
			datas = rows;
			studyListAdapter = new StudyListAdapter(getActivity(), R.layout.item_study_list, rows);
			// Null and empty results both show the empty view and leave page unchanged, so a
			// pull-up asks for page 1 again.
			if (datas == null) {
				View emptyview = view.findViewById(R.id.listviewemptyview);
				emptyview.setVisibility(View.VISIBLE);
				listView.setEmptyView(emptyview);
			} else {
				if (datas.size() == 0) {
					View emptyview = view.findViewById(R.id.listviewemptyview);
					emptyview.setVisibility(View.VISIBLE);
					listView.setEmptyView(emptyview);
				} else {
					// 当前页+1
					page++;
				}
			}
			listView.setAdapter(studyListAdapter);
		}else{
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
		// Empties the kept rows before page 1 is fetched again.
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
