/*
 * Shows a paged list of question rows fetched for the current user's id, with an ad image as a
 * list header. Pull-to-refresh and becoming visible both reset the page counter to 1 and reload
 * the ad and the list; load-more increments the counter and loads the next page. The fields page,
 * datas and answerMustListAdapter are shared between the request callbacks and setData, which
 * either appends a page or rebuilds the adapter. Tapping a row opens
 * CxAnswerMustActNotFragSolveActivity with the user id and that row's question fields.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.CxAnswerMustActNotModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.CxAnswerMustActNotFragSolveActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class CxAnswerMustActNotFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private View view;
    private AnswerMustListAdapter answerMustListAdapter;
    /**
     * Page number sent with each list request; 1 means a fresh load that replaces the rows,
     * anything higher appends.
     */
    private int page = 1;
    /**
     * Rows currently shown, used to map a tapped position back to a row; stays null until the
     * first successful load.
     */
    private List<CxAnswerMustActNotModel.CxAnswerMustActNot> datas;
    private ImageView ivAd;
    private String tzgwId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across view recreation; it must be removed from its previous
        // parent before being attached again or adding it throws.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);
        } catch (InflateException e) {
        }
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        // Inflated with a null root, so the header is not attached anywhere until addHeaderView
        // adds it to the list.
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
     * Requests an ad for slot "30" and puts the first row's image into the header; with no rows or
     * no image the header image is hidden, not removed.
     */
    private void lodImg() {
        WPRetrofitManager.builder().getHomeModel().getad("30", new MyCallBack<AdModel>() {
            @Override
            public void success(AdModel adModel, Response response) {
                // Concatenating with "" turns errorCode into a string, so the comparison works
                // whether the field is numeric or textual.
                if (("" + adModel.errorCode).equals("0")) {
                    if (adModel.rows != null && adModel.rows.size() > 0 && !TextUtils.isEmpty(adModel.rows.get(0).image)) {
                        ivAd.setVisibility(View.VISIBLE);
                        if (ValueUtils.isEmpty(adModel.rows.get(0).image)) {
                            Picasso.with(context).load(WPConfig.kBASEURL).placeholder(R.drawable.moren).into(ivAd);
                        } else {
                            Picasso.with(context).load(adModel.rows.get(0).image).placeholder(R.drawable.moren).into(ivAd);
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
                // A failed ad request leaves the header image in whatever state it was already in.
                Log.i("fail==>", "falier");
            }
        });


    }

    /**
     * Reads the user id fresh on each call so tzgwId stays current for the click handler, which
     * puts it into the extras.
     */
    public void getData() {
        tzgwId = UserGlobal.getInstance().getUserid();
        WPRetrofitManager.builder().getHomeModel().answerQuestionsListTouGu(tzgwId, "" + page, new MyCallBack<CxAnswerMustActNotModel>() {
            @Override
            public void success(CxAnswerMustActNotModel cxAnswerMustActNotModel, Response response) {
                WPProgressHUD.disMissDialog();
                // The response can arrive after the fragment has left its activity, so rows are
                // applied only while it is attached and the list exists.
                if (getActivity() != null && listView != null && cxAnswerMustActNotModel.isSuccess()) {
                    setData(cxAnswerMustActNotModel.rows);
                    // Page 1 comes from a refresh, so the pull-refresh indicator is stopped and
                    // stamped with the current time in "M-d H:m" form, where single-digit fields
                    // get no leading zero.
                    if (1 == page) {
                        listView.stopRefresh();
                        SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                        Date curDate = new Date(System.currentTimeMillis());
                        String str = format.format(curDate);
                        listView.setRefreshTime(str);
                    } else {
                        listView.stopLoadMore();
                        // An empty later page means the end was reached, so the footer text
                        // changes; a non-empty page keeps offering more.
                        if (cxAnswerMustActNotModel.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("查看更多");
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
                        // Undoes the increment made in onLoadMore, so a retry asks for the same
                        // page again; for example, a failed page 3 sets the counter back to 2.
                        page--;
                    }
                    View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview, null);
                    ViewGroup parentView = ((ViewGroup) listView.getParent());
                    if (parentView != null) {
                        // Inserted at child index 2 of the list's parent so the list can show it
                        // when it has no items; the parent must already hold at least two
                        // children.
                        parentView.addView(emptyview, 2);
                        listView.setEmptyView(emptyview);
                    }
                }
            }
        });
    }

    /**
     * Appends only when a later page arrives and an adapter and row list already exist; in any
     * other case the rows and adapter are replaced and the layout's own empty view is toggled.
     */
    public void setData(List<CxAnswerMustActNotModel.CxAnswerMustActNot> list) {
        if (1 != page && null != answerMustListAdapter && null != datas) {
            // datas and the adapter each get the new rows, so click positions keep matching the
            // displayed rows.
            datas.addAll(list);
            answerMustListAdapter.addAll(list);
        } else {
            datas = list;
            View emptyView = view.findViewById(R.id.listviewemptyview);
            if (null ==list || list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            // A new adapter is created even when the list is empty, so a later load-more has an
            // adapter to append to.
            answerMustListAdapter = new AnswerMustListAdapter(getActivity(), R.layout.item_fragment_answer_must, list);
            listView.setAdapter(answerMustListAdapter);
        }

        // Set again on every load; the listener reads the datas field when tapped, so it always
        // sees the latest rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the list header rows: XListView's own and the ad header, which
                // stays in the list even when its image is hidden
                int i = position - 2;
                // With the two header offset, a tap on position 2 maps to index 0; taps on the
                // headers give negative values and are ignored.
                if (null != datas && datas.size() > 0 && i >= 0 && i < datas.size()) {
                    String wenti = datas.get(i).releaseContent;
                    String wentiID = datas.get(i).id;
                    String wentileixing = datas.get(i).fenLei;
                    String wentiJiFen = datas.get(i).releaseJf;
                    PLOG.jLog().e("=======tzgwId=======" + tzgwId);
                    // The receiving activity gets the values by position in this array: user id,
                    // content, question id, category, points.
                    String[] huifu = {tzgwId, wenti, wentiID, wentileixing, wentiJiFen};
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("huifu", huifu);
                    getActivity().startActivity(new Intent().putExtras(bundle).setClass(getActivity(), CxAnswerMustActNotFragSolveActivity.class));
                }
            }
        });

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onRefresh() {
        // A refresh always starts over from the first page and reloads the ad too.
        page = 1;
        lodImg();
        getData();

    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request; the failure callback moves it back.
        page++;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before any rows are loaded, resuming takes the page counter from the arguments, so a
        // later load-more continues from there.
        if (getArguments() != null && datas == null) {
            page = getArguments().getInt("page");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, its data is reloaded from page 1.
        if (getUserVisibleHint()) {
            page = 1;
            getData();
            lodImg();
        }
    }

    /**
     * Binds one row per question; QuickAdapter holds the list passed in, and addAll in setData
     * extends it for later pages.
     */
    public class AnswerMustListAdapter extends QuickAdapter<CxAnswerMustActNotModel.CxAnswerMustActNot> {

        public AnswerMustListAdapter(Context context, int layoutResId, List<CxAnswerMustActNotModel.CxAnswerMustActNot> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, CxAnswerMustActNotModel.CxAnswerMustActNot cxAnswerMustActNot) {
            helper.setText(R.id.tv_quest, cxAnswerMustActNot.title);
            helper.setText(R.id.tv_quest_content, cxAnswerMustActNot.releaseContent);
            // A missing user name shows a fixed anonymous label in place of the name.
            if (StringUtils.isEmpty(cxAnswerMustActNot.userName)) {
                helper.setText(R.id.tv_quest_name, "匿名：");
            } else {
                helper.setText(R.id.tv_quest_name, cxAnswerMustActNot.userName + ":");
            }
            // Without an avatar URL a bundled default image is shown, so recycled rows do not keep
            // another row's avatar.
            if (!StringUtils.isEmpty(cxAnswerMustActNot.tx)) {
                helper.setImageUrl(R.id.iv_head, cxAnswerMustActNot.tx);
            } else {
                helper.setImageResource(R.id.iv_head, R.drawable.touxiang_moren);
            }

            helper.setText(R.id.tv_time, cxAnswerMustActNot.releaseTime);

        }
    }

    public interface DrawerEvent {
        void onClassChoosed();

    }

    public interface OnViewCreate {
        void onCreate();
    }


}
