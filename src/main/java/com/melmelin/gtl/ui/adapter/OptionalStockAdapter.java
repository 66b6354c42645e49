/*
 * Shows a list of stock quotes with the name, code, current price and change rate. The price is
 * colored by comparing the current price with the close price, and the rate by its own sign. Rows
 * are recycled through a ViewHolder that stores itself as the inflated view's tag.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.models.ShowapiResBodyModel;

import java.util.List;

public class OptionalStockAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ShowapiResBodyModel.Model> list;
	private Context context;

	public OptionalStockAdapter(Context cont, List<ShowapiResBodyModel.Model> list) {
		this.inflater = LayoutInflater.from(cont);
		this.list = list;
		this.context = cont;
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows instead of throwing.
		return null == list ? 0 : list.size();
	}

	@Override
	public ShowapiResBodyModel.Model getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_optional_stock, null);
			// The holder constructor calls setTag on the view, so the getTag read below works for
			// both new and recycled rows.
			holder = new ViewHolder(convertView);
		}
		holder = (ViewHolder) convertView.getTag();
		ShowapiResBodyModel.Model model = list.get(position);
		holder.tvStockName.setText(model.name);
		holder.tvStockCode.setText(model.code);
		// Prices arrive as strings and are parsed as floats, e.g. now "10.5" minus close "10.2"
		// gives 0.3, which is red; equal prices are also red. Non-numeric text makes parseFloat
		// throw NumberFormatException.
		if (Float.parseFloat(model.nowPrice)
				- Float.parseFloat(model.closePrice) >= 0) {
			holder.tvMoneyNumber.setTextColor(context.getResources().getColor(
					R.color.throwname_text_red));
		} else {
			holder.tvMoneyNumber.setTextColor(context.getResources().getColor(
					R.color.green));
		}
		holder.tvMoneyNumber.setText(model.nowPrice);
		// The rate's sign alone picks the color: "-1.2" is green, while "0" or "0.8" are red.
		if (Float.parseFloat(model.diff_rate) >= 0) {
			holder.tvPercentNumber.setTextColor(context.getResources().getColor(
					R.color.throwname_text_red));
		} else {
			holder.tvPercentNumber.setTextColor(context.getResources().getColor(
					R.color.green));
		}
		holder.tvPercentNumber.setText(model.diff_rate);
		return convertView;
	}

	class ViewHolder {
		TextView tvStockName;
		TextView tvStockCode;
		TextView tvMoneyNumber;
		TextView tvPercentNumber;

		public ViewHolder(View view) {
			tvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
			tvStockCode = (TextView) view.findViewById(R.id.tv_stock_code);
			tvMoneyNumber = (TextView) view.findViewById(R.id.tv_money_number);
			tvPercentNumber = (TextView) view
					.findViewById(R.id.tv_percent_number);
			// Caching the holder in the tag lets getView skip findViewById when a row is reused.
			view.setTag(this);
		}
	}

}
