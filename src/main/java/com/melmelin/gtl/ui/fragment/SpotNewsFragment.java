/*
 * Loads a single unpaged news list each time the fragment becomes visible and shows it in a
 * ScrollListView. Tapping a row opens the study detail screen with that row's fields. Every
 * successful response builds a fresh adapter and click listener. Failures and unsuccessful
 * responses leave the current list unchanged.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.NewsListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.StudyNewActivity;
import com.melmelin.gtl.viewutil.ScrollListView;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SpotNewsFragment extends BaseFragment {
	private ScrollListView lv;
	private SpotNewsAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_concerned_fragment_layout, container, false);
		lv = (ScrollListView) view.findViewById(R.id.lv_my_concerned);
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

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fetches anew every time the fragment turns visible, not only the first time.
		if (getUserVisibleHint()) {
			getData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void getData() {
		WPRetrofitManager.builder().getHomeModel().xwxzxqb("01", new MyCallBack<NewsListModel>() {
			@Override
			public void success(final NewsListModel newsListModel, Response response) {
				if (newsListModel.isSuccess()) {
					setData(newsListModel.rows);
				}
			}

			@Override
			public void failure(RetrofitError error) {
			}

		});
	}

	private void setData(final List<NewsListModel.Rows> list) {
		adapter = new SpotNewsAdapter(getActivity(), R.layout.item_study_list, list);
		lv.setAdapter(adapter);
		// The listener captures this response's list and uses index i as it is, so row 0 maps to
		// list element 0.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				Bundle b = new Bundle();
				// The five fields travel by position, in this order: title, publish time, body,
				// id, images.
				String[] strs = new String[] { list.get(i).xwtitel, list.get(i).xwfbtime, list.get(i).xwnr,
						list.get(i).id, list.get(i).images };
				b.putStringArray("study", strs);

				startActivity(new Intent().putExtras(b).setClass(getActivity(), StudyNewActivity.class));
			}
		});
	}

	public class SpotNewsAdapter extends QuickAdapter<NewsListModel.Rows> {

		public SpotNewsAdapter(Context context, int layoutResId, List<NewsListModel.Rows> data) {
			super(context, layoutResId, data);
		}

		@Override
		protected void convert(BaseAdapterHelper helper, NewsListModel.Rows item) {
			// Hides the picture view for every row.
			helper.setVisible(R.id.im_study_pics, false);
			String title;
			// A null or empty title falls back to a placeholder, and the same rule applies to the
			// summary and, with "0", to the comment count.
			if (item.xwtitel != null && !item.xwtitel.equals("")) {
				title = item.xwtitel;
			} else {
				title = "无题";
			}
			// Each listed entity becomes an opening quotation mark here, whereas the summary below
			// maps the right-quote entity to a closing mark.
			title = title.replace("&quot;", "“").replace("&ldquo;", "“").replace("&rdquo;", "“");
			helper.setText(R.id.tv_study_title, title);
			helper.setText(R.id.tv_study_date, item.xwfbtime);
			String zy;
			if (item.xwzy != null && !item.xwzy.equals("")){
				zy = item.xwzy;
			}else{
				zy = "无摘要";
			}
			zy=zy.replace("&ldquo;", "“").replace("&rdquo;", "”").replace("&quot;", "“");
			helper.setText(R.id.tv_study_content, zy);
			helper.setText(R.id.tv_study_comment, (item.plsl != null && !item.plsl.equals("") )? item.plsl : "0");
		}
	}

}
