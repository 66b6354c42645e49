/*
 * Shows a two-level list of stocks: group titles come from one list, and each title at index i
 * owns the stock rows at childList index i. Group rows show the title and mark their image
 * selected while expanded. Child rows show name, code, percent and price, and a tap opens
 * ActualWarShenMaActivity with the row's stock code. In group 0, a long press sends a delete
 * request for market plus code; on a successful reply the row is removed from the shared child
 * list and the list redraws. Both lists are kept by reference, so the caller and this adapter see
 * the same data.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.UserSelectModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ActualWarShenMaActivity;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 实战自选
 */

public class ActualWarExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Used to start the detail activity and to show toasts from the delete callback.
     */
    private Context context;
    /**
     * Group titles; the title at index i pairs with childList.get(i).
     */
    private List<String> parentList;
    /**
     * Rows per group; delete removes entries from these inner lists in place, so they must be
     * mutable.
     */
    private List<List<UserSelectModel>> childList;

    private LayoutInflater inflater;

    public ActualWarExpandableListAdapter(Context conn, List<String> parentList, List<List<UserSelectModel>> childList) {
        context = conn;
        this.parentList = parentList;
        this.childList = childList;

        inflater = LayoutInflater.from(conn);

    }

    @Override
    public int getGroupCount() {
        // A null title list gives zero groups, so the view renders empty instead of failing.
        return parentList == null ? 0 : parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 when the outer list is null or empty or the group's inner list is null, and
        // otherwise the inner size; once non-empty, childList needs an entry for every group
        // index.
        return childList != null && childList.size() > 0 ?
                childList.get(groupPosition) == null ? 0 : childList.get(groupPosition).size()
                : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, so they shift when a row is deleted; hasStableIds reports false
        // to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder parentHolder;
        // Inflates and looks up views only for a new row; a recycled row reuses the holder kept in
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group, null);
            parentHolder = new ParentHolder();
            parentHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_group_title);
            parentHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_group_title);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentHolder) convertView.getTag();
        }
        parentHolder.tvTitle.setText(parentList.get(groupPosition));
        // The image's selected state is reset on every bind, so a recycled group row never keeps
        // another group's expanded look.
        if (isExpanded) {
            parentHolder.imageView.setSelected(true);
        } else {
            parentHolder.imageView.setSelected(false);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child_content, null);
            childHolder = new ChildHolder();
            childHolder.tvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            childHolder.tvStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            childHolder.tvNowPrice = (TextView) convertView.findViewById(R.id.tv_now_price);
            childHolder.tvPercent = (TextView) convertView.findViewById(R.id.tv_percent_number);
            convertView.setTag(childHolder);

        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // All four texts are set on every bind, because a recycled row still shows the previous
        // stock.
        childHolder.tvStockName.setText(childList.get(groupPosition).get(childPosition).stockName);
        childHolder.tvStockCode.setText(childList.get(groupPosition).get(childPosition).stockCode);
        childHolder.tvPercent.setText(childList.get(groupPosition).get(childPosition).stockPercent);
        childHolder.tvNowPrice.setText(childList.get(groupPosition).get(childPosition).stockPrice);

        // Only group 0 gets a long-press listener; rows of other groups have it cleared, since
        // recycled rows would otherwise keep an old listener.
        if (groupPosition == 0) {//只有我的自选有长按删除 其余的分组没有长按事件
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The delete key joins market and code with no separator, e.g. market "A" and
                    // code "123" give "A123".
                    String zqdm = childList.get(groupPosition).get(childPosition).stockMarket + childList.get(groupPosition).get(childPosition).stockCode;
                    delete(zqdm, groupPosition, childPosition);

                    return true;
                }
            });
        } else {
            convertView.setOnLongClickListener(null);
            convertView.setLongClickable(false);
        }

        // The listener is replaced on every bind, so a recycled row opens the stock it now shows;
        // the extra carries only the code, without the market.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActualWarShenMaActivity.class);
                intent.putExtra("code", childList.get(groupPosition).get(childPosition).stockCode);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private void delete(String zqdm, final int groupPosition, final int childPosition) {
        // The request is asynchronous; the list changes only when the reply reports success, and
        // errorMsg is shown otherwise.
        WPRetrofitManager.builder().getHomeModel().zxgDelete(UserGlobal.getInstance().getUserid(), zqdm, new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    // Removes by the positions captured at bind time, then notifyDataSetChanged
                    // rebinds rows so later rows get listeners with their new positions.
                    childList.get(groupPosition).remove(childPosition);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, baseModel.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks.
        return true;
    }

    /**
     * Cached in a group row's tag so reuse skips findViewById.
     */
    class ParentHolder {
        TextView tvTitle;
        ImageView imageView;
    }

    class ChildHolder {
        TextView tvStockName;
        TextView tvStockCode;
        TextView tvNowPrice;
        TextView tvPercent;
    }
}
