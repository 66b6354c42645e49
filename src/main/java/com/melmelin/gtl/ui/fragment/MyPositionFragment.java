/*
 * Shows a user's stock holdings in a pull-to-refresh list hosted by NbExpertContentActivity. A
 * load first requests the holding rows for the activity's userid and sjid, with mrlx fixed at "1".
 * It joins the zqdm codes of those rows into a comma-separated string and asks the quote service
 * under WPConfig.kSHOWAPIURL for those codes. GetDataUtils then merges the quote reply with the
 * saved holdings, and PositionAdapter binds the merged list. The gpccList field carries the
 * holdings from the first callback to the second, so a quote reply is always merged with the most
 * recently received non-empty holdings.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.ActualWarModel;
import com.melmelin.gtl.models.GpccListModel;
import com.melmelin.gtl.models.ModelInfo;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ActualWarShenMaActivity;
import com.melmelin.gtl.ui.activity.NbExpertContentActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class MyPositionFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Kept across onCreateView calls so that an earlier instance can be detached from its old
     * parent.
     */
    private View view;
    private XListView listView;
    private String userid;
    private String sjid;
    /**
     * Replaced as a whole by each non-empty holdings response, and read later by the quote
     * callback when it builds rows.
     */
    private List<GpccListModel.Model> gpccList = new ArrayList<>();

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the old view is detached here; a fresh layout is inflated below and replaces it in
        // the field either way.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_my_position, container, false);
        // The host must be an NbExpertContentActivity, or this cast throws ClassCastException.
        NbExpertContentActivity activity = (NbExpertContentActivity) getActivity();
        initUI();
        // userid and sjid stay null until this point, so a visibility-triggered request that runs
        // before onCreateView sends null values.
        sjid = activity.sjid;
        userid = activity.userid;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // Every time the page becomes visible it reloads the holdings and then the quotes from
            // scratch.
            getPositionData(userid, "1", sjid);
        }
    }

    private void initUI() {
        listView = (XListView) view.findViewById(R.id.xlistview);
        listView.setXListViewListener(this);
        // Pull-up loading is enabled, but onLoadMore reloads the same full list rather than a next
        // page.
        listView.setPullLoadEnable(true);
    }

    private void getPositionData(final String userid, String mrlx, String sjid) {
        WPRetrofitManager.builder().getHomeModel().gpccList(userid, mrlx, sjid, new retrofit.Callback<GpccListModel>() {
            @Override
            public void success(GpccListModel gpccListModel, Response response) {
                // If the call succeeds with no rows, only a toast is shown, and gpccList and the
                // displayed list keep their previous contents.
                if (gpccListModel.isSuccess()) {
                    if (gpccListModel.rows != null && gpccListModel.rows.size() > 0) {
                        gpccList = gpccListModel.rows;
                        getStockContent(getStock(gpccListModel.rows));
                    } else {
                        showToast("该用户暂无持仓数据");
                    }
                } else {
                    showToast("获取失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("获取失败");
            }
        });
    }

    /**
     * Appends each zqdm followed by a comma, so codes "600000" and "000001" give "600000,000001,"
     * with a trailing comma. A list with no rows gives "", which closes the progress dialog and
     * shows a toast; the empty string is still returned.
     */
    private String getStock(List<GpccListModel.Model> list) {
        String stock = "";
        PLOG.kLog().i("-------------- list.size -->> " + list.size());
        if (list != null && list.size() > 0) {
            for (GpccListModel.Model model : list) {
                stock = stock + model.zqdm + ",";
                PLOG.kLog().i("----------- stock ---->> " + stock);
            }
        }
        PLOG.kLog().i("------------------ stocks ---->> " + stock);
        if (TextUtils.isEmpty(stock)) {
            WPProgressHUD.disMissDialog();
            showToast("该用户没有持仓股票");
        }
        return stock;
    }

    private void getStockContent(String stocks) {
        PLOG.kLog().i("------------------------------stocks -------->>" + stocks);
        //get当前时间戳
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String dateTime = formatter.format(curDate);
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_timestamp", dateTime);
        params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        params.add("stocks", stocks);
        //配置URL
        StringBuilder urlBuilder = new StringBuilder();
        // The endpoint path "/131-46" is appended directly to the configured base URL.
        urlBuilder.append(WPConfig.kSHOWAPIURL + "/131-46");
        HttpUtil.get(urlBuilder.toString(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog is closed before the attach check, so it goes away even when the
                // fragment has left its activity.
                WPProgressHUD.disMissDialog();
                // A detached fragment skips the update, because handleStocks needs the activity as
                // a Context.
                if (getActivity() != null) {
                    // Any other status that reaches onSuccess is ignored without a message.
                    if (statusCode == 200) {
                        try {
                            String str = new String(responseBody, "utf-8");
                            Gson gson = new Gson();
                            PLOG.jLog().i("----------------------------str ---------->> " + str);
                            ActualWarModel actualWarModel = gson.fromJson(str, ActualWarModel.class);
                            // Decoding or parsing errors are caught below and printed, which
                            // leaves the current list on screen unchanged.
                            setViewPositionAdapter(GetDataUtils.builder(getActivity()).handleStocks(actualWarModel, gpccList));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                WPProgressHUD.disMissDialog();
            }
        });
    }

    /**
     * A new adapter is built on every quote reply, so the list is replaced rather than extended.
     */
    private void setViewPositionAdapter(List<ModelInfo> list) {
        PositionAdapter adapter = new PositionAdapter(getActivity(), R.layout.item_chicang, list);
        listView.setAdapter(adapter);
    }

    /**
     * Binds one merged ModelInfo to an item_chicang row and colours it by gain or loss.
     */
    class PositionAdapter extends QuickAdapter<ModelInfo> {
        public PositionAdapter(Context context, int layoutResId, List<ModelInfo> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final ModelInfo item) {
            // A non-empty mcyke overrides diffMoney and a non-empty mccbj overrides entrustPrice.
            // The item itself is changed, so the values shown and the colour checks below use the
            // overridden fields.
            if (!TextUtils.isEmpty(item.mcyke)) {
                item.diffMoney = item.mcyke;
            }
            if (!TextUtils.isEmpty(item.mccbj)) {
                item.entrustPrice = item.mccbj;
            }
            // A null field is shown as empty text. diffRate gets a percent sign, so "3.5" shows as
            // "3.5%".
            helper.setText(R.id.tv_item_chicang_name, item.zqname == null ? "" : item.zqname);
            helper.setText(R.id.tv_item_chicang_chicang_keyong, item.stockNum == null ? "" : item.stockNum);
            helper.setText(R.id.tv_item_chicang_chengben, item.entrustPrice == null ? "" : item.entrustPrice);
            helper.setText(R.id.tv_item_chicang_yinkui, item.diffMoney == null ? "" : item.diffMoney);
            helper.setText(R.id.tv_item_chicang_chicang_xinajia, item.nowPrice == null ? "" : item.nowPrice);
            helper.setText(R.id.tv_item_chicang_name_nummber, item.totalMoney == null ? "" : item.totalMoney);
            helper.setText(R.id.tv_item_chicang_yinkui_baifenbi, item.diffRate == null ? "" : item.diffRate + "%");
            helper.setText(R.id.tv_item_chicang_chicang, item.stockTotal == null ? "" : item.stockTotal);

            // Zero or positive is red, and negative or empty is green: "-1.2" is green and "0" is
            // red. parseFloat throws NumberFormatException on text that is not numeric.
            if (!ValueUtils.isEmpty(item.diffRate) && Float.parseFloat(item.diffRate) >= 0) {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi, R.color.red);
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi, R.color.green);
            }
            if (!ValueUtils.isEmpty(item.diffMoney) && Float.parseFloat(item.diffMoney) >= 0) {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui, R.color.red);
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui, R.color.green);
            }
            // The remaining fields turn red only when nowPrice is strictly above entrustPrice. For
            // example, 10.5 against 10.0 is red, while 10.0 against 10.0, or a missing price, is
            // green.
            if (!ValueUtils.isEmpty(item.nowPrice) && !ValueUtils.isEmpty(item.entrustPrice) && Float.parseFloat(item.nowPrice) > Float.parseFloat(item.entrustPrice)) {
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_xinajia, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_name, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_keyong, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_name_nummber, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chengben, R.color.red);
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_name, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_keyong, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_xinajia, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_name_nummber, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chengben, R.color.green);
            }
            helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ActualWarShenMaActivity for the tapped holding and passes its code in
                    // the "code" extra.
                    PositionAdapter.this.context.startActivity(new Intent()
                            .putExtra("code", item.code)
                            .setClass(PositionAdapter.this.context, ActualWarShenMaActivity.class));
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Refresh re-runs the whole holdings-then-quotes chain with the same arguments.
        getPositionData(userid, "1", sjid);
        // The indicators stop as soon as the request is sent, not when the response arrives.
        resetState();
    }

    @Override
    public void onLoadMore() {
        getPositionData(userid, "1", sjid);
        resetState();
    }

    private void resetState() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
