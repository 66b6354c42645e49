/*
 * Shows the user's own questions in a pull-to-refresh list that pages further rows on demand,
 * fetching one page at a time from answerQuestionsList. The page field drives the flow: becoming
 * visible, refreshing, and a successful delete or resend reset it to 1, load-more raises it, and a
 * failed later page lowers it again. getData's callback hands the rows to setData, which rebuilds
 * the adapter for page 1 and appends for later pages. Rows with no reply offer resend and delete
 * buttons, and tapping a row opens UserQuestionLookActivity with the question and reply fields as
 * extras.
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
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.AnswerQuestionsListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.UserQuestionLookActivity;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * 我的提问
 */
public class CxMyQuestNearFragment extends BaseFragment implements XListView.IXListViewListener  {


    private static final String LIST_ROWS = "10";
    /**
     * The inflated root is held by this instance; it is detached from its old parent before the
     * next inflate.
     */
    private View view;
    /**
     * The list is set in onCreateView, but the network callbacks check it for null before touching
     * it.
     */
    private XListView listView;
    /**
     * Rows currently shown, in display order; row i sits at list position i + 1, which the click
     * listener relies on.
     */
    private List<AnswerQuestionsListModel.Questions> datas;
    /**
     * Page number sent to the server, starting at 1; setData and both callbacks read it when the
     * response arrives, so it must be set before getData is called.
     */
    private int page = 1;
    /**
     * Replaced by a new adapter on every page-1 load and appended to on later pages.
     */
    private AnswerMustListAdapter answerMustListAdapter;

    public void setOnViewCreate(OnViewCreate onViewCreate) {
    }

    public
    interface DrawerEvent {
        void onClassChoosed();
    }

    public interface OnViewCreate {
        void onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);
        } catch (InflateException e) {
        }

        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);

        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        return view;
    }

    /**
     * Data is fetched every time the fragment becomes visible to the user, not once in
     * onCreateView, so each switch back to this page reloads from page 1.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            page = 1;
            getData();
        }
    }

    public void getData() {
        // The request is asynchronous, and the page goes as text, e.g. page 3 is sent as "3".
        WPRetrofitManager.builder().getHomeModel().answerQuestionsList(page + "", new MyCallBack<AnswerQuestionsListModel>() {
            @Override
            public void success(AnswerQuestionsListModel answerQuestionsListModel, Response response) {
                if (answerQuestionsListModel.isSuccess()) {
                    if (getActivity() != null && listView != null) {
                        setData(answerQuestionsListModel.rows);
                        // Page 1 means a refresh, so the header spinner is stopped and stamped
                        // with the time as unpadded month-day hour:minute.
                        if (1 == page) {
                            listView.stopRefresh();
                            SimpleDateFormat sdf = new SimpleDateFormat("M-d H:m");
                            String curTime = sdf.format(System.currentTimeMillis());
                            listView.setRefreshTime(curTime);
                        } else {
                            // A later page stops the footer spinner, and its label tells whether
                            // this page brought any rows.
                            listView.stopLoadMore();
                            // A null row list counts as empty here, as setData accepts a null
                            // list.
                            if (answerQuestionsListModel.rows == null || answerQuestionsListModel.rows.size() == 0) {
                                listView.setStopLoadMore("加载完成");
                            } else {
                                listView.setStopLoadMore("查看更多");
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed first page only stops the refresh spinner, and the rows already shown
                // stay in place.
                if (1 == page) {
                    if (listView != null) {
                        listView.stopRefresh();
                    }
                } else {
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page: if page 3 fails, page drops back to 2 and the next load-more
                    // requests 3 again.
                    page--;
                    if (listView != null) {
                        listView.stopLoadMore();
                    }
                }
            }
        });
    }


    public void setData(List<AnswerQuestionsListModel.Questions> list) {
        // The list is replaced when this is page 1 or when nothing has been loaded yet, so a later
        // page that arrives first also starts a fresh list.
        if (1 == page || answerMustListAdapter == null || datas == null) {
            datas = list;
            // An empty or null first page shows the layout's placeholder view as the list's empty
            // view.
            if (datas == null || datas.size() == 0) {
                if (view != null) {
                    View v = view.findViewById(R.id.listviewemptyview);
                    v.setVisibility(View.VISIBLE);
                    listView.setEmptyView(v);
                }
            }
            answerMustListAdapter = new AnswerMustListAdapter(getActivity(), R.layout.item_answer_or_question, list);
            listView.setAdapter(answerMustListAdapter);
        } else if (list != null) {
            datas.addAll(list);
            answerMustListAdapter.addAll(list);
        }
        // The listener is set again on every call, and it reads the datas field at click time, so
        // it always sees the latest list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView's header takes position 0, so the tapped row is datas[position - 1];
                // the check keeps that index inside the list.
                if (datas != null && datas.size() > 0 && position > 0 && (position - 1) < datas.size()) {
                    Intent intent = new Intent(getActivity(),UserQuestionLookActivity.class);
                    AnswerQuestionsListModel.Questions questions = datas.get(position - 1);
                    PLOG.jLog().e(questions.releaseContent);
                    PLOG.jLog().e(questions.hfnr);
                    PLOG.jLog().e(questions.hfrId);
                    // Null text fields are sent as "", and a null avatar falls back to
                    // WPConfig.kBASEURL.
                    intent.putExtra("id", questions.id);
                    intent.putExtra("wtContent",questions.releaseContent == null ? "":questions.releaseContent);
                    intent.putExtra("hfnr", questions.hfnr == null ? "":questions.hfnr);
                    intent.putExtra("hfId", questions.hfrId == null ? "":questions.hfrId);
                    intent.putExtra("hfXm", questions.hfrId == null ? "":questions.hfrXm);
                    intent.putExtra("hfrtx", questions.hfrtx == null ? WPConfig.kBASEURL :questions.hfrtx);
                    startActivity(intent);
                }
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
        // Resetting to page 1 makes setData replace the list instead of appending.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is rolled back when the request fails.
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


    /**
     * Binds one question per row and picks between two states of the same layout, depending on
     * whether a reply exists.
     */
    public class AnswerMustListAdapter extends QuickAdapter<AnswerQuestionsListModel.Questions> {
        public AnswerMustListAdapter(Context context, int layoutResId, List<AnswerQuestionsListModel.Questions> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final AnswerQuestionsListModel.Questions item) {
            helper.setText(R.id.tv_quest, item.releaseContent);
            // An unanswered question hides the reply area and time and shows resend and delete
            // buttons, both bound to this item's id.
            if (StringUtils.isEmpty(item.hfnr)) {
                helper.setVisible(R.id.content_answer,false);
                helper.setVisible(R.id.tv_time,false);
                helper.setVisible(R.id.tv_investor_question_delete_or_resend,true);
                helper.setOnClickListener(R.id.tv_investor_question_resend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        questionResend(item.id);
                    }
                });
                helper.setOnClickListener(R.id.tv_investor_question_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        questionDelete(item.id);
                    }
                });
            } else {
                // An answered question shows the replier's avatar, name, reply and time, and hides
                // the action buttons.
                helper.setVisible(R.id.content_answer, true);
                helper.setVisible(R.id.tv_time, true);
                helper.setVisible(R.id.tv_investor_question_delete_or_resend, false);
                // The avatar URL goes through ImageUrlHelper.formatUrl, and the default avatar
                // shows while it loads.
                Picasso.with(getActivity())
                        .load(ImageUrlHelper.formatUrl(item.hfrtx))
                        .placeholder(R.drawable.touxiang_moren)
                        .into((ImageView) helper.getView().findViewById(R.id.img_tg));
                PLOG.jLog().e("==== answer");
                helper.setText(R.id.tv_answer, item.hfnr);
                helper.setText(R.id.tv_name, item.hfrXm);
                helper.setText(R.id.tv_time, item.hfsj);
            }
        }
    }

    /**
     * Deletes a question by id; on success it shows a toast and reloads from page 1 so the list
     * reflects the server, and a failure is ignored.
     */
    private void questionDelete(String wtid) {
        WPRetrofitManager.builder().getHomeModel().wtdelete(wtid, new MyCallBack<AnswerQuestionsListModel>() {
            @Override
            public void success(AnswerQuestionsListModel answerQuestionsListModel, Response response) {
                if (answerQuestionsListModel.isSuccess()) {
                    showToast("删除成功");
                    // The page is reset before getData so the new response replaces the list
                    // rather than being appended.
                    page = 1;
                    getData();
                    if (answerMustListAdapter != null) {
                        answerMustListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Resends a question by id through wtcf, then reloads from page 1 in the same way as
     * questionDelete.
     */
    private void questionResend(String wtid) {
        WPRetrofitManager.builder().getHomeModel().wtcf(wtid, new MyCallBack<AnswerQuestionsListModel>() {
            @Override
            public void success(AnswerQuestionsListModel answerQuestionsListModel, Response response) {
                if (answerQuestionsListModel.isSuccess()) {
                    showToast("重发成功");
                    page = 1;
                    getData();
                    if (answerMustListAdapter != null) {
                        answerMustListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
