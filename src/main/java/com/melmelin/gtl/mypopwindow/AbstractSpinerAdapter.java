package com.melmelin.gtl.mypopwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmelin.gtl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a SpinerPopWindow: one line of text per item (item_spiner_text), the selected one
 * on a grey background. Subclasses say which text an item shows.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * Told the position of the row the user picked.
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    protected Context mContext;
    protected List<T> mObjects = new ArrayList<T>();
    /**
     * The selection is not bounds-checked. A position outside the list simply marks no row.
     */
    protected int mSelectItem = 0;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows objects (the list is kept, not copied) with selIndex marked; a null list shows nothing.
     */
    public void refreshData(List<T> objects, int selIndex) {
        // A null list becomes an empty one, so getCount and getView never see null.
        mObjects = objects != null ? objects : new ArrayList<T>();
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    public void setSelectItem(int selIndex) {
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    protected abstract CharSequence getItemText(T item);

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever refreshData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // The root of item_spiner_text must be a TextView, or this cast fails.
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spiner_text, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(getItemText(getItem(position)));
        // Set on every bind because a recycled row still carries the background of the row it last
        // showed.
        textView.setBackgroundResource(position == mSelectItem ? R.color.item_pressed : android.R.color.transparent);
        return textView;
    }
}
