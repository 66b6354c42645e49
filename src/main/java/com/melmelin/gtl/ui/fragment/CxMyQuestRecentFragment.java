/*
 * Shows the latest answered questions under an ad image header, in a pull-to-refresh list that
 * pages further rows on demand. onCreateView adds the header, then requests the ad through lodImg
 * and the first page through getData. A refresh repeats both requests, while load-more only
 * fetches the next page. The page field decides whether setData replaces or appends rows, and a
 * failed later page rolls it back. Tapping a row opens QuestionManYiRateActivity with the row's
 * question and reply fields.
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
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.CxMyQuestRecentModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.QuestionManYiRateActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * 创新提问 最新提问
 */
public class CxMyQuestRecentFragment extends BaseFragment implements XListView.IXListViewListener {

    private static final String LIST_ROWS = "10";
    /**
     * The root view is detached from its old parent on each onCreateView.
     */
    private View view;
    private XListView listView;
    /**
     * Rows shown below the ad header; row i sits at list position i + 2.
     */
    private List<CxMyQuestRecentModel.CxMyQuestRecent> datas;
    /**
     * Page number sent to answerQuestionsZJ, starting at 1; the callbacks read it when the
     * response arrives.
     */
    private int page = 1;
    /**
     * Image inside the list header, shown or hidden by lodImg.
     */
    private ImageView ivAd;
    private CxMyQuestRecentAdapter cxMyQuestRecentAdapter;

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
        // The header is added before any adapter is set, as older ListView versions require.
        View headerView = inflater.inflate(R.layout.item_ranking_head_imageview, null);

        ivAd = (ImageView)headerView.findViewById(R.id.iv_sjspm_pic);

        listView.addHeaderView(headerView);

        listView.setHeaderDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Both requests run every time the view is created, so returning to this page reloads the
        // ad and page 1.
        lodImg();
        getData();
        return view;
    }

    /**
     * 取广告数据
     */
    private void lodImg() {

        // If the first ad row has an image, it is shown; if there are no rows or the image is
        // blank, the header image is hidden; any other error code shows errorMsg as a toast.
        WPRetrofitManager.builder().getHomeModel().getad("30", new MyCallBack<AdModel>() {
            @Override
            public void success(AdModel adModel, Response response) {
                // The code is converted to text and compared with "0", so only code 0 counts as
                // success.
                if (("" + adModel.errorCode).equals("0")) {
                    if (adModel.rows == null || adModel.rows.size() <= 0 || TextUtils.isEmpty(adModel.rows.get(0).image)) {
                        ivAd.setVisibility(View.GONE);
                        return;
                    }
                    ivAd.setVisibility(View.VISIBLE);
                    if (ValueUtils.isEmpty(adModel.rows.get(0).image)) {
                        Picasso.with(context).load(WPConfig.kBASEURL)
                                .placeholder(R.drawable.moren).into(ivAd);
                    }else{
                        Picasso.with(context).load(adModel.rows.get(0).image)
                                .placeholder(R.drawable.moren).into(ivAd);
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

    public void getData() {
        // Sent as text, e.g. page 2 is sent as "2"; both callbacks act on the page value they find
        // when the response comes back.
        WPRetrofitManager.builder().getHomeModel().answerQuestionsZJ(page + "", new MyCallBack<CxMyQuestRecentModel>() {

            @Override
            public void success(CxMyQuestRecentModel cxMyQuestRecentModel, Response response) {
                if (cxMyQuestRecentModel.isSuccess()) {
                    if (getActivity() != null && listView != null) {
                        setData(cxMyQuestRecentModel.rows);
                        // Page 1 is a refresh, so the header spinner stops and shows the current
                        // time as unpadded month-day hour:minute.
                        if (1 == page) {
                            listView.stopRefresh();
                            SimpleDateFormat sdf = new SimpleDateFormat("M-d H:m");
                            Date curDate = new Date(System.currentTimeMillis());
                            String curTime = sdf.format(curDate);
                            listView.setRefreshTime(curTime);
                        } else {
                            listView.stopLoadMore();
                            // An empty later page labels the footer as finished, and any rows
                            // label it as able to load more.
                            if (cxMyQuestRecentModel.rows.size() == 0) {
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
                if (1 == page) {
                    if (listView != null) listView.stopRefresh();
                } else {
                    // Undoes onLoadMore's increment so the same page is asked for again: a failed
                    // page 4 leaves page at 3.
                    page--;
                    if (listView != null) listView.stopLoadMore();
                }
            }
        });
    }

    public void setData(List<CxMyQuestRecentModel.CxMyQuestRecent> list) {
        // The list is replaced on page 1 or when no adapter or list exists yet, and otherwise the
        // new rows are appended.
        if (1 == page || cxMyQuestRecentAdapter == null || datas == null) {
            datas = list;
            cxMyQuestRecentAdapter = new CxMyQuestRecentAdapter(getActivity(), R.layout.item_answer_or_question, list);
            // An empty first page makes the layout's placeholder the list's empty view.
            if (datas == null || datas.size() == 0) {
                if (view != null) {
                    View v = view.findViewById(R.id.listviewemptyview);
                    v.setVisibility(View.VISIBLE);
                    listView.setEmptyView(v);
                }
            }
            listView.setAdapter(cxMyQuestRecentAdapter);
        } else {
            // The rows go into both datas and the adapter, so the click listener's indexes keep
            // matching the rows on screen.
            datas.addAll(list);
            cxMyQuestRecentAdapter.addAll(list);


        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView's own header takes position 0 and the ad header position 1, so item i
                // sits at position i + 2; the check keeps the index inside datas.
                if (datas != null && datas.size() > 0 && position > 1  && (position - 2) < datas.size()) {
                    // All the extras are read from the same row, position - 2.
                    String wtTitle = datas.get(position - 2).title;
                    String wtContent = datas.get(position - 2).releaseContent;
                    String wtAnswerName = datas.get(position - 2).hfrXm;
                    String wtAnswer = datas.get(position - 2).hfnr;
                    String wtMydId = datas.get(position - 2).id;
                    String hfnr = datas.get(position - 2).hfnr;
                    String hfId = datas.get(position - 2).hfrId;
                    String hfrtx = datas.get(position - 2).hfrtx;
                    String hfXm = datas.get(position - 2).hfrXm;
                    String wtIsPingJia = datas.get(position - 2).isPj;
                    PLOG.jLog().e("========== wtIsPingJia "+ wtIsPingJia);
                    Bundle bundle = new Bundle();

                    // The rating screen reads these six fields under "pingjia".
                    bundle.putStringArray("pingjia", new String[]{wtTitle, wtContent, wtAnswerName, wtAnswer, wtMydId, wtIsPingJia});
                    startActivity(new Intent().putExtras(bundle).putExtra("wtContent", wtContent).putExtra("hfnr", hfnr).putExtra("hfId", hfId).putExtra("hfrtx", hfrtx).putExtra("hfXm", hfXm).setClass(getActivity(), QuestionManYiRateActivity.class));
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
        // A refresh reloads the ad as well as page 1, unlike load-more.
        page = 1;
        lodImg();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and the failure callback lowers it again.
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
     * Every row is shown as answered: avatar, question, replier name and reply, with the time and
     * the delete/resend buttons hidden.
     */
    public class CxMyQuestRecentAdapter extends QuickAdapter<CxMyQuestRecentModel.CxMyQuestRecent> {
        public CxMyQuestRecentAdapter(Context context, int layoutResId, List<CxMyQuestRecentModel.CxMyQuestRecent> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, CxMyQuestRecentModel.CxMyQuestRecent item) {


            // A missing avatar still loads through ImageUrlHelper.formatUrl, and the default
            // avatar shows while it loads.
            Picasso.with(getActivity())
                    .load(ImageUrlHelper.formatUrl(item.hfrtx))
                    .placeholder(R.drawable.touxiang_moren)
                    .into((ImageView) helper.getView().findViewById(R.id.img_tg));
            helper.setVisible(R.id.tv_investor_question_delete_or_resend,false);
            helper.setText(R.id.tv_quest, item.releaseContent); //提问内容
            helper.setText(R.id.tv_name, item.hfrXm);//回复人名
            helper.setText(R.id.tv_answer, item.hfnr);//回复内容
            helper.setVisible(R.id.tv_time, false);

        }
    }

}
