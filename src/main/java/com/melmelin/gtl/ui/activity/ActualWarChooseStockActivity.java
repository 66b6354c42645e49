/*
 * Looks up stocks in a local database as the user types, and lists each match's name and code. The
 * database manager lives from onResume to onPause, and typing before it exists does nothing.
 * Tapping a row acts according to the intent extras. With isTrue, the stock code is posted as an
 * EventBus.Test event and the screen closes. With content "justquery", "name(code)" is returned as
 * a result and the screen closes. Otherwise ActualWarShenMaActivity opens with the code and name.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.busmodel.EventBus;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.SqlUtils.StockDBManager;
import com.melmelin.gtl.unti.SqlUtils.StockDBManager.CoralChooseCityInfo;
import com.melmelin.gtl.viewutil.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class ActualWarChooseStockActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    private StockDBManager mDBManager;
    private ListView lv;
    private ClearEditText editStockCode;
    private StockCodeAdapter adapter;
    private List<CoralChooseCityInfo> list;
    private boolean justQueryCodeAndName = false;
    private boolean isTrue = false;
    /**
     * Result code sent back with the selected stock in justquery mode. Callers compare against
     * this value.
     */
    public static final int ResultCode = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_search_stock);

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String re_content = bundle.getString("content");
            // The extras are read only when the intent carries a bundle. Without one, both flags
            // stay false and a tap opens the detail screen.
            isTrue = getIntent().getBooleanExtra("isTrue",false);
            // True only for the exact string "justquery". A null or any other content gives false.
            justQueryCodeAndName = re_content == null ? false : "justquery".equals(re_content) ? true : false;

        }
        PLOG.kLog().i("---------------- isTrue4 ------>> "+isTrue);
        setTitleName("自选股搜索", null, false);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager is created on each resume to pair with the close in onPause, so queries
        // are only made while the screen is in the foreground.
        mDBManager = new StockDBManager(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDBManager.closeDatabase();
    }

    private void initUI() {
        lv = (ListView) findViewById(R.id.lv_search_stock_code);
        editStockCode = (ClearEditText) findViewById(R.id.clearedit_stock_code);
        list = new ArrayList<CoralChooseCityInfo>();
        lv.setOnItemClickListener(this);
        editStockCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The manager is null until the first onResume, so text changes before then are
                // ignored.
                if (mDBManager != null) {
                    // onItemClick reads rows from this field by position, so it must hold the same
                    // rows, in the same order, as the adapter shown in the list.
                    list = mDBManager.likeQuery(s.toString().trim());
                    setData(mDBManager.likeQuery(s.toString().trim()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void setData(List<CoralChooseCityInfo> list) {
        // A new adapter is built for each text change, replacing the previous result list.
        adapter = new StockCodeAdapter(this, R.layout.item_stock_code, list);
        lv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is hidden before any of the three outcomes leaves or closes the screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editStockCode.getWindowToken(), 0);
        if (isTrue) {
            EventBus.Test data=new EventBus.Test();
            data.name = list.get(position).code;
            de.greenrobot.event.EventBus.getDefault().post(data);
            finish();
        } else {
            if (justQueryCodeAndName) {
                Intent intent = new Intent();
                // The result is the name followed by the code in parentheses. For example, name
                // "ABC" and code "600000" give "ABC(600000)".
                intent.putExtra("content", list.get(position).name + "(" + list.get(position).code + ")");
                setResult(ResultCode, intent);
                finish();
            } else {
                Intent intent = new Intent(this, ActualWarShenMaActivity.class);
                intent.putExtra("code", list.get(position).code);
                intent.putExtra("name", list.get(position).name);
                startActivity(intent);
            }
        }

    }

    class StockCodeAdapter extends QuickAdapter<CoralChooseCityInfo> {
        public StockCodeAdapter(Context context, int layoutResId, List<CoralChooseCityInfo> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, CoralChooseCityInfo item) {
            helper.setText(R.id.tv_stock_name, item.name);
            helper.setText(R.id.tv_stock_code, item.code);
        }
    }

}
