/*
 * Compound list-entry view that inflates item_model into itself and fills its icon and title from
 * the Item styleable XML attributes. It also makes itself clickable and sets a fixed background.
 */
package com.melmelin.gtl.ui.wjview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmelin.gtl.R;

 public class Item extends RelativeLayout {
	private ImageView iVLeftImage;
	private TextView tvContent;
	private String title;
	private Drawable drawableLeft;
	float textSize;
	int titleColor;
	private ImageView ivAccous;
	private TextView tvDealif;
	private LayoutParams leftParams;// 左边view的布局属性
	private LayoutParams titleParams;// 标题布局
	private LayoutParams rightParams;// 右边view的布局属性
	private LayoutParams defaParams;// 默认的布局参数
	public Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = LayoutInflater.from(context).inflate(R.layout.item_model, this);
		// The indexes are positions in the Item styleable array, so they depend on the attribute
		// order in that declaration. Text size defaults to 14 and color to 0; both are read, but
		// neither is applied to a view.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Item);
		title = typedArray.getString(1);
		textSize = typedArray.getDimension(0, 14);
		drawableLeft = typedArray.getDrawable(3);
		titleColor = typedArray.getColor(2, 0);
		// recycle hands the TypedArray back, so every value must be read before this line.
		typedArray.recycle();
		Item.this.setClickable(true);
		Item.this.setBackgroundResource(R.drawable.discover_home_item);
		iVLeftImage = (ImageView) v.findViewById(R.id.imageView_un_1);
		tvContent = (TextView) v.findViewById(R.id.textView_un_1);
		iVLeftImage.setImageDrawable(drawableLeft);
		tvContent.setText(title);
		leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}
}
