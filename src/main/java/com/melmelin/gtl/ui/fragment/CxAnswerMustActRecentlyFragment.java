/*
 * Shows a paged list of recently answered questions under an ad image header, with pull-to-refresh
 * and load-more. onRefresh and setUserVisibleHint reset page to 1 and call lodImg and getData,
 * while onLoadMore increments page and calls getData alone. On success getData passes the rows to
 * setData, which builds a new adapter for the first page or appends to the existing one. The
 * shared fields page, datas, listView and the adapter tie these callbacks together, and a row
 * click opens UserQuestionLookActivity with that row's fields as extras.
 */
package com.melmelin.gtl.ui.fragment;

import android.annotation.SuppressLint;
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
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.AnswerMustActRecentlyModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.UserQuestionLookActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * 创星答必答最新动态
 */
public class CxAnswerMustActRecentlyFragment extends BaseFragment implements XListView.IXListViewListener {
    private static final String LIST_ROWS = "10";
    private View view;
    /**
     * One-based page number sent to the server. A value of 1 makes setData replace the list, and a
     * larger value makes it append.
     */
    private int page = 1;
    private AnswerMustHuiFuAdapter answerMustHuiFuAdapter;
    private XListView listView;
    private ImageView ivAd;
    /**
     * Rows behind the list, used to find the clicked row. After the first page, each later page is
     * appended here and to the adapter together, so the indexes stay aligned.
     */
    private List<AnswerMustActRecentlyModel.AnswerMustActRecently> datas;

    /**
     * Returns no view because the layout is built in onCreateView instead.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and may still have a parent. It has to be
        // detached here before it is replaced.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // If inflation throws, the exception is swallowed and the view stored from an earlier call
        // is used below.
        try {
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);
        } catch (InflateException e) {
        }
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        // The ad header is inflated without a parent. It is added here, before setData sets any
        // adapter on the list.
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
    private void lodImg() {
        // Asks for ad data. A zero error code with a first row that has a non-empty image shows
        // that image, a zero code with no usable row hides the image view, and any other code
        // shows the server's message.
        WPRetrofitManager.builder().getHomeModel().getad("30", new MyCallBack<AdModel>() {
            @Override
            public void success(AdModel adModel, Response response) {
                // The numeric error code is turned into a string so it can be compared with "0".
                String s = adModel.errorCode + "";
                if (s.equals("0")) {
                    if (!(adModel.rows == null || adModel.rows.size() <= 0) && !TextUtils.isEmpty(adModel.rows.get(0).image)) {
                        ivAd.setVisibility(View.VISIBLE);
                        // If ValueUtils still reports the image as empty, WPConfig's base URL is
                        // loaded instead, with the same placeholder.
                        if (ValueUtils.isEmpty(adModel.rows.get(0).image)) {
                            Picasso.with(context).load(WPConfig.kBASEURL).
                                    placeholder(R.drawable.moren)
                                    .into(ivAd);
                        } else {
                            Picasso.with(context).load(adModel.rows.get(0).image).
                                    placeholder(R.drawable.moren).
                                    into(ivAd);
                        }
                    } else {
                        ivAd.setVisibility(View.GONE);
                    }
                } else {
                    showToast(adModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("fail==>", "falier");
            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * Sends the current page as a string. Responses that arrive after the fragment is detached, or
     * before the list exists, are dropped.
     */
    public void getData() {
        WPRetrofitManager.builder().getHomeModel().replyQuestions(
                page + "",
                new MyCallBack<AnswerMustActRecentlyModel>() {
                    @Override
                    public void success(AnswerMustActRecentlyModel answerMustActRecentlyModel, Response response) {
                        if (getActivity() == null || listView == null) {
                            return;
                        }
                        // In the success path the progress dialog is dismissed only after the
                        // detach check. The failure path dismisses it before that check.
                        WPProgressHUD.disMissDialog();
                        if (answerMustActRecentlyModel.isSuccess()) {
                            setData(answerMustActRecentlyModel.rows);
                            // The first page stops the refresh header and stamps the refresh time.
                            // The pattern has no zero padding, so 9:05 is shown as "9:5".
                            if (1 == page) {
                                listView.stopRefresh();
                                //设置刷新时间
                                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("M-d H:m");
                                Date curDate = new Date(System.currentTimeMillis());
                                String str = sdf.format(curDate);
                                listView.setRefreshTime(str);
                            } else {
                                listView.stopLoadMore();
                                // An empty later page shows the completion label, and a non-empty
                                // one shows the "more" label.
                                if (answerMustActRecentlyModel.rows.size() == 0)
                                    listView.setStopLoadMore("加载完成");
                                else
                                    listView.setStopLoadMore("查看更多");
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        WPProgressHUD.disMissDialog();
                        if (getActivity() == null || listView == null) {
                            return;
                        }
                        if (1 == page) {
                            listView.stopRefresh();
                        } else {
                            listView.stopLoadMore();
                            // A failed later page moves page back, so the next load-more asks for
                            // the same page again. For example, page 3 fails, page becomes 2, and
                            // the next load-more asks for 3.
                            page--;
                        }
                        // The empty layout is inserted at index 2 of the list's parent and
                        // registered as the list's empty view.
                        View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                        ViewGroup parentView = (ViewGroup) listView.getParent();
                        if (parentView != null) {
                            parentView.addView(emptyview, 2);
                            listView.setEmptyView(emptyview);
                        }
                    }
                }
        );
    }


    /**
     * 设置数据
     *
     * @param list 所获得的数据
     */
    public void setData(List<AnswerMustActRecentlyModel.AnswerMustActRecently> list) {
        // Replaces the list on page 1, and also when no adapter or rows exist yet. This way a
        // first load that starts at a later page, from the "page" argument, still builds the
        // adapter.
        if (1 == page || answerMustHuiFuAdapter == null || datas == null) {
            datas = list;
            // The empty view is looked up in the fragment's own layout. Either it or the list is
            // shown, depending on whether this page has any rows.
            View emptyView = this.view.findViewById(R.id.listviewemptyview);
            if (this.view != null) {
                if (list == null || list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
            answerMustHuiFuAdapter = new AnswerMustHuiFuAdapter(getActivity(), R.layout.item_answer_or_question, list);
            listView.setAdapter(answerMustHuiFuAdapter);
        } else {
            // Appends the new page to both the lookup list and the adapter.
            datas.addAll(list);
            answerMustHuiFuAdapter.addAll(list);
        }
        // A new click listener is set on every call. It reads datas when the click happens, so it
        // always sees the latest rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions count the added header row as well as the list's own leading row;
                // the ad header stays in the list even when its image is hidden. For example,
                // position 2 maps to datas index 0.
                int datapos = position - 2;
                if (datas != null && datas.size() > 0 && datapos >= 0 && datapos < datas.size()) {
                    // Null text fields are passed to the detail screen as empty strings. The
                    // question id and answerer name are passed as they are.
                    String title = datas.get(datapos).title == null ? "" : datas.get(datapos).title;
                    String content = datas.get(datapos).twcontent == null ? "" : datas.get(datapos).twcontent;
                    String answerContent = datas.get(datapos).releaseContent == null ? "" : datas.get(datapos).releaseContent;
                    String itemId = datas.get(datapos).questionId;
                    //答的人
                    String hfrId = datas.get(datapos).userId == null ? "" : datas.get(datapos).userId;
                    String hfXm = datas.get(datapos).userName;
                    // Unlike the other fields, a missing avatar is sent as "0" rather than an
                    // empty string.
                    String hfrAvatar = datas.get(datapos).hfrtx == null ? "0" : datas.get(datapos).hfrtx;
                    PLOG.jLog().e("title==" + title);
                    PLOG.jLog().e("content==" + content);
                    PLOG.jLog().e("answerContent==" + answerContent);
                    startActivity(new Intent().putExtra("wtContent", content).putExtra("hfnr", answerContent)
                            .putExtra("hfrtx", hfrAvatar).putExtra("hfXm", hfXm).putExtra("hfId", hfrId).putExtra("id", itemId).setClass(getActivity(), UserQuestionLookActivity.class));
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the ad and the first page. The new first page replaces any
        // pages appended earlier.
        page = 1;
        lodImg();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. getData's failure callback moves it back.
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
        // Before any rows are loaded, the page is taken from the "page" argument. Bundle.getInt
        // returns 0 when the key is absent.
        if (getArguments() != null && datas == null) {
            page = getArguments().getInt("page");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, it reloads the ad and the first
        // page, the same work as a refresh.
        if (getUserVisibleHint()) {
            lodImg();
            page = 1;
            getData();
        }
    }


    /**
     * QuickAdapter calls convert for each row to fill the item_answer_or_question layout.
     */
    public class AnswerMustHuiFuAdapter extends QuickAdapter<AnswerMustActRecentlyModel.AnswerMustActRecently> {
        public AnswerMustHuiFuAdapter(Context context, int layoutResId, List<AnswerMustActRecentlyModel.AnswerMustActRecently> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(final BaseAdapterHelper helper, AnswerMustActRecentlyModel.AnswerMustActRecently item) {
            // The avatar URL goes through ImageUrlHelper, and a default avatar is shown while the
            // image loads.
            Picasso.with(getActivity()).load(ImageUrlHelper.formatUrl(item.hfrtx)).placeholder(R.drawable.touxiang_moren).into((ImageView) helper.getView().findViewById(R.id.img_tg));
            String twNmae = item.twName;

            /**
             * 说明：提问者: 问题内容 格式化
             * 1.提问者名称后加上": "
             * 2.通过SpannableStringBuilder 内 ForegroundColorSpan 进行格式化
             */
            if (item.twName == null) {
                twNmae = "";
            }
            // Length of the asker prefix to colour. For example, twName "Li" becomes "Li: " with
            // length 4, so with content "Hi" the text is "Li: Hi" and its first 4 characters are
            // coloured.
            int twNmaeLength = 0;
            if (!TextUtils.isEmpty(twNmae)) {
                twNmae = twNmae + ": ";
                twNmaeLength = twNmae.length();
            }
            // Falls back to the anonymous label when the answerer name is null or empty.
            String tvNameText = (item.userName == null || item.userName.equals("")) ? "匿名：" : item.userName;
            helper.setText(R.id.tv_name, tvNameText);

            // Missing question content shows a placeholder with no asker prefix. The coloured
            // length is then reset to 0, so no characters are coloured.
            String qustionText = (item.twcontent == null || item.twcontent.equals("")) ? "无提问内容" : twNmae + item.twcontent;
            if (item.twcontent == null || item.twcontent.equals("")) {
                twNmaeLength = 0;
            }
            helper.setText(R.id.tv_quest, qustionText);
            //对头部提问者进行格式化
            TextView textView = (TextView) helper.getView().findViewById(R.id.tv_quest);
            // The span is built from the text just set on the same TextView, so the setText above
            // must come first.
            SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
            //设置提问者名称的文字颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.throwname_text_yellow)); //需要修改的颜色
            //设置内容
            style.setSpan(colorSpan, 0, twNmaeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //显示内容
            textView.setText(style);

            // Missing answer text or release time is replaced by its own placeholder label.
            String answerContent = (item.releaseContent == null || item.releaseContent.equals("")) ? "无回答" : item.releaseContent;
            helper.setText(R.id.tv_answer, answerContent);

            String timeContent = (item.releaseTime == null || item.releaseTime.equals("")) ? "无时间" : item.releaseTime;
            helper.setText(R.id.tv_time, timeContent);
        }
    }

    public interface DrawerEvent {
        void onClassChoosed();
    }

    public interface OnViewCreate {
        void onCreate();
    }
}
