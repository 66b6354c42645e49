/*
 * Lets the user pick a stock by typing part of a name or code. Each text change runs a like-query
 * on a local stock database and shows the matches. Tapping a match returns its code and name with
 * result code 101 and closes the screen. The database manager is opened in onResume and closed in
 * onPause, so queries only run while the screen is resumed.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.unti.SqlUtils.StockDBManager;

import java.util.List;

/**
 * @des 选择个股搜索
 */
public class LiveSearchStockActivity extends BaseActionBarActivity {
    @Bind(R.id.et_live_stock_code)
    EditText mSearchStockEt;
    @Bind(R.id.lv_live_search_stock)
    ListView mStockLv;
    private StockCodeAdapter adapter;
    /**
     * Holds the latest query result. The item click reads from it by position, and setData hands
     * the same list to the adapter, so positions match.
     */
    private List<StockDBManager.CoralChooseCityInfo> list;
    private StockDBManager mDBManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search_stock);
        mTitleView.setText("选择个股");
        init();
    }

    private void init() {
        mStockLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("stockCode", LiveSearchStockActivity.this.list.get(i).code);
                intent.putExtra("stockName", LiveSearchStockActivity.this.list.get(i).name);
                // The starting screen receives result code 101 with the extras stockCode and
                // stockName.
                setResult(101, intent);
                finish();
            }
        });

        mSearchStockEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the list. The query uses trimmed text while this check does
                // not, so input made only of spaces shows the list and queries an empty string. No
                // query runs until onResume has created mDBManager.
                if (s.toString() != null && !"".equals(s.toString())) {
                    mStockLv.setVisibility(View.VISIBLE);
                    if (mDBManager != null) {
                        list = LiveSearchStockActivity.this.mDBManager.likeQuery(s.toString().trim());
                        setData(list);
                    }
                } else {
                    mStockLv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds a new adapter for each query rather than updating the old one.
     */
    private void setData(List<StockDBManager.CoralChooseCityInfo> list) {
        adapter = new StockCodeAdapter(this, R.layout.item_stock_code, list);
        mStockLv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new manager is created on each resume, pairing with the close in onPause.
        mDBManager = new StockDBManager(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mDBManager.closeDatabase();
    }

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
}
