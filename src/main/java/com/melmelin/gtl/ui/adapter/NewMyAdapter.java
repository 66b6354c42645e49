/*
 * Binds each news row into the supplied item layout, showing its title, publish date, comment
 * count and a thumbnail. A null or empty title or date is replaced by fixed placeholder text
 * before display. The thumbnail comes from the first entry of the comma-separated images string.
 * When there is no usable entry, an empty path is formatted and loaded instead, and the default
 * drawable shows while Picasso loads.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.NewsListModel;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.List;

public class NewMyAdapter extends QuickAdapter<NewsListModel.Rows> {
	
	public NewMyAdapter(Context context, int layoutResId,
			List<NewsListModel.Rows> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, NewsListModel.Rows item) {

		// 没有就插入默认参数
		String studyTitle = item.xwtitel;
		// A title that is null or "" falls back to the placeholder, so formatCode never receives
		// null.
		if (item.xwtitel != null && !item.xwtitel.equals("")) {
			studyTitle = item.xwtitel;
		} else {
			studyTitle = "无题";
		}
		helper.setText(R.id.tv_study_title, ImageUrlHelper.formatCode(studyTitle));
		
		// 日期
		String time = item.xwfbtime;
		if (item.xwfbtime != null && !item.xwfbtime.equals("")) {
			time = item.xwfbtime;
		} else {
			time = "无时间";
		}
		helper.setText(R.id.tv_study_date, time);
		
		// 评论数
		helper.setText(R.id.tv_study_comment, item.plsl);
		
		// 图片
		if (StringUtils.isEmpty(item.images)) {
			// No image list at all, so the formatted empty path is requested and the default
			// drawable stays visible meanwhile.
			Picasso.with(context)
					.load(ImageUrlHelper.formatUrl(""))
					.placeholder(R.drawable.moren)
					.into( (ImageView)helper.getView().findViewById(R.id.iv_pic));

		} else {
			// Full-width commas are turned into ASCII commas so both separators split, e.g.
			// "a.jpg，b.jpg" gives ["a.jpg","b.jpg"]; only the first entry is loaded.
			String [] pic = item.images.replace("，",",").split(",");
			// A string made only of separators, such as ",", splits to zero elements because
			// trailing empty strings are dropped, so the default path is used.
			if (pic.length ==0|| pic.equals("")||pic==null){
				Picasso.with(context)
				.load(ImageUrlHelper.formatUrl(""))
				.placeholder(R.drawable.moren)
				.into((ImageView)helper.getView().findViewById(R.id.iv_pic));
			}else {
			Picasso.with(context)
					.load(ImageUrlHelper.formatUrl(pic[0]))
					.placeholder(R.drawable.moren)
					.into((ImageView)helper.getView().findViewById(R.id.iv_pic));
			}
		}
		
	}

}
