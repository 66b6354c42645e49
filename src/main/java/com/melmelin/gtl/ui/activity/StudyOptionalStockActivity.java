/*
 * Shows the user's watch-list stocks and a list of popular stocks, with a search box over a local
 * stock database. On create it fetches the watch list through the Retrofit home model, joins the
 * returned codes into one comma-separated string and requests live quotes for them through
 * HttpUtil; popular stocks take the same two-step path through getRmgpData and getHotDatas. Typing
 * in the search box queries the database manager, which is opened in onResume and closed in
 * onPause, and hides both lists while results show. Tapping a result or a row opens
 * ActualWarShenMaActivity with the stock code, and long-pressing a watch-list row removes it on
 * the server and reloads both lists.
 */
package com.melmelin.gtl.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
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
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.ActualWarModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.RmgpModel;
import com.melmelin.gtl.models.UserSelectModel;
import com.melmelin.gtl.models.ZxgLbModel;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.WPRetrofitManager;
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
 * 自选股票
 *
 *         1. 本地数据库的数据 与 自选股列表数据 与 热门数据 融合
 */
public class StudyOptionalStockActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Search box; each text change in it runs a local database query through the watcher set up in
     * initUI.
     */
    private ClearEditText editText;
    private ListView listView;
    /**
     * Replaced with a new instance on every keystroke by setData rather than updated.
     */
    private StockCodeAdapter adapter;
    /**
     * Created anew in onResume and closed in onPause, so queries only work while the activity is
     * in the foreground; the text watcher checks it for null before querying.
     */
    private StockDBManager mDBManager; // 数据库管理类
    /**
     * Last search result; onItemClick indexes it by position, so it has to stay the same list the
     * search adapter was built from.
     */
    private List<StockDBManager.CoralChooseCityInfo> list; // 搜索出来的股票

    private TextView tvUser; // 自选股票
    private TextView tvHot; // 热门股票
    private ListView lvUser; //自选股票
    private ListView lvHot; // 热门股票
    /**
     * Rebuilt on every setUserData call, while hotAdapter below is created only once.
     */
    private StockContentAdapter userAdapter;
    private StockHotContentAdapter hotAdapter;
    /**
     * getData appends every quote row it receives here through addAll; the adapter itself is
     * handed the per-response list instead.
     */
    private List<UserSelectModel> listUser; // 自选股票
    private List<UserSelectModel> listHot; // 热门股票

    /**
     * Comma-joined watch-list codes built in getZxgLbData; for example, rows with codes A, B and C
     * give "A,B,C".
     */
    private String stocks;
    /**
     * Comma-joined popular-stock codes built in getRmgpData; starting at the empty string means an
     * empty first response leaves it empty and no quote request is sent.
     */
    private String rmgpStock = "";

    /**
     * Holds both stock lists; the text watcher hides it while search text is present and shows it
     * again when the text is cleared.
     */
    private LinearLayout llContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_optional_stock);
        // Keeps the soft keyboard closed when the screen opens even though the search box can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 隐藏输入法
        setTitleName("自选股票", null, false);
        initUI();
        // Both requests are asynchronous, so the watch list and the popular list can arrive in
        // either order.
        getZxgLbData();
        // Requests page "1"; passing null for rows leaves the page size to the server call.
        getRmgpData("1",null);
        // Matches the starting flags below: the watch list is shown and selected, and the popular
        // list is hidden.
        tvUser.setSelected(true);
        lvHot.setVisibility(View.GONE);
    }

    private void initUI() {
        listUser = new ArrayList<>();
        listHot = new ArrayList<>();
        llContent = (LinearLayout) findViewById(R.id.ll_user_content);
        listView = (ListView) findViewById(R.id.lv_search_stock_code);
        editText = (ClearEditText) findViewById(R.id.clearedit_stock_code);
        tvUser = (TextView) findViewById(R.id.tv_user);
        tvHot = (TextView) findViewById(R.id.tv_hot);
        lvUser = (ListView)findViewById(R.id.lv_user_stocks);
        lvHot = (ListView)findViewById(R.id.lv_hot_stocks);
        // Only the search results use this listener; rows of the two stock lists set their own
        // click listeners inside their adapters.
        listView.setOnItemClickListener(this);
        // Header taps are routed to this activity's onClick override, which toggles the matching
        // list.
        tvUser.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty text, even only spaces, switches to the search view, while the
                // query itself uses the trimmed text.
                if ((s.toString() != null) && (!"".equals(s.toString()))) {
                    llContent.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Without a database manager the search list is made visible but keeps
                    // whatever adapter it already had.
                    if (mDBManager != null) {
                        list = mDBManager.likeQuery(s.toString().trim());
                        setData(list);
                    }
                } else {
                    // Empty text restores the two stock lists and hides the search results.
                    llContent.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds a fresh adapter over the given list each call, so nothing from the previous search is
     * reused.
     */
    private void setData(List<StockDBManager.CoralChooseCityInfo> list) {
        adapter = new StockCodeAdapter(this, R.layout.item_stock_code, list);
        listView.setAdapter(adapter);
    }

    /**
     * Called both with real quotes and with an empty list, which clears rows left from an earlier
     * load.
     */
    private void setUserData(List<UserSelectModel> list) {
        userAdapter = new StockContentAdapter(this, R.layout.item_child_content, list);
        lvUser.setAdapter(userAdapter);
    }

    /**
     * The first call binds the adapter to the list it is given; later calls only call
     * notifyDataSetChanged on the existing adapter and do not pass the new list in.
     */
    private void setHotData(List<UserSelectModel> list) {
        if(hotAdapter == null) {
            hotAdapter = new StockHotContentAdapter(this, R.layout.item_child_content, list);
            lvHot.setAdapter(hotAdapter);
        }else{
            hotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Visibility flags for the two lists; onClick flips them in step with each list's visibility
     * and selected state.
     */
    boolean isShowUser = true;
    boolean isShowHot = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_user:
                // Each header tap inverts the flag; for example, the first tap on the watch-list
                // header turns isShowUser from true to false, deselects the header and hides the
                // list.
                if (isShowUser) {
                    isShowUser = isShowUser ? false : true;
                    tvUser.setSelected(false);
                    lvUser.setVisibility(View.GONE);
                } else {
                    tvUser.setSelected(true);
                    isShowUser = isShowUser ? false : true;
                    lvUser.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_hot:
                // Same toggle for the popular list; its first tap shows the list, because
                // isShowHot starts false.
                if (isShowHot) {
                    isShowHot = isShowHot ? false : true;
                    tvHot.setSelected(false);
                    lvHot.setVisibility(View.GONE);
                } else {
                    tvHot.setSelected(true);
                    isShowHot = isShowHot ? false : true;
                    lvHot.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list field, which holds the most recent search result shown in the
        // search ListView.
        Intent intent = new Intent(StudyOptionalStockActivity.this, ActualWarShenMaActivity.class);
        intent.putExtra("code", list.get(position).code);
        intent.putExtra("name", list.get(position).name);
        // Search results open the detail screen with isJoin false, whereas taps on list rows pass
        // only the code.
        intent.putExtra("isJoin", false);
        startActivity(intent);
        // Clearing the text fires the watcher, which hides the search results and brings back the
        // stock lists when returning here.
        editText.setText(null);
    }
    /**
     * 自选股列表功能
     */
    private void getZxgLbData(){
        // Retrofit delivers the result on the callback; both failure paths and an unsuccessful
        // model show the same toast.
        WPRetrofitManager.builder().getHomeModel().zxgLb(new Callback<ZxgLbModel>() {
            @Override
            public void success(ZxgLbModel zxgLbModel, Response response) {
                if(zxgLbModel.isSuccess()){
                    // Concatenates each row's code and name into one debug log line; it does not
                    // affect what is shown.
                    String str = "";
                    if (zxgLbModel.rows != null) {
                        for (ZxgLbModel.Model model : zxgLbModel.rows){
                            str += model.zqdm;
                            str += model.zqname + "    -----    ";
                        }
                    }
                    PLOG.jLog().i(str);
                    // Joins the codes with commas: the first code starts the string and each later
                    // one is prefixed with a comma.
                    if(zxgLbModel.rows != null && zxgLbModel.rows.size() > 0){
                        for(int i = 0 ; i < zxgLbModel.rows.size() ; i++){
                            String code = zxgLbModel.rows.get(i).zqdm;
                            if(i == 0){
                                stocks = code;
                            }else{
                                stocks = stocks + "," + code;
                            }
                        }
                        // Quotes are requested only when at least one code was collected.
                        if(!TextUtils.isEmpty(stocks)){
                            getData(stocks,0);
                        }
                    }else{
                        // An empty watch list binds an empty adapter so stale rows disappear, then
                        // shows a toast.
                        setUserData(new ArrayList<UserSelectModel>());
                        showToast("自选股暂无数据");
                    }
                }else{
                    showToast("获取自选股失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("获取自选股失败");
            }
        });
    }
    /**
     * 网络获取自选股信息
     *
     * @param index
     */
    private void getData(String stocks, final int index) {
        // Timestamp is local time to the second as 14 digits, for example 14:05:09 ends in 140509;
        // it is sent with the app id and signature.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = sdf.format(curDate);
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_timestamp", time);
        params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        params.add("stocks", stocks);
        // GET to the quote path with all codes in one "stocks" parameter, so one request covers
        // the whole watch list.
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Responses with any status other than 200 are ignored with no message.
                if (statusCode == 200) {
                    try {
                        // The checked exception only arises if the UTF-8 charset is unavailable;
                        // it is printed and nothing is shown.
                        String result = new String(response, "utf-8");
                        Gson gson = new Gson();
                        ActualWarModel model = gson.fromJson(result, ActualWarModel.class);
                        // A result code of 0 means quotes were returned; any other code is treated
                        // as a clock problem and opens a dialog.
                        switch (model.showapi_res_code) {
                            case 0:
                                if (model.showapi_res_body.list != null) {
                                    List<UserSelectModel> userSelectModelList = new ArrayList<>();
                                    // Maps each quote item to a row model: code, market, name,
                                    // diff_rate as the percent and nowPrice as the price.
                                    for (int i = 0; i < model.showapi_res_body.list.size() ; i++) {
                                        UserSelectModel userSelectModel = new UserSelectModel();
                                        userSelectModel.stockCode = model.showapi_res_body.list.get(i).code;
                                        userSelectModel.stockMarket = model.showapi_res_body.list.get(i).market;
                                        userSelectModel.stockName = model.showapi_res_body.list.get(i).name;
                                        userSelectModel.stockPercent = model.showapi_res_body.list.get(i).diff_rate;
                                        userSelectModel.stockPrice = model.showapi_res_body.list.get(i).nowPrice;
                                        userSelectModelList.add(userSelectModel);
                                        PLOG.kLog().i("----------------------- list.size ->>" + model.showapi_res_body.list.size() + "i ------>> " + i);
                                    }
                                    if (userSelectModelList != null) {
                                        // Fills the shared listUser and rebinds the watch-list
                                        // view to just this response's rows.
                                        listUser.addAll(userSelectModelList);
                                        setUserData(userSelectModelList);
                                    }
                                }
                                break;
                            default:
                                // One button opens the system date settings and finishes this
                                // activity; the other only dismisses the dialog.
                                new AlertDialog.Builder(StudyOptionalStockActivity.this)
                                        .setTitle("时间不正确,将影响数据获取!")
                                        .setNegativeButton("修改", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
                                                finish();
                                            }
                                        })
                                        .setPositiveButton("稍后", null)
                                        .create().show();
                                break;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are dropped without feedback, so the watch list simply stays as it
            // was.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {

            }
        });
    }

    /**
     * Same quote request as getData, but results feed the popular list, and a non-zero result code
     * shows the server's error text instead of the clock dialog.
     */
    private void getHotDatas(String stocks){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = sdf.format(curDate);
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_timestamp", time);
        params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        params.add("stocks", stocks);
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (statusCode == 200) {
                    try {
                        String result = new String(response, "utf-8");
                        Gson gson = new Gson();
                        ActualWarModel model = gson.fromJson(result, ActualWarModel.class);
                        switch (model.showapi_res_code) {
                            case 0:
                                if (model.showapi_res_body.list != null) {
                                    List<UserSelectModel> userSelectModelList = new ArrayList<>();
                                    for (int i = 0; i < model.showapi_res_body.list.size() ; i++) {
                                        UserSelectModel userSelectModel = new UserSelectModel();
                                        userSelectModel.stockCode = model.showapi_res_body.list.get(i).code;
                                        userSelectModel.stockMarket = model.showapi_res_body.list.get(i).market;
                                        userSelectModel.stockName = model.showapi_res_body.list.get(i).name;
                                        userSelectModel.stockPercent = model.showapi_res_body.list.get(i).diff_rate;
                                        userSelectModel.stockPrice = model.showapi_res_body.list.get(i).nowPrice;
                                        userSelectModelList.add(userSelectModel);
                                    }
                                    if (userSelectModelList != null) {
                                        // Appended to listHot; the view only shows rows through
                                        // the adapter, which setHotData creates on its first call.
                                        listHot.addAll(userSelectModelList);
                                        setHotData(userSelectModelList);
                                    }
                                }
                                break;
                            default:
                                showToast(model.showapi_res_error);
                                break;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, leaving the popular list unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {

            }
        });
    }

    /**
     * 热门股票
     */
    private void getRmgpData(String page,String rows){
        // Fetches the popular-stock codes, then hands them to getHotDatas to fetch quotes for
        // those codes.
        WPRetrofitManager.builder().getHomeModel().rmgp(page,rows,new Callback<RmgpModel>() {
            @Override
            public void success(RmgpModel rmgpModel, Response response) {
                if(rmgpModel.isSuccess()){
                    // Joins codes the same way as getZxgLbData; for example, two rows X and Y give
                    // "X,Y".
                    for (int i = 0; i < rmgpModel.rows.size() ; i++) {
                        String code = rmgpModel.rows.get(i).zqdm;
                        if(i == 0){
                            rmgpStock = code;
                        }else{
                            rmgpStock = rmgpStock + "," + code;
                        }
                    }
                    // Skips the quote request when no code was collected.
                    if(!TextUtils.isEmpty(rmgpStock)){
                        getHotDatas(rmgpStock);
                    }
                }else{
                    showToast("获取热门股票失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("获取热门股票失败");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new manager is made on every resume, pairing with the close in onPause.
        mDBManager = new StockDBManager(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the database when the activity leaves the foreground; the next onResume opens a
        // new manager.
        mDBManager.closeDatabase();
    }

    /**
     * Binds each local search result's name and code into the search row layout.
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
     * 自选股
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
            // Color depends only on the percent text's sign: "-1.25" turns percent and price
            // green, while "2.10" or "0.00" turns them red.
            if (item.stockPercent.startsWith("-")) {
                helper.setTextColorRes(R.id.tv_percent_number, R.color.green);
                helper.setTextColorRes(R.id.tv_now_price, R.color.green);
            } else {
                helper.setTextColorRes(R.id.tv_percent_number, R.color.red);
                helper.setTextColorRes(R.id.tv_now_price, R.color.red);
            }
            // Captured at bind time and passed to delete along with the stock key.
            final int position = helper.getPosition();
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with only the code extra.
                    Intent intent = new Intent(context, ActualWarShenMaActivity.class);
                    intent.putExtra("code", item.stockCode);
                    context.startActivity(intent);
                }
            });
            helper.getView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The confirmation dialog runs the removal only when the user confirms.
                    DialogUtil.getInstance().showChooseSimpleDialog(context, "温馨提示", "确定移除自选", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The server key is the market followed directly by the code, with no
                            // separator.
                            String zqdm = item.stockMarket + item.stockCode;
                            delete(zqdm , position);
                        }
                    });
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
        /**
         * Sends the current user id and the market-plus-code key; on success it toasts and reloads
         * both lists, otherwise it toasts the server's error message.
         */
        private void delete(String code,final int position) {
            WPRetrofitManager.builder().getHomeModel().zxgDelete(UserGlobal.getInstance().getUserid(), code, new Callback<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    if(baseModel.isSuccess()){
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // Reloading both lists refreshes the watch list from the server so the
                        // removed stock drops out.
                        getZxgLbData();
                        getRmgpData("1", null);
                    }else{
                        Toast.makeText(context, baseModel.errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * 热门股票
     */
    class StockHotContentAdapter extends QuickAdapter<UserSelectModel> {

        public StockHotContentAdapter(Context context, int layoutResId, List<UserSelectModel> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final UserSelectModel item) {
            helper.setText(R.id.tv_stock_name, item.stockName);
            helper.setText(R.id.tv_stock_code, item.stockCode);
            helper.setText(R.id.tv_percent_number, item.stockPercent);
            helper.setText(R.id.tv_now_price, item.stockPrice);
            // Same sign rule as the watch list: a leading "-" gives green, anything else red.
            if (item.stockPercent.startsWith("-")) {
                helper.setTextColorRes(R.id.tv_percent_number, R.color.green);
                helper.setTextColorRes(R.id.tv_now_price, R.color.green);
            } else {
                helper.setTextColorRes(R.id.tv_percent_number, R.color.red);
                helper.setTextColorRes(R.id.tv_now_price, R.color.red);
            }
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the watch list, passes only the stock code to the detail screen.
                    Intent intent = new Intent(context, ActualWarShenMaActivity.class);
                    intent.putExtra("code", item.stockCode);
                    context.startActivity(intent);
                }
            });
        }
    }
}
