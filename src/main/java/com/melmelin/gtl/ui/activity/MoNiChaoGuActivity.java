/*
 * Lists the user's stock orders page by page and lets open ones be cancelled. onCreate reads the
 * user id and the model extra, builds the adapter over modelList, and loads the first page.
 * Pull-to-refresh resets page and empties the list; load-more fetches the next page while pages
 * remain. The adapter and the activity share the same modelList, so each change to it is followed
 * by notifyDataSetChanged. A row's status view and a long press both offer cancelling, only when
 * the row's bz is "0"; after confirmation wtgpczx is called, and the row is dropped on success.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.GpwtlbModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.DialogUtil;
import com.melmelin.gtl.unti.PLOG;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 撤单
 */
public class MoNiChaoGuActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, XListView.IXListViewListener {

    private String userid;
    private List<GpwtlbModel.Model> modelList;
    private MoNiChaoGuAdapter adapter;
    /**
     * Sent as the mrlx filter of every list query.
     */
    private String model = "0";

    @Bind(R.id.monichaogu_listview)
    XListView listView ;

    /**
     * 查询总条数
     */
    private int total = 0;
    /**
     * 当前查询页
     */
    private int page = 1;
    /**
     * 每页查询条数
     */
    private int rows = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mo_ni_chao_gu);
        setTitleName("撤单",null,false);
        //获取用户id
        userid = UserGlobal.getInstance().getUserid();
        // getStringExtra returns null when the extra is missing, and that null replaces the "0"
        // default before the first query.
        if (getIntent()!=null){
            model = getIntent().getStringExtra("model");
        }
        initUI();
        // initUI must run first, because the response callback appends to modelList and notifies
        // the adapter.
        getHistoryData(userid,model);
    }

    private void initUI() {
        modelList = new ArrayList<>();
        adapter = new MoNiChaoGuAdapter(this,modelList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Enabling the footer makes scrolling to the end call onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
    }


    /**
     * Asks the server to cancel one open order, identified by user, mrlx, stock code and order
     * time. position is used only to capture the row object before the request, so the success
     * callback removes that same object.
     */
    private void removeStocks(String userid, String mrlx,String zqdm, String wttime,final int position){

        showToast("正开始撤销");
        PLOG.kLog().i("----------------   userid ----->> " + userid);
        final GpwtlbModel.Model item = modelList.get(position);
        WPRetrofitManager.builder().getHomeModel().wtgpczx(userid, mrlx, zqdm, wttime, new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // On a result that is not a success, the server's errorMsg is shown and the row
                // stays.
                if (baseModel.isSuccess()){
                    showToast("撤销成功");
                    // The row is removed by identity, so the list may change before this
                    // response arrives.
                    modelList.remove(item);
                    adapter.notifyDataSetChanged();
                }else{
                    showToast(baseModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("撤销失败" + error.toString());
            }
        });
    }

    /**
     * Requests page number page with rows entries, sends both as strings and passes null for the
     * two remaining filters. A successful result records total and advances page even when the
     * page is empty, so the next load-more asks for the following page. Rows are appended, never
     * replaced, so callers clear modelList first for a fresh load. A network failure does nothing
     * and leaves page unchanged.
     */
    private void getHistoryData(String userid,String mrlx){
        WPRetrofitManager.builder().getHomeModel().gpwtlb(userid, mrlx, page + "", rows + "", null, null, new Callback<GpwtlbModel>() {
            @Override
            public void success(GpwtlbModel gpwtlbModel, Response response) {
                if (gpwtlbModel.isSuccess()){
                    // total drives the page count that onLoadMore computes.
                    total = gpwtlbModel.total;
                    page++;
                    if (gpwtlbModel.rows==null||gpwtlbModel.rows.size()<=0){
                        showToast("暂无数据");
                    }else {
                        modelList.addAll(gpwtlbModel.rows);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Holds a reference to the activity's modelList, not a copy, so edits made in the activity
     * appear after notifyDataSetChanged.
     */
    private class MoNiChaoGuAdapter extends BaseAdapter{
        private Context context;
        private LayoutInflater inflater;
        private List<GpwtlbModel.Model> list;

        public MoNiChaoGuAdapter(Context cont, List<GpwtlbModel.Model> data) {
            inflater = LayoutInflater.from(cont);
            list = data;
            context = cont;
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public GpwtlbModel.Model getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and given a ViewHolder, whose constructor stores itself as the
            // view's tag. The next line then reads the holder back from the tag for both new and
            // recycled views.
            if (convertView==null){
                convertView = inflater.inflate(R.layout.item_moni_chaogu,null);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder)convertView.getTag();
            GpwtlbModel.Model item = list.get(position);
            holder.tvTime.setText(item.wttime);
            holder.tvMoney.setText(item.wtjg);
            holder.tvStockName.setText(item.zqname);
            holder.tvStockCode.setText(item.zqdm);
            holder.tvCjsl.setText(item.cjsl);
            holder.tvEntrustNum.setText(item.wtsl);
            // bz "0" marks an open order. For bz "1" the label comes from cz: "0" means bought and
            // anything else means sold. Any other bz, or a null one, leaves the label as it was.
            if (item.bz!=null){
                if ("0".equals(item.bz)){
                    holder.tvCzType.setText("未成交");
                }else if ("1".equals(item.bz)){
                    if (item.cz.equals("0")){
                        holder.tvCzType.setText("已买入");
                    }else {
                        holder.tvCzType.setText("已卖出");
                    }
                }
            }
            // The status view is a second way to cancel. It looks the row up by position at click
            // time and opens the same confirmation as a long press, but only when bz is "0".
            holder.tvIsKnockdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(modelList.get(position).bz)) {
                        DialogUtil.getInstance().showChooseSimpleDialog(MoNiChaoGuActivity.this, null, "您确定要撤销该股票的委托吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeStocks(userid, modelList.get(position).mrlx, modelList.get(position).zqdm, modelList.get(position).wttime,position);
                            }
                        });
                    } else {
                        showToast("该股票已成交 不能撤销");
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the eight text views of item_moni_chaogu, so findViewById runs only once per
         * inflated row.
         */
        class ViewHolder{
            TextView tvTime,tvMoney,tvEntrustNum,tvIsKnockdown,tvStockName,tvStockCode,tvCzType,tvCjsl;

            public ViewHolder(View view){
                tvTime = (TextView)view.findViewById(R.id.tv_throwname_season_time);
                tvMoney = (TextView)view.findViewById(R.id.tv_throwname_profit_price);
                tvEntrustNum = (TextView)view.findViewById(R.id.tv_throwname_answer_nummmber);
                tvIsKnockdown = (TextView)view.findViewById(R.id.tv_throwname_knockdown);
                tvStockName = (TextView)view.findViewById(R.id.tv_trade_name);
                tvStockCode = (TextView)view.findViewById(R.id.tv_trade_num);
                tvCzType = (TextView)view.findViewById(R.id.tv_throwname_type);
                tvCjsl = (TextView)view.findViewById(R.id.tv_throwname_comments_nummmber);
                view.setTag(this);
            }
        }
    }

    private int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics()) ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        // The list's pull-to-refresh header comes first, so the row's index is one less.
        final int position = itemPosition - listView.getHeaderViewsCount();
        // The bounds check rejects presses on the header or footer. After the header adjustment,
        // their positions fall below zero or at or past the list size.
        if (modelList!=null&&modelList.size()>0 && position >= 0 && position < modelList.size()) {
            if ("0".equals(modelList.get(position).bz)) {
                DialogUtil.getInstance().showChooseSimpleDialog(MoNiChaoGuActivity.this, null, "您确定要撤销该股票的委托吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeStocks(userid, modelList.get(position).mrlx, modelList.get(position).zqdm, modelList.get(position).wttime,position);
                    }
                });
            } else {
                showToast("该股票已成交 不能撤销");
            }
        }
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    /**
     * Stops the list's refresh and load-more indicators. Both callers run this right after
     * starting a request, not when the response arrives.
     */
    private void resetState() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 with an empty list, so the reply becomes the whole list and is
        // not appended to old rows.
        page = 1;
        modelList.clear();
        adapter.notifyDataSetChanged();
        getHistoryData(userid, model);
        resetState();
    }

    @Override
    public void onLoadMore() {
        // Rounds total/rows up. With total 23 and rows 10 there are 2 full pages plus 3 left over,
        // so pagerNum is 3 and loading continues while page is 3 or less. With total 0, pagerNum
        // is 0, so only the no-more message shows.
        int pagerNum = total / rows;
        if (total % rows > 0) {
            pagerNum++;
        }
        if (page <= pagerNum) {
            getHistoryData(userid, model);
        } else {
            showToast("没有更多了");
        }
        resetState();
    }
}
