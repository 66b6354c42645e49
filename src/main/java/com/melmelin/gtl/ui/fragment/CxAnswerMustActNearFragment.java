/*
 * Shows a paged list of questions and their answers in a pull-to-refresh list, with an ad image as
 * a list header. Becoming visible or pulling to refresh resets page to 1 and loads the ad and the
 * first page. Loading more increments page first. Each successful response goes to setData, which
 * either replaces the list or appends to it, and the shared page field decides which and how the
 * list's header or footer is stopped. Tapping a row opens a read-only answer screen or an
 * answering screen, depending on userType and whether the question already has a reply time.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.AnswerQuestionsListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.CxAnswerMustActNotFragSolveActivity;
import com.melmelin.gtl.ui.activity.UserQuestionLookActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class CxAnswerMustActNearFragment extends BaseFragment implements
		XListView.IXListViewListener {

	/**
	 * Read in onCreateView and checked on each row click: "1" always opens the read-only screen.
	 */
	private String userType;
	/**
	 * Rows behind the click lookup. Stays null until setData first runs, which is what onResume
	 * checks.
	 */
	private List<AnswerQuestionsListModel.Questions> datas;
	private XListView listView;
	/**
	 * One-based page number sent to the server as text. A value of 1 means the response replaces
	 * the list; any other value appends to it.
	 */
	private int page = 1;
	private ImageView ivAd;

	public static interface OnViewCreate {

		void onCreate();
	}

	/**
	 * Kept across onCreateView calls, so a recreated view hierarchy reuses this object.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view inflated earlier by this fragment is kept in a field, so it is
		// detached from any old parent first; otherwise adding it to a new container would fail
		// because it already has a parent.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		try {
			view = inflater.inflate(R.layout.listview_fill_overtation,
					container, false);

		} catch (InflateException e) {

		}

		userType = UserGlobal.getInstance().getUserType();

		// The ad header is added before any adapter is set, so it sits above the question rows.
		listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
		View headView = inflater.inflate(R.layout.item_ranking_head_imageview, null);
		ivAd = (ImageView) headView.findViewById(R.id.iv_sjspm_pic);
		listView.addHeaderView(headView);
		listView.setHeaderDividersEnabled(false);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		return view;
	}

	/**
	 * 加载广告
	 */
	private void lodImg(){
		// The reply arrives asynchronously. errorCode is turned into text and compared with "0";
		// any other code shows the server's errorMsg as a toast.
		WPRetrofitManager.builder().getHomeModel()
				.getad("30", new MyCallBack<AdModel>() {
					@Override
					public void success(final AdModel adModel, Response response) {

						if (("" + adModel.errorCode).equals("0")) {
							// The ad header is hidden unless the first row has a non-empty image;
							// the header stays in the list either way.
							if(adModel.rows!=null && adModel.rows.size()>0 && !TextUtils.isEmpty(adModel.rows.get(0).image)){
								ivAd.setVisibility(View.VISIBLE);
								if (ValueUtils.isEmpty(adModel.rows.get(0).image)) {
									Picasso.with(context)
											.load(WPConfig.kBASEURL)
											.placeholder(R.drawable.moren)
											.into(ivAd);
								} else {
									Picasso.with(context)
											.load(adModel.rows.get(0).image)
											.placeholder(R.drawable.moren)
											.into(ivAd);
								}
							}else{
								ivAd.setVisibility(View.GONE);
							}

						} else {
							showToast(adModel.errorMsg);
						}

					}
					@Override
					public void failure(RetrofitError error) {
						// A failure is only logged, so the header keeps whatever visibility it had
						// before.
						Log.i("fail==>", "falier");
					}

				});
	}

	/**
	 * 网络请求获取数据
	 */
	public void getData() {

		// The current page goes out as a string; for example, page 3 is sent as "3".
		WPRetrofitManager
				.builder()
				.getHomeModel()
				.answerQuestionsListAll(page + "",
						new MyCallBack<AnswerQuestionsListModel>() {
							@Override
							public void success(
									AnswerQuestionsListModel answerQuestionsListModel,
									Response response) {
								if (answerQuestionsListModel.isSuccess()) {
									// The callback can arrive before the view exists or after the
									// fragment has left its activity, so both are checked before
									// touching the list.
									if (getActivity() != null
											&& listView != null) {
										WPProgressHUD.disMissDialog();
										setData(answerQuestionsListModel.rows);
										if (listView != null) {
											// On page 1 the pull-to-refresh header is stopped and
											// stamped with the current time, using unpadded month,
											// day, hour and minute.
											if (1 == page) {
												listView.stopRefresh();
												SimpleDateFormat sdf = new SimpleDateFormat(
														"M-d H:m");
												Date date = new Date(
														System.currentTimeMillis());

												String time = sdf.format(date); // 当期日期
												listView.setRefreshTime(time);
											} else {
												listView.stopLoadMore();
												// An empty page means the end was reached, so the
												// footer shows its finished text instead of its
												// load-more text.
												if (answerQuestionsListModel.rows
														.size() == 0) {
													listView.setStopLoadMore("加载完成");
												} else {
													listView.setStopLoadMore("查看更多");
												}

											}
										}
									}
								}
							}

							@Override
							public void failure(RetrofitError error) {
								WPProgressHUD.disMissDialog();
								if (getActivity() != null && listView != null) {
									if (1 == page) {
										listView.stopRefresh();
									} else {
										listView.stopLoadMore();
										// Undoes the increment made in onLoadMore, so the next
										// load-more asks for the same page again. For example, a
										// request for page 3 that fails sets page back to 2, and
										// the next pull asks for 3 once more.
										page--;
									}
									// An empty view is inserted at child index 2 of the list's
									// parent and registered as the list's empty view, but only if
									// the list has a parent.
									View emptyview = LayoutInflater
											.from(getActivity()).inflate(
													R.layout.listemptyview,
													null);
									ViewGroup parentView = (ViewGroup) listView
											.getParent();
									if (parentView != null) {
										parentView.addView(emptyview, 2);
										listView.setEmptyView(emptyview);
									}

								}

							}

						});

	}

	public void setData(final List<AnswerQuestionsListModel.Questions> list) {
		// Rows are appended only past page 1 and only when an adapter and data already exist.
		// Otherwise the list is replaced, even when page is above 1 but nothing has been loaded
		// yet.
		if (1 != page && answerMustListAdapter != null && datas != null) {
			// Rows are added to both datas and the adapter so that click positions stay aligned
			// with the rows shown.
			datas.addAll(list);
			answerMustListAdapter.addAll(list);
		} else {
			datas = list;
			// The layout's own empty view and the list are shown in turn, depending on whether the
			// new list has rows.
			View emptyview = view.findViewById(R.id.listviewemptyview);
			if (list == null || list.size() == 0) {
				emptyview.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				emptyview.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			// Each replace builds a new adapter rather than refilling the old one.
			answerMustListAdapter = new AnswerMustListAdapter(getActivity(),
					R.layout.item_answer_or_question, list);
			listView.setAdapter(answerMustListAdapter);
		}
		// Set again on every call, replacing the previous listener.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long rowId) {
				int index;
				// Converts a list position to an index in datas: subtract 2 whether the ad is hidden
				// or shown. This must change if headers are added or removed, or
				// clicks open the wrong question.
				if(ivAd.getVisibility() == View.GONE){
					 index = position -2;
				}else{
					index = position -2;
				}
				if (datas != null && datas.size() > 0 && index >= 0
						&& index < datas.size()) {
					// Missing fields become defaults such as empty text, "匿名", "1" or "0", so none
					// of the extras sent are null.
					String title = "";

					if (datas.get(index).title != null) {
						title = datas.get(index).title;
					}

					String wtContent = "";
					if (datas.get(index).releaseContent == null) {
						wtContent = "";
					} else {
						wtContent = datas.get(index).releaseContent;
					}
					String hfnr = "";
					if (datas.get(index).hfnr == null) {
						hfnr = "";
					} else {
						hfnr = datas.get(index).hfnr;
					}

					String id = datas.get(index).id;

					String userId = datas.get(index).userId;
					String hfsj = "";
					if (datas.get(index).hfsj == null) {
						hfsj = "";
					} else {
						hfsj = datas.get(index).hfsj;
					}

					String hfRxm = "匿名";
					if (datas.get(index).hfrXm == null) {
						hfRxm = "匿名";
					} else {
						hfRxm = datas.get(index).hfrXm;
					}
					String fenleiReturn = "1";
					if (datas.get(index).fenLei == null) {
						fenleiReturn = "1";
					} else {
						fenleiReturn = datas.get(index).fenLei;
					}
					String jiFen = "0";
					if (datas.get(index).releaseJf == null) {
						jiFen = "0";
					} else {
						jiFen = datas.get(index).releaseJf;
					}

					// 对方回答人
					String hfrId = "0";
					if (datas.get(index).hfrId == null) {
						hfrId = "0";
					} else {
						hfrId = datas.get(index).hfrId;
					}

					String hfrtx = "0";
					if (datas.get(index).hfrtx == null) {
						hfrtx = "0";
					} else {
						hfrtx = datas.get(index).hfrtx;
					}
					// If userType is "1" or a reply time exists, the read-only view opens;
					// otherwise the current user is sent to answer the question.
					if ("1".equals(userType) || !StringUtils.isEmpty(hfsj)) {
						startActivity(new Intent()
								.putExtra("wtContent", wtContent)
								.putExtra("hfnr", hfnr)
								.putExtra("hfId", hfrId) // 对方回答人ID
								.putExtra("hfrtx", hfrtx)
								.putExtra("hfXm", hfRxm)
								.putExtra("id", datas.get(index).id)
								.setClass(getActivity(),
										UserQuestionLookActivity.class));

					} else {
						// The array is positional: current user id, question content, question id,
						// category, then points.
						String[] huifu = { UserGlobal.getInstance().getUserid(),
								wtContent, id, fenleiReturn, jiFen };
						Bundle bundle = new Bundle();
						bundle.putStringArray("huifu", huifu);
						getActivity().startActivity(
								new Intent().putExtras(bundle).setClass(
										getActivity(),
										CxAnswerMustActNotFragSolveActivity.class));
					}

				}
			}
		});
	}

	private AnswerMustListAdapter answerMustListAdapter;

	/**
	 * Binds each question row, with the asker's name as a coloured prefix and an optional answer
	 * block.
	 */
	public class AnswerMustListAdapter extends
			QuickAdapter<AnswerQuestionsListModel.Questions> {

		public AnswerMustListAdapter(Context context, int layoutResId,
									 List<AnswerQuestionsListModel.Questions> data) {
			super(context, layoutResId, data);
		}

		@Override
		protected void convert(BaseAdapterHelper helper,
							   AnswerQuestionsListModel.Questions item) {

			String twName = item.userName;
			// Stays 0 when there is no name, so the span then covers no characters.
			int spanLength = 0;
			if (item.userName == null) {
				twName = "";
			}

			if (!TextUtils.isEmpty(twName)) {
				twName += ": ";
				spanLength = twName.length();
			}
			// For example, the name "ab" becomes "ab: " with spanLength 4, and content "hi" gives
			// "ab: hi", colouring characters 0 to 4. Empty content shows the 3-character
			// placeholder instead, so the span is cut to 3 and covers the whole placeholder.
			helper.setText(R.id.tv_quest,
					(item.releaseContent == null || item.releaseContent
							.equals("")) ? "无内容"
							: twName + item.releaseContent);

			TextView textView = (TextView) helper.getView().findViewById(
					R.id.tv_quest);

			SpannableStringBuilder builder = new SpannableStringBuilder(
					textView.getText().toString());
			ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
					.getColor(R.color.throwname_text_yellow));
			// 提问人名字着色，不超出文本长度
			builder.setSpan(redSpan, 0, Math.min(spanLength, builder.length()),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			textView.setText(builder);

			// Without reply text the answer block is hidden and the release time is shown. With a
			// reply, the replier's avatar, text, name and reply time are filled in.
			if (StringUtils.isEmpty(item.hfnr)) {
				helper.setVisible(R.id.content_answer, false);
				helper.setText(R.id.tv_time, item.releaseTime);

			} else {
				if (StringUtils.isEmpty(item.hfrtx)) {
					// Writes the base URL into the item itself before it is formatted into the
					// image address.
					item.hfrtx = WPConfig.kBASEURL;
				}
				Picasso.with(getActivity())
						.load(ImageUrlHelper.formatUrl(item.hfrtx))
						.placeholder(R.drawable.touxiang_moren)
						.into((ImageView) helper.getView().findViewById(R.id.img_tg));
				PLOG.jLog().e("==== answer");
				helper.setVisible(R.id.content_answer, true);
				PLOG.jLog().e("==== answer");
				helper.setText(R.id.tv_answer, item.hfnr);
				helper.setText(R.id.tv_name, item.hfrXm);
				helper.setText(R.id.tv_time, item.hfsj);
			}

		}
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		// Returns null; the real view is built in onCreateView.
		return null;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void processClick(View v) {

	}

	public interface DrawerEvent {
		void onClassChoosed();
	}

	@Override
	public void onRefresh() {
		// Resets to the first page so that getData's response replaces the list, and reloads the
		// ad.
		page = 1;
		lodImg();
		getData();
	}

	@Override
	public void onLoadMore() {

		// Incremented before the request; the failure path in getData undoes it.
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
		// Before any rows are loaded, the page is taken from the fragment arguments when a
		// bundle is set; the bundle is shared with the sibling tabs, so nothing is written back.
		if (getArguments() != null && datas == null) {
			// If the arguments hold no "page", the current value stays unchanged.
			page = getArguments().getInt("page", page);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs each time the fragment becomes visible, possibly before onCreateView. The
		// callbacks' listView checks then skip most of the work on the response.
		if (getUserVisibleHint()) {
			lodImg(); //当页面可见的时候再去加载广告
			page = 1;
			getData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		PLOG.kLog().e("homefragment--->onPause");
	}
}
