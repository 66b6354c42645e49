/*
 * Shows a flat list that mixes heading rows and item rows. A row whose title appears in groupkey
 * is drawn with the heading layout and reports itself disabled. Every other row shows its title
 * with a fixed image.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.models.ActualWarKnowModel;

import java.util.List;

public class ActualWarKnowAdapter extends BaseAdapter {
    private Context context;
    private List<ActualWarKnowModel.Model> list;
    /**
     * Titles that mark heading rows; contains matches them by equality against each row's title.
     */
    private List<String> groupkey;
    private LayoutInflater inflater;
    public ActualWarKnowAdapter(Context context, List<ActualWarKnowModel.Model> data, List<String> groupkey) {
        this.groupkey=groupkey;
        this.context = context;
        this.list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {//分组标题行不响应点击
        // This is the same contains test as in getView, so a row is disabled exactly when it is
        // drawn as a heading.
        if (groupkey.contains(list.get(position).title)){

            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvType;
        // Each call inflates a fresh layout and ignores convertView, so a recycled heading never
        // appears as an item row or the reverse.
        if (groupkey.contains(list.get(position).title)){
            convertView = inflater.inflate(R.layout.item_groupkey, null);
            tvType =(TextView) convertView.findViewById(R.id.tv_type_actual_war_kown_normal);
            tvType.setText(list.get(position).title);
        }else {
            convertView = inflater.inflate(R.layout.item_actual_war_know, null);
            TextView tvPackName = (TextView) convertView.findViewById(R.id.tv_actual_war_kown_normal);
            ImageView ivPack = (ImageView) convertView.findViewById(R.id.iv_pack);
            tvPackName.setText(list.get(position).title);
            ivPack.setImageResource(R.drawable.huangjin);
        }
       
        
       
        return convertView;
    }
    
}
