/*
 * Shows a titled list of twenty MarketHistoryManagerModel items, each made with the no-argument
 * constructor, through a QuickAdapter that uses item_market_history_manager for every row.
 * onCreate sets the layout and title, then gredview builds the list and attaches the adapter.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.MarketHistoryManagerModel;

import java.util.ArrayList;
import java.util.List;

public class MarketHistoryManagerActivity extends BaseActionBarActivity{

    @Bind(R.id.lv_manager)
    protected ListView listView;
    private  HistoryManagerAdapter historyManagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_history_manager);
        setTitleName("历史理财",null,false);
        gredview();
    }

    public void  gredview(){

        ArrayList<MarketHistoryManagerModel> list = new ArrayList<MarketHistoryManagerModel>();
        for (int i=0;i<20;i++){
            MarketHistoryManagerModel marketHistoryManagerModel=new MarketHistoryManagerModel();
            list.add(marketHistoryManagerModel);
        }
        // listView must be bound by this point, because setAdapter is called on it directly.
        historyManagerAdapter = new HistoryManagerAdapter(this, R.layout.item_market_history_manager, list);
        historyManagerAdapter.notifyDataSetChanged();
        listView.setAdapter(historyManagerAdapter);
    }

    public class HistoryManagerAdapter extends QuickAdapter<MarketHistoryManagerModel> {


        public HistoryManagerAdapter(Context context, int layoutResId, List<MarketHistoryManagerModel> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, MarketHistoryManagerModel item) {

        }
    }
}
