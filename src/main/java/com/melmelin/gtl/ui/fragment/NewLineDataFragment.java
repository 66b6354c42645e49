/*
 * Lists news rows of the category code in type, page by page, behind pull-to-refresh and
 * pull-to-load gestures on an XListView. Each request goes through getNewsTypeData, and its
 * success callback feeds setData. setData decides between replacing and appending the rows, and it
 * moves the page counter forward only when rows arrived. A tap on a row starts StudyNewActivity
 * with that row's id, title and first image.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.NewsListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.StudyNewActivity;
import com.melmelin.gtl.ui.adapter.NewMyAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewLineDataFragment extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	private XListView listView;
	private int page = 1;
	private List<NewsListModel.Rows> datas;
	private NewMyAdapter newMyAdapter;
	private String type = "7";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Detaches the previously inflated view from any parent before a new one replaces it. init
		// then restarts loading from page 1.
		if (view != null) {
			ViewGroup parentView = (ViewGroup) view.getParent();
			if (parentView != null) {
				parentView.removeView(view);
			}
		}
		view = inflater.inflate(R.layout.fragment_new_line_data, container, false);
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

	/**
	 * The listener and both pull gestures are set up before the first request.
	 */
	private void init(){
		listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		page = 1;
		getNewsTypeData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onRefresh() {
		// Resetting page makes the next reply count as a refresh, which setData uses to replace
		// rather than append.
		page = 1;
		if (datas != null) {
			datas.clear();
		}
		getNewsTypeData();

	}

	@Override
	public void onLoadMore() {
		getNewsTypeData();
	}
	private void getNewsTypeData() {
		WPRetrofitManager.builder().getHomeModel().xwxflcx(type,page + "",new MyCallBack<NewsListModel>() {
			@Override
			public void success(NewsListModel newsListModel, Response response) {
				WPProgressHUD.disMissDialog();
				// Skips all view updates when the fragment is no longer attached to an activity.
				if(null==NewLineDataFragment.this.getActivity())return;
				if (newsListModel.isSuccess()) {
					// A requested page of 1 marks a refresh, so the refresh indicator stops and
					// the time is stamped with unpadded fields, e.g. "3-5 9:5" for 09:05 on 5
					// March.
					if (page == 1) {
						listView.stopRefresh();
						SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
						Date date = new Date(System.currentTimeMillis());
						String dateString = format.format(date);
						listView.setRefreshTime(dateString);
					} else {
						listView.stopLoadMore();
					}
					setData(newsListModel.rows);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				WPProgressHUD.disMissDialog();
				if(null==NewLineDataFragment.this.getActivity()){

				}else{
					// Stopping both indicators covers whichever gesture started the request.
					listView.stopRefresh();
					listView.stopLoadMore();
					View emptyview = view.findViewById(R.id.listviewemptyview);
					emptyview.setVisibility(View.VISIBLE);
					listView.setEmptyView(emptyview);
				}
			}
		});
	}
	private void setData(List<NewsListModel.Rows> rows) {
			// page 1, or a missing adapter or list, means the rows are taken over as the whole
			// list. An empty reply hides the list behind the empty view. Otherwise page becomes 2
			// and a new adapter wraps the rows.
			if (1 == page || null == newMyAdapter || null == datas) {
				datas = rows;
				View emptyview = view.findViewById(R.id.listviewemptyview);
				if (rows == null || rows.size() == 0) {
					emptyview.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					emptyview.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					page++;
					newMyAdapter = new NewMyAdapter(getActivity(), R.layout.item_study_list, datas);
					listView.setAdapter(newMyAdapter);
				}
			} else {
				// Only non-empty pages are added, to both the held list and the adapter, and only
				// they advance page. After an empty reply the same page is requested again.
				if (null != rows && rows.size() > 0) {
					datas.addAll(rows);
					newMyAdapter.addAll(rows);
					page++;
				}
			}
		// Set again on every setData call. It reads datas at tap time, so it sees the newest rows.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// position 0 is the list header
				if (datas != null && datas.size() > 0 && i - 1 >= 0 && i - 1 < datas.size()) {
					NewsListModel.Rows models = datas.get(i - 1);
					String wzid;
					if (models.id != null && !models.id.equals("")) {
						wzid = models.id;
					} else {
						wzid = "";
					}
					String wztitle;
					if (models.xwtitel != null && !models.xwtitel.equals("")) {
						wztitle = models.xwtitel;
					} else {
						wztitle = "无题";
					}
					wztitle = ImageUrlHelper.formatCode(wztitle);
					String[] stringImg;
					String imgurl;
					// When there are no images, the literal text "null" stands in for the image
					// value.
					if (models.images != null && !models.images.equals("")) {
						imgurl = models.images;
					} else {
						imgurl = "null";
					}
					// Both full-width and ASCII commas separate images. Only the first entry after
					// splitting is sent.
					imgurl = imgurl.replace("，", ",");
					stringImg = imgurl.split(",");
					startActivity(new Intent().putExtra("title", wztitle).putExtra("stringImg", stringImg[0]).putExtra("wzid", wzid).putExtra("lanmu", "8").putExtra("wztitle", wztitle).setClass(getActivity(), StudyNewActivity.class));
				}
			}
		});

	}

}
