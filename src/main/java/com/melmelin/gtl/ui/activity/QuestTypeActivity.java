/*
 * Shows a fixed list of question categories and opens CounselActivity for the one tapped. ListLong
 * builds nine QuestTypeModel entries in a set order, wraps them in TypeListAdapter and registers
 * the activity itself as the item click listener. onItemClick turns the row position into the
 * category id, so the order of the entries decides each id.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.QuestTypeModel;

import java.util.ArrayList;
import java.util.List;

public class QuestTypeActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_quest_type)
    protected ListView listview;
    private TypeListAdapter typeListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quest_type);
        setTitleName("提问类型", "", false);

        ListLong();
    }


    /**
     * Must run after setContentView, because it uses the bound listview.
     */
    public void ListLong() {

        ArrayList<QuestTypeModel> consumer = new ArrayList<>();
        QuestTypeModel consumerModel;

        consumerModel = new QuestTypeModel();
        consumerModel.investorName = "推荐";
        consumer.add(consumerModel);
        consumerModel = new QuestTypeModel();
        consumerModel.investorName = "A股";
        consumer.add(consumerModel);
        consumerModel = new QuestTypeModel();
        consumerModel.investorName = "期货";
        consumer.add(consumerModel);
        consumerModel = new QuestTypeModel();
        consumerModel.investorName = "基金";
        consumer.add(consumerModel);
        consumerModel = new QuestTypeModel();
        consumerModel.investorName = "黄金外汇";
        consumer.add(consumerModel);
        consumerModel = new QuestTypeModel();
        consumerModel.investorName = "美股";
        consumer.add(consumerModel);
        consumerModel = new QuestTypeModel();
        consumerModel.investorName = "港股";
        consumer.add(consumerModel);
        consumerModel = new QuestTypeModel();
        consumerModel.investorName = "保险";
        consumer.add(consumerModel);
        consumerModel = new QuestTypeModel();
        consumerModel.investorName = "其他理财";
        consumer.add(consumerModel);
        // The adapter keeps this list as its data, so rows appear in the same order they were
        // added.
        typeListAdapter = new TypeListAdapter(this, R.layout.item_quest_type, consumer);

        typeListAdapter.notifyDataSetChanged();

        listview.setAdapter(typeListAdapter);
        listview.setOnItemClickListener(this);
    }


    /**
     * Fills each item_quest_type row by writing the model's investorName into tv_investor; no
     * other field of the model is used.
     */
    public class TypeListAdapter extends QuickAdapter<QuestTypeModel> {

        public TypeListAdapter(Context context, int layoutResId, List<QuestTypeModel> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, QuestTypeModel item) {
            helper.setText(R.id.tv_investor, item.investorName);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ids are one-based: tapping the first row (position 0) sends "1", and the last of the
        // nine rows (position 8) sends "9".
        String index = String.valueOf(position + 1);
        // The id is sent as a String extra under "typeid", not as an int.
        startActivity(new Intent().putExtra("typeid", index).setClass(this, CounselActivity.class));
    }
}
