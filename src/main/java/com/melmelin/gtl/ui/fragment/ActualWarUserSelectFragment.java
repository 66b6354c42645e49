/*
 * Lets the user search stocks and keep two collapsible lists: their own stocks and a hot list.
 * Typing in the search box queries the local stock database through mDBManager and shows the
 * matches in place of the lists; tapping a match opens ActualWarShenMaActivity. Each time the
 * fragment becomes visible, getZxgLbData and getRmgpData fetch stock codes, join them with commas,
 * and pass them to getData or getHotDatas. Those two request quotes from the showapi endpoint and
 * refill listUser or listHot. The database manager is made in onResume and closed in onPause, and
 * long-pressing a row in the user list deletes that stock on the server before removing it from
 * the list.
 */
package com.melmelin.gtl.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.ActualWarIndexResBodyModel;
import com.melmelin.gtl.models.ActualWarModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.RmgpModel;
import com.melmelin.gtl.models.UserSelectModel;
import com.melmelin.gtl.models.ZxgLbModel;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ActualWarShenMaActivity;
import com.melmelin.gtl.unti.DialogUtil;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.SqlUtils.StockDBManager;
import com.melmelin.gtl.viewutil.ClearEditText;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * Acts as the item click listener for the search results and, through the onClick override, as the
 * click listener for the two list headers.
 */
public class ActualWarUserSelectFragment extends BaseFragment implements android.widget.AdapterView.OnItemClickListener {
    private ClearEditText editText;
    private ListView listView;
    /**
     * Holds the latest search results; onItemClick reads it by position, so it has to match the
     * rows that listView's adapter shows.
     */
    private List<StockDBManager.CoralChooseCityInfo> list;
    /**
     * Replaced by a new adapter on every text change that runs a query.
     */
    private StockCodeAdapter adapter;
    /**
     * Made in onResume and closed in onPause; the text watcher skips the query while it is still
     * null.
     */
    private StockDBManager mDBManager;
    /**
     * Holds both stock lists; it is hidden while the search box has text, and listView is shown in
     * its place.
     */
    private LinearLayout llContent;
    private ListView lvUser;
    private ListView lvHot;
    private TextView tvUser;
    private TextView tvHot;
    private StockContentAdapter userAdapter;
    private StockHotContentAdapter hotAdapter;
    /**
     * Comma-joined codes from the last successful zxgLb result, rebuilt from the first row on each
     * call.
     */
    private String stocks;
    private List<ActualWarIndexResBodyModel.Model> modelList;
    /**
     * The one list instance behind the user adapter: getData clears and refills it, and delete
     * removes rows from it by position.
     */
    private List<UserSelectModel> listUser;
    private List<UserSelectModel> listHot;
    /**
     * Comma-joined codes from the last rmgp result, passed to getHotDatas.
     */
    private String rmgpStock = "";

    /**
     * These flags start in the state that onCreateView sets up (user list shown and selected, hot
     * list gone), and onClick flips them on every header tap.
     */
    boolean isShowUser = true;
    boolean isShowHot = false;

    /**
     * The last view this fragment inflated. It must be detached from its old parent before it can
     * be returned again.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaching first avoids the "child already has a parent" error when the kept view is
        // still attached to an earlier container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);

        }
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_actual_war_user_select, container, false);
        } catch (InflateException e) {

        }
        // initUI needs view to be set, because every findViewById call runs on it.
        initUI();
        // Hiding lvHot and selecting tvUser makes the screen match isShowUser true and isShowHot
        // false.
        lvHot.setVisibility(View.GONE);
        tvUser.setSelected(true);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both lists are fetched again each time the fragment becomes visible. Each result
        // replaces what listUser or listHot held.
        if (getUserVisibleHint()) {
            // Quotes for the user list come in a second request that getZxgLbData starts once the
            // codes arrive; getRmgpData asks for page "1" and passes null for rows.
            getZxgLbData();
            getRmgpData("1", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void initUI() {
        // New, empty lists each time the view is built, so rows from an earlier view are not shown
        // again.
        modelList = new ArrayList<>();
        listUser = new ArrayList<>();
        listHot = new ArrayList<>();
        // a page made anew (after the pager dropped it) gets adapters for its new lists
        userAdapter = null;
        hotAdapter = null;
        llContent = (LinearLayout) view.findViewById(R.id.ll_user_content);
        listView = (ListView) view.findViewById(R.id.lv_search_stock_code);
        editText = (ClearEditText) view.findViewById(R.id.clearedit_stock_code);
        tvUser = (TextView) view.findViewById(R.id.tv_user);
        tvHot = (TextView) view.findViewById(R.id.tv_hot);
        lvUser = (ListView) view.findViewById(R.id.lv_user_stocks);
        lvHot = (ListView) view.findViewById(R.id.lv_hot_stocks);
        listView.setOnItemClickListener(this);
        // Both header taps reach onClick below, which tells them apart by view id.
        tvUser.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even only spaces, hides the lists and runs a query; the
                // query term is trimmed, so "  600 " searches for "600".
                if (s.toString() != null && !"".equals(s.toString())) {
                    llContent.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Before the first onResume there is no manager, so typing changes which view
                    // is shown but fetches no results.
                    if (mDBManager != null) {
                        list = mDBManager.likeQuery(s.toString().trim());
                        setData(list);
                    }
                } else {
                    // Clearing the box, including the setText(null) in onItemClick, brings back
                    // the two lists and hides the results.
                    llContent.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setData(List<StockDBManager.CoralChooseCityInfo> list) {
        // A new adapter is built for each result list rather than replacing the rows of the old
        // one.
        adapter = new StockCodeAdapter(getActivity(), R.layout.item_stock_code, list);
        listView.setAdapter(adapter);
    }

    /**
     * The adapter is made on the first call and keeps a copy of the list; later calls replace
     * its rows with the list passed.
     */
    private void setUserData(List<UserSelectModel> list) {
        if (userAdapter == null) {
            userAdapter = new StockContentAdapter(getActivity(), R.layout.item_child_content, list);
            lvUser.setAdapter(userAdapter);
        } else {
            userAdapter.replaceAll(list);
        }
    }

    /**
     * Same rule as setUserData: later calls replace the hot adapter's rows.
     */
    private void setHotData(List<UserSelectModel> list) {
        if (hotAdapter == null) {
            hotAdapter = new StockHotContentAdapter(getActivity(), R.layout.item_child_content, list);
            lvHot.setAdapter(hotAdapter);
        } else {
            hotAdapter.replaceAll(list);
        }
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
    public void onClick(View v) {
        super.onClick(v);
        // Each header toggles only its own list. For example, the first tap on tvUser sees
        // isShowUser true, so it sets the flag false, deselects the header and hides lvUser; the
        // next tap reverses all three.
        switch (v.getId()) {
            case R.id.tv_user:
                if (isShowUser) {
                    isShowUser = !isShowUser;
                    tvUser.setSelected(false);
                    lvUser.setVisibility(View.GONE);
                } else {
                    tvUser.setSelected(true);
                    isShowUser = !isShowUser;
                    lvUser.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_hot:
                if (isShowHot) {
                    isShowHot = !isShowHot;
                    tvHot.setSelected(false);
                    lvHot.setVisibility(View.GONE);
                } else {
                    tvHot.setSelected(true);
                    isShowHot = !isShowHot;
                    lvHot.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the row clicks in the stock adapters, this passes the name and isJoin false as
        // well as the code.
        Intent intent = new Intent(getActivity(), ActualWarShenMaActivity.class);
        intent.putExtra("code", list.get(position).code);
        intent.putExtra("name", list.get(position).name);
        intent.putExtra("isJoin", false);
        startActivity(intent);
        // Clearing the text fires onTextChanged with empty text, which hides the results and shows
        // the lists again.
        editText.setText(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new manager is made on every resume, pairing with the close in onPause.
        mDBManager = new StockDBManager(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the database opened for the current resume.
        mDBManager.closeDatabase();
    }

    /**
     * stock code adapter
     */
    class StockCodeAdapter extends QuickAdapter<StockDBManager.CoralChooseCityInfo> {


        public StockCodeAdapter(Context context, int layoutResId, List<StockDBManager.CoralChooseCityInfo> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, StockDBManager.CoralChooseCityInfo item) {
            helper.setText(R.id.tv_stock_name, item.name);
            helper.setText(R.id.tv_stock_code, item.code);
        }
    }

    /**
     * user selected stocks adapter, long click removes a stock
     */
    class StockContentAdapter extends QuickAdapter<UserSelectModel> {


        public StockContentAdapter(Context context, int layoutResId, List<UserSelectModel> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final UserSelectModel item) {
            helper.setText(R.id.tv_stock_name, item.stockName);
            helper.setText(R.id.tv_stock_code, item.stockCode);
            helper.setText(R.id.tv_percent_number, item.stockPercent);
            helper.setText(R.id.tv_now_price, item.stockPrice);
            // The sign of the percent string picks the color for both the percent and the price:
            // "-1.25" makes both green, and anything else, "0.00" included, makes both red.
            if (item.stockPercent.startsWith("-")) {
                helper.setTextColorRes(R.id.tv_percent_number, R.color.green);
                helper.setTextColorRes(R.id.tv_now_price, R.color.green);
            } else {
                helper.setTextColorRes(R.id.tv_percent_number, R.color.red);
                helper.setTextColorRes(R.id.tv_now_price, R.color.red);
            }
            // The row position at bind time is kept for delete, which removes that index from
            // listUser.
            final int position = helper.getPosition();
            helper.getView().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the code is passed here, with no name or isJoin extra.
                    Intent intent = new Intent(context, ActualWarShenMaActivity.class);
                    intent.putExtra("code", item.stockCode);
                    context.startActivity(intent);
                }
            });
            helper.getView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The confirming button is the only path to delete; the dialog's other choices
                    // change nothing.
                    DialogUtil.getInstance().showChooseSimpleDialog(context, "温馨提示", "确定移除自选", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The server key is the market followed by the code; for example,
                            // market "sh" and code "600000" give "sh600000".
                            String zqdm = item.stockMarket + item.stockCode;
                            delete(zqdm, position);
                        }
                    });
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        private void delete(String zqdm, final int position) {
            // The request sends the current user id from UserGlobal together with that key.
            WPRetrofitManager.builder().getHomeModel().zxgDelete(UserGlobal.getInstance().getUserid(), zqdm, new Callback<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    if (baseModel.isSuccess()) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // The row is removed locally only after the server reports success, and
                        // replaceAll then redraws the list from listUser.
                        listUser.remove(position);
                        userAdapter.replaceAll(listUser);
                    } else {
                        // When the server declines, its errorMsg is shown and the list stays as it
                        // was.
                        Toast.makeText(context, baseModel.errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed request leaves the list unchanged and shows nothing.
                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * hot stocks adapter
     */
    class StockHotContentAdapter extends QuickAdapter<UserSelectModel> {


        public StockHotContentAdapter(Context context, int layoutResId, List<UserSelectModel> data) {
            super(context, layoutResId, data);
        }

        /**
         * Binds the same fields and colors as the user adapter, but its rows have no long-press
         * delete.
         */
        @Override
        protected void convert(BaseAdapterHelper helper, final UserSelectModel item) {
            helper.setText(R.id.tv_stock_name, item.stockName);
            helper.setText(R.id.tv_stock_code, item.stockCode);
            helper.setText(R.id.tv_percent_number, item.stockPercent);
            helper.setText(R.id.tv_now_price, item.stockPrice);
            // The same sign rule: a leading "-" makes the percent and price green, and anything
            // else makes them red.
            if (item.stockPercent.startsWith("-")) {
                helper.setTextColorRes(R.id.tv_percent_number, R.color.green);
                helper.setTextColorRes(R.id.tv_now_price, R.color.green);
            } else {
                helper.setTextColorRes(R.id.tv_percent_number, R.color.red);
                helper.setTextColorRes(R.id.tv_now_price, R.color.red);
            }
            helper.getView().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActualWarShenMaActivity.class);
                    intent.putExtra("code", item.stockCode);
                    context.startActivity(intent);
                }
            });
        }
    }

    private void getZxgLbData() {
        WPRetrofitManager.builder().getHomeModel().zxgLb(new Callback<ZxgLbModel>() {
            @Override
            public void success(ZxgLbModel zxgLbModel, Response response) {
                if (zxgLbModel.isSuccess()) {
                    // This string is only logged: each row adds its zqdm, then its zqname and a
                    // dashed separator.
                    String str = "";
                    if (zxgLbModel.rows != null) {
                        for (ZxgLbModel.Model model : zxgLbModel.rows) {
                            str += model.zqdm;
                            str += model.zqname + "    -----    ";
                        }
                    }
                    PLOG.jLog().i(str);
                    // Joins the codes in row order; rows with zqdm "A", "B" and "C" give stocks
                    // "A,B,C", and index 0 replaces whatever the last call left.
                    if (zxgLbModel.rows != null && zxgLbModel.rows.size() > 0) {
                        for (int i = 0; i < zxgLbModel.rows.size(); i++) {
                            String code = zxgLbModel.rows.get(i).zqdm;
                            if (i == 0) {
                                stocks = code;
                            } else {
                                stocks = stocks + "," + code;
                            }
                        }
                        // The quote request runs only when there is at least one code.
                        getData(stocks, 0);
                    } else {
                        // With no rows, a toast is shown and listUser keeps the rows from any
                        // earlier load.
                        showToast("自选股暂无数据");
                    }
                } else {
                    showToast(zxgLbModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request shows a toast and leaves the list as it is.
                showToast("获取自选股失败");
            }
        });
    }

    /**
     * Closes the hosting activity; the date-settings dialog calls it after opening the system
     * settings.
     */
    private void finish() {
        getActivity().finish();
    }


    private void getData(String stocks, int type) {
        // The timestamp is the device's local time as 14 digits, year through seconds, so a wrong
        // device clock sends a wrong timestamp.
        SimpleDateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        final String dateTime = dataformat.format(date);
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_timestamp", dateTime);
        params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        params.add("stocks", stocks);
        // A GET to the "/131-46" path under kSHOWAPIURL, with the app id, timestamp, sign and
        // comma-joined stock codes as query parameters.
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is parsed; any other status leaves listUser unchanged.
                if (statusCode == 200) {
                    try {
                        String str = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        ActualWarModel model = gson.fromJson(str, ActualWarModel.class);
                        // A zero result code means the body holds quotes; any other code is
                        // answered with a dialog about the device time.
                        if (model.showapi_res_code == 0) {

                            // A null list in the body leaves listUser as it was.
                            if (model.showapi_res_body.list != null) {
                                List<UserSelectModel> userSelectModelList = new ArrayList<>();
                                // Each quote row becomes one UserSelectModel: code, market and
                                // name are copied, diff_rate goes to stockPercent and nowPrice to
                                // stockPrice.
                                for (int i = 0; i < model.showapi_res_body.list.size(); i++) {
                                    UserSelectModel userSelectModel = new UserSelectModel();
                                    userSelectModel.stockCode = model.showapi_res_body.list.get(i).code;
                                    userSelectModel.stockMarket = model.showapi_res_body.list.get(i).market;
                                    userSelectModel.stockName = model.showapi_res_body.list.get(i).name;
                                    userSelectModel.stockPercent = model.showapi_res_body.list.get(i).diff_rate;
                                    userSelectModel.stockPrice = model.showapi_res_body.list.get(i).nowPrice;
                                    userSelectModelList.add(userSelectModel);
                                }
                                if (userSelectModelList != null) {
                                    // Clearing and refilling keeps the same listUser instance that
                                    // delete edits by position.
                                    listUser.clear();
                                    listUser.addAll(userSelectModelList);
                                    setUserData(listUser);
                                }
                            }
                        } else {
                            // The response can arrive after the fragment has left its activity,
                            // and then no dialog is shown.
                            if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("时间不正确,将影响数据获取!")
                                    .setNegativeButton("修改", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the system date settings and then closes this
                                            // activity; the other button only dismisses the
                                            // dialog.
                                            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                                            finish();
                                        }
                                    }).setPositiveButton("稍后", null).create().show();
                            }
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are ignored, and the list keeps its earlier rows.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Runs the same request and parsing as getData, but its results go into listHot and the hot
     * adapter.
     */
    private void getHotDatas(String stocks) {
        SimpleDateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        final String dateTime = dataformat.format(date);
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_timestamp", dateTime);
        params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        params.add("stocks", stocks);
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String str = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        ActualWarModel model = gson.fromJson(str, ActualWarModel.class);
                        // A zero result code means quotes; any other code shows the same
                        // device-time dialog as getData.
                        if (model.showapi_res_code == 0) {

                            if (model.showapi_res_body.list != null) {
                                List<UserSelectModel> userSelectModelList = new ArrayList<>();
                                for (int i = 0; i < model.showapi_res_body.list.size(); i++) {
                                    UserSelectModel userSelectModel = new UserSelectModel();
                                    userSelectModel.stockCode = model.showapi_res_body.list.get(i).code;
                                    userSelectModel.stockMarket = model.showapi_res_body.list.get(i).market;
                                    userSelectModel.stockName = model.showapi_res_body.list.get(i).name;
                                    userSelectModel.stockPercent = model.showapi_res_body.list.get(i).diff_rate;
                                    userSelectModel.stockPrice = model.showapi_res_body.list.get(i).nowPrice;
                                    userSelectModelList.add(userSelectModel);
                                }
                                if (userSelectModelList != null) {
                                    // Clearing and refilling keeps the hot adapter on the same
                                    // listHot instance.
                                    listHot.clear();
                                    listHot.addAll(userSelectModelList);
                                    setHotData(listHot);
                                }
                            }
                        } else {
                            // No dialog is shown once the fragment has no activity.
                            if (getActivity() != null) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("时间不正确,将影响数据获取!")
                                        .setNegativeButton("修改", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                                                finish();
                                            }
                                        }).setPositiveButton("稍后", null).create().show();
                            }
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, so the hot list keeps its earlier rows.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Fetches the hot-stock codes for one page and hands them to getHotDatas; rows is passed
     * through to the rmgp call as given.
     */
    private void getRmgpData(String page, String rows) {
        WPRetrofitManager.builder().getHomeModel().rmgp(page, rows, new Callback<RmgpModel>() {
            @Override
            public void success(RmgpModel rmgpModel, Response response) {
                // The request needs a success flag and at least one row; otherwise rmgpStock and
                // the hot list stay as they were.
                if (rmgpModel.isSuccess() && rmgpModel.rows != null && !rmgpModel.rows.isEmpty()) {
                    // Null or empty rows send no request. Index 0 overwrites
                    // rmgpStock, so each call starts a fresh list. For example, codes A and B give
                    // "A,B".
                    for (int i = 0; i < rmgpModel.rows.size(); i++) {
                        String code = rmgpModel.rows.get(i).zqdm;
                        if (i == 0) {
                            rmgpStock = code;
                        } else {
                            rmgpStock = rmgpStock + "," + code;
                        }
                    }
                    // The quote request is sent with the codes just joined into rmgpStock.
                    getHotDatas(rmgpStock);
                }
            }

            // A failed rmgp request leaves the hot list unchanged and shows nothing.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


}
