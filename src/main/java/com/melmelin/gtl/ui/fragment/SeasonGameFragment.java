/*
 * Shows a paged, pull-to-refresh list of articles for the id passed in the "tgid" argument, and
 * opens a comment screen for a tapped row. Becoming visible or pulling down resets page to 1 and
 * calls getData. Pulling up increments page first, so every request asks for the page already
 * stored. The response callback uses page to decide whether to replace the adapter (page 1) or
 * append to it, and a failed load-more rolls page back. datas mirrors the shown rows so the click
 * listener can map a tap to its article.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.ArticleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.CommentPaperActivity;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SeasonGameFragment extends BaseFragment implements XListView.IXListViewListener {

	protected XListView listView;
	/**
	 * Inflated view owned by this fragment instance.
	 */
	private View view = null;
	private ArticleListAdapter articleListAdapter;
	private String tgid;
	private int page = 1;// 当前页
	private List<ArticleModel.Article> datas;
	private static final String LIST_ROWS = "10";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier creation is detached from its old parent before a new one is
		// inflated in its place.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}

		}
		try {
			view = inflater.inflate(R.layout.listview_fill_overtation, container, false);

		} catch (InflateException e) {
		}

		// Both pull directions report back through this fragment's onRefresh and onLoadMore.
		listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fetches each time the fragment becomes visible, reloading from page 1.
		if (getUserVisibleHint()) {
			page = 1;
			getData();
		}

	}

	public void getData() {
		// The arguments must carry "tgid" and be set before this runs, because the value is read
		// again on each call.
		tgid = getArguments().getString("tgid");
		WPRetrofitManager.builder().getHomeModel().tgdjlbJn(page + "", tgid, "02", new MyCallBack<ArticleModel>() {

			@Override
			public void success(ArticleModel articleModel, Response response) {
				if (articleModel.isSuccess()) {
					setData(articleModel.rows);
					// Page 1 answers a refresh, so this stops its spinner and stamps the time; the
					// unpadded "M-d H:m" pattern shows five past nine as 9:5.
					if (1 == page) {
						listView.stopRefresh();
						// 获取系统时间
						SimpleDateFormat formatter = new SimpleDateFormat("M-d H:m");

						Date curDate = new Date(System.currentTimeMillis());
						String str = formatter.format(curDate);
						listView.setRefreshTime(str);
					} else {
						listView.stopLoadMore();
						// An empty later page means no more rows, so the footer text switches from
						// the "see more" label to the "done" label.
						if (articleModel.rows.size() == 0) {
							listView.setStopLoadMore("加载完成");
						} else {
							listView.setStopLoadMore("查看更多");
						}
					}
				} else {
					// Any unsuccessful response is treated as needing a login and opens the login
					// screen.
					showToast("请登录");
					startActivity(new LoginIntent(getActivity()));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (1 == page) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
					// Undoes the increment made in onLoadMore, so after page 3 fails page is 2
					// again and the next pull-up asks for 3 once more.
					page--;
				}
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyviewsmall, null);
				((ViewGroup) listView.getParent()).addView(view, 2);
				listView.setEmptyView(view);
			}

		});
	}

	private void setData(List<ArticleModel.Article> list) {
		// Appends only for a later page once an earlier response has built both the adapter and
		// datas; otherwise, such as on the first response or any page-1 response, it replaces
		// both.
		if (1 != page && articleListAdapter != null && datas != null) {// 上拉加载执行这里

			datas.addAll(list);
			articleListAdapter.addAll(list);

		} else {// 下拉刷新执行这里
			datas = list;
			articleListAdapter = new ArticleListAdapter(getActivity(), R.layout.item_throw_article_fragment, list);
			if (datas == null || datas.size() == 0) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyviewsmall, null);
				((ViewGroup) listView.getParent()).addView(view, 2);
				listView.setEmptyView(view);
			}
			listView.setAdapter(articleListAdapter);
		}

		// Set again on every response; it reads datas at click time, so appended rows can be
		// opened too.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are shifted down by one before indexing datas, so position 1 opens the
				// first article.
				int i = position - 1;
				String wzid = datas.get(i).tgdjid;
				String tgid = datas.get(i).tgid;
				String images = datas.get(i).image;
				startActivity(new Intent().putExtra("waid", wzid).putExtra("images", images).putExtra("tgid", tgid)
						.setClass(getActivity(), CommentPaperActivity.class));
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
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

	@Override
	public void onRefresh() {
		page = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so getData sends the next page; a failure decrements it
		// again.
		page++;
		getData();
	}

	@Override
	public void onStop() {
		super.onStop();
		PLOG.kLog().e("homefragment消失了");
	}

	@Override
	public void onResume() {
		super.onResume();
		PLOG.kLog().e("从新可见了");
	}

	@Override
	public void onPause() {
		super.onPause();
		PLOG.kLog().e("homefragment--->onPause");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public interface OnViewCreate {
		public void onCreate();
	}

	public void setOnViewCreate(OnViewCreate onViewCreate) {
	}

	public class ArticleListAdapter extends QuickAdapter<ArticleModel.Article> {
		public ArticleListAdapter(Context context, int layoutResId, List<ArticleModel.Article> data) {
			super(context, layoutResId, data);
		}

		@Override
		protected void convert(BaseAdapterHelper helper, ArticleModel.Article item) {
			helper.setText(R.id.tv_article_title, item.title);
			helper.setText(R.id.tv_article_content, item.content);
			helper.setText(R.id.tv_read_nummber, item.jf);
		}
	}

	public interface DrawerEvent {
		void onClassChoosed();
	}

}
