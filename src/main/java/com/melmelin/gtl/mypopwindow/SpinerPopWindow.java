package com.melmelin.gtl.mypopwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melmelin.gtl.R;

import java.util.List;

/**
 * A drop-down list of text choices (pop_spiner_window). The caller fills it with refreshData,
 * gives it a width with setWidth and opens it with showAsDropDown; picking a row closes the
 * window, marks that row as selected and tells the IOnItemSelectListener its position. A tap
 * outside closes it without a choice.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final TextAdapter mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        // Inflated without a parent, so the layout's own root size is ignored. The window size
        // comes from setWidth and setHeight.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_spiner_window, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_spiner);
        mAdapter = new TextAdapter(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        setContentView(view);
        // WRAP_CONTENT is only a default; callers give the real width before showing the window.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the window take the back key and dismiss itself.
        setFocusable(true);
        setOutsideTouchable(true);
        // 有背景才会在点外面时关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    /**
     * Shows list (kept, not copied) with the row at selIndex marked.
     */
    public void refreshData(List<String> list, int selIndex) {
        // selIndex is not checked against the list size.
        mAdapter.refreshData(list, selIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The selection is kept for the next time the window opens. The listener gets only the
        // position, so the caller maps it to its own list.
        dismiss();
        mAdapter.setSelectItem(pos);
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
        }
    }

    private static class TextAdapter extends AbstractSpinerAdapter<String> {

        TextAdapter(Context context) {
            super(context);
        }

        @Override
        protected CharSequence getItemText(String item) {
            return item;
        }
    }
}
