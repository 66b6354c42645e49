/*
 * Binds study article rows: title and date with placeholder fallbacks, the integer comment count,
 * and a thumbnail from the first comma-separated image. Each row also gets a click listener that
 * opens StudyNewActivity. That intent carries the title, first image, article id and a fixed
 * column value. The image and click paths both split images after turning full-width commas into
 * ASCII ones.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.StudyMdel;
import com.melmelin.gtl.ui.activity.StudyNewActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.List;

import url.WPConfig;

public class StudyListAdapter extends QuickAdapter<StudyMdel.Row> {
	
	public StudyListAdapter(Context context, int layoutResId,
			List<StudyMdel.Row> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, final StudyMdel.Row item) {

		// 没有就插入默认参数
		String studyTitle = item.gxttitel;
		if (item.gxttitel != null && !item.gxttitel.equals("")) {
			studyTitle = item.gxttitel;
		} else {
			studyTitle = "无题";
		}
		helper.setText(R.id.tv_study_title, ImageUrlHelper.formatCode(studyTitle));
		
		// 日期
		String time = item.gxtfbtime;
		if (item.gxtfbtime != null && !item.gxtfbtime.equals("")) {
			time = item.gxtfbtime;
		} else {
			time = "无时间";
		}
		helper.setText(R.id.tv_study_date, time);
		// 评论数
		helper.setText(R.id.tv_study_comment, Integer.toString(item.plsl));
		
		// 图片
		if (StringUtils.isEmpty(item.images)) {
			Picasso.with(context)
					.load(ImageUrlHelper.formatUrl(""))
					.placeholder(R.drawable.moren)
					.into((ImageView)helper.getView().findViewById(R.id.iv_pic));

		} else {
			String [] pic = item.images.replace("，",",").split(",");
			if (pic !=null&&!pic.equals("")&&pic.length!=0){
				// The first entry can be empty even when the array is not, e.g. ",b.jpg" splits to
				// ["","b.jpg"]; the base URL is then formatted instead.
				if(ValueUtils.isEmpty(pic[0])){
					Picasso.with(context)
							.load(ImageUrlHelper.formatUrl(WPConfig.kBASEURL))
							.placeholder(R.drawable.moren)
							.into((ImageView)helper.getView().findViewById(R.id.iv_pic));
				}else {
					Picasso.with(context)
							.load(ImageUrlHelper.formatUrl(pic[0]))
							.placeholder(R.drawable.moren)
							.into( (ImageView)helper.getView().findViewById(R.id.iv_pic));
				}
			}else {
				Picasso.with(context)
						.load(ImageUrlHelper.formatUrl(""))
						.placeholder(R.drawable.moren)
						.into( (ImageView)helper.getView().findViewById(R.id.iv_pic));
			}
		}
		// The listener is set again on every bind, so a recycled row always opens the item it
		// currently shows, captured through the final parameter.
		helper.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				String[] strs = new String[] { item.gxttitel, item.gxtfbtime,
						item.gxtnr, item.id, item.images };

				// 为空就用空字符串
				String wzid = "";

				// A null or empty id becomes "", so the wzid extra is never null.
				if (item.id != null && !item.id.equals("")) {
					wzid = item.id;
				}

				String wztitle = "";

				if (item.gxttitel != null && !item.gxttitel.equals("")) {
					wztitle = item.gxttitel;
				}
				b.putStringArray("study", strs);
				String img = "";
				if (item.images != null && !item.images.equals("")) {
					img = item.images;
				} else {
					// With no images, the literal text "null" is split, so stringImg[0] becomes
					// "null" rather than the base URL.
					img = "null";
				}
				String[] stringImg = img.replace("，", ",").split(",");
				// The length check covers separator-only input: images "," splits to zero
				// elements, and WPConfig.kBASEURL is sent instead. The same title goes under both
				// "title" and "wztitle", and "lanmu" is always "6".
				context.startActivity(new Intent().putExtra("title", wztitle)
						.putExtra("stringImg",
								(stringImg != null && stringImg.length > 0) ? stringImg[0]
										: WPConfig.kBASEURL)
						.putExtra("wzid", wzid).putExtra("lanmu", "6")
						.putExtra("wztitle", wztitle)
						.setClass(context, StudyNewActivity.class));
			}
		});
	}

}
