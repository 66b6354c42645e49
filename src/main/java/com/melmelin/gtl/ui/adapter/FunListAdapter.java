/*
 * Binds list rows with a title passed through ImageUrlHelper.formatCode, a date, a comment count
 * and a picture. Null or empty text fields show as empty strings. The picture is the first entry
 * of the images field, split on ASCII or full-width commas, and passes through
 * ImageUrlHelper.formatUrl before Picasso loads it.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.FunListModel;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.List;

public class FunListAdapter extends QuickAdapter<FunListModel.Row> {

  public FunListAdapter(Context context, int layoutResId, List<FunListModel.Row> data) {
    super(context, layoutResId, data);
  }

  @Override
  protected void convert(BaseAdapterHelper helper, FunListModel.Row item) {
    // Null or empty fields fall back to "", so a recycled row never keeps the previous item's
    // text.
    String content = "";
    if (item.dztitel != null && item.dztitel.length() != 0) {
      content = item.dztitel;
    }
    helper.setText(R.id.tv_study_title, ImageUrlHelper.formatCode(content));



    String date = "";
    if (item.dzfbtime != null && item.dzfbtime.length() != 0) {
      date = item.dzfbtime;
    }
    helper.setText(R.id.tv_study_date, date);

    String comments = "";
    if (item.plsl != null && item.plsl.length() != 0) {
      comments = item.plsl;
    }
    helper.setText(R.id.tv_study_comment, comments);

    // With no images, formatUrl gets an empty path, and the moren placeholder fills the view while
    // that loads.
    if(StringUtils.isEmpty(item.images)){
      String picUrl = "";
      picUrl = ImageUrlHelper.formatUrl(picUrl);
      Picasso.with(context).load(picUrl).placeholder(R.drawable.moren).into((ImageView)helper.getView().findViewById(R.id.iv_pic));
    } else {
      // Full-width commas become ASCII commas before the split, so "a.jpg，b.jpg" and "a.jpg,b.jpg"
      // both give "a.jpg" as the picture.
      String[] strings=item.images.replace("，",",").split(",");
      // Only a value made of commas, such as ",", splits into zero elements and reaches the
      // fallback branch.
      if(strings!=null&&strings.length!=0&&!strings.equals("")) {
        String picUrl = "";
        picUrl = strings[0];
        picUrl = ImageUrlHelper.formatUrl(picUrl);
        Picasso.with(context).load(picUrl).placeholder(R.drawable.moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic));
      }
      else {
        String picUrl = "";
        picUrl = ImageUrlHelper.formatUrl(picUrl);
        Picasso.with(context).load(picUrl).placeholder(R.drawable.moren).into((ImageView)helper.getView().findViewById(R.id.iv_pic));
      }
    }
  }
}
