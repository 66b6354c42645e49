/*
 * Screen for publishing a gallery item for a host. On creation it reads the host id from the
 * intent and asynchronously fetches the list of gallery types. When that list arrives, the type
 * label becomes a drop-down that records both the chosen name and its id. The start and end fields
 * open a date picker. The publish button validates every field in a fixed order and submits them
 * all through the Retrofit home model. On success it broadcasts a refresh event and closes the
 * screen.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.busmodel.FirstEvent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.LiveGalleryTypeModel;
import com.melmelin.gtl.mypopwindow.AbstractSpinerAdapter;
import com.melmelin.gtl.mypopwindow.SpinerPopWindow;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 描述：发布百宝箱
 */
public class LivePublishGalleryActivity extends BaseActionBarActivity {
  @Bind(R.id.tv_buy_money)
  TextView tvChooseType;
  @Bind(R.id.et_livename)
  EditText editName;
  @Bind(R.id.edt_start_time)
  EditText editStartTime;
  @Bind(R.id.edt_end_time)
  EditText editEndTime;
  @Bind(R.id.edt_origin_price)
  EditText editPrice;
  @Bind(R.id.edt_max_num)
  EditText editMaxNmb;
  @Bind(R.id.edt_content)
  EditText editContent;
  /**
   * Overwritten in onCreate by the "hostId" extra; getStringExtra returns null when that extra is
   * absent, so the value sent on publish may be null.
   */
  private String hostId = "";
  /**
   * Stays empty until the user picks a type from the drop-down; publishGallery sends it as is.
   */
  private String typeId = "";
  /**
   * Type names shown in the drop-down, kept in the same order as mTypeList, so one position
   * indexes both lists.
   */
  private List<String> list;
  private List<LiveGalleryTypeModel.ResultBean> mTypeList;
  private SpinerPopWindow spinerPopWindow;

  @OnClick(R.id.bt_publish)
  void publishClick() {
    publishGallery();
  }

  @OnClick(R.id.edt_start_time)
  void getStartTimeClick() {
    showDateDialog(editStartTime);
  }

  @OnClick(R.id.edt_end_time)
  void getEndTimeClick() {
    showDateDialog(editEndTime);
  }



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_publish_gallery);
    mTitleView.setText("发布百宝箱");
    if (getIntent() != null) {
      hostId = getIntent().getStringExtra("hostId");
    }
    // The request is asynchronous; until it succeeds with at least one type, tapping the type
    // label does nothing because no listener is set yet.
    getType();
  }

  private void getType() {
    WPRetrofitManager.builder().getHomeModel().getGalleryType(new MyCallBack<LiveGalleryTypeModel>() {
      @Override
      public void failure(RetrofitError error) {
        super.failure(error);
        showToast(error.getMessage());
      }

      @Override
      public void success(LiveGalleryTypeModel liveGalleryType, Response response) {
        super.success(liveGalleryType, response);
        // An empty or null result list is silently ignored, leaving the label without a drop-down.
        if (liveGalleryType.isSuccess()) {
          if (liveGalleryType.result != null && liveGalleryType.result.size() > 0) {
            chooseWzType(liveGalleryType.result);
          }
        } else {
          showToast(liveGalleryType.errorMessage);
        }
      }
    });
  }

  /**
   * Builds parallel lists from typeList: the display names and the type models, in the same order.
   * Drop-down position i therefore maps to typeList.get(i).typeID.
   */
  private void chooseWzType(List<LiveGalleryTypeModel.ResultBean> typeList) {
    tvChooseType.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        lis();
      }
    });
    if (list == null) {
      list = new ArrayList<>();
    } else {
      list.clear();
    }
    if (mTypeList == null) {
      mTypeList = new ArrayList<>();
    } else {
      mTypeList.clear();
    }
    // After this assignment mTypeList refers to the caller's list itself, not a copy.
    mTypeList = typeList;
    for (int i = 0; i < typeList.size(); i++) {
      list.add(typeList.get(i).typeName);
    }
    spinerPopWindow = new SpinerPopWindow(this);
    // The second argument is passed as 0 to refreshData.
    spinerPopWindow.refreshData(list, 0);
    spinerPopWindow.setItemListener(new setChooseType());
  }

  private void lis() {
    // Matches the popup width to the label so the drop-down lines up under it.
    spinerPopWindow.setWidth(tvChooseType.getWidth());
    spinerPopWindow.showAsDropDown(tvChooseType);
  }

  class setChooseType implements AbstractSpinerAdapter.IOnItemSelectListener {
    @Override
    public void onItemClick(int pos) {
      // Guards against positions outside the list; for example, with 3 types, pos 3 is ignored and
      // the previous selection is kept.
      if (pos >= 0 && pos < list.size()) {
        tvChooseType.setText(list.get(pos));
        typeId = mTypeList.get(pos).typeID;
      }
    }
  }

  /**
   * Checks the fields in a fixed order: type, name, start, end, price, content, then max number.
   * Only the first empty field produces a toast, and nothing is sent until all seven are filled.
   */
  private void publishGallery() {
    if(TextUtils.isEmpty(tvChooseType.getText())) {
      showToast("请添加百宝箱类型");
    }
    else if(TextUtils.isEmpty(editName.getText())) {
      showToast("请添加百宝箱名称");
    }
    else if(TextUtils.isEmpty(editStartTime.getText())) {
      showToast("请添加百宝箱开始时间");
    }
    else if(TextUtils.isEmpty(editEndTime.getText())) {
      showToast("请添加百宝箱结束时间");
    }
    else if(TextUtils.isEmpty(editPrice.getText())) {
      showToast("请添加百宝箱购买价格");
    }
    else if (TextUtils.isEmpty(editContent.getText())){
      showToast("请添加百宝箱内容");
    }
    else if (TextUtils.isEmpty(editMaxNmb.getText())){
      showToast("请添加百宝箱订阅人数");
    }
    else {
      // Field text is converted to strings with + "". The sixth argument is always sent as an
      // empty string.
      WPRetrofitManager.builder().getHomeModel().publishGallery(hostId, typeId + "", editStartTime.getText() + "",
          editEndTime.getText() + "", editPrice.getText() + "", "", editContent.getText() + "",
          editName.getText() + "", editMaxNmb.getText() + "", new MyCallBack<BaseModel>() {
            @Override
            public void failure(RetrofitError error) {
              super.failure(error);
              showToast(error.getMessage());
            }

            @Override
            public void success(BaseModel baseModel, Response response) {
              super.success(baseModel, response);
              if (baseModel.isSuccess()) {
                showToast("发布成功");
                // Posting the refresh event before finish lets subscribers reload before the user
                // returns to them.
                EventBus.getDefault().post(new FirstEvent("refresh"));
                finish();
              } else {
                showToast(baseModel.errorMessage);
              }
            }
          });
    }
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
  /**
   * Opens a picker that starts at the current moment. The chosen value is written into tv as
   * yyyy-MM-dd, so any time of day picked is dropped. Cancelling leaves the field unchanged.
   */
  private void showDateDialog(final EditText tv){
    SlideDateTimeListener listener = new SlideDateTimeListener() {
      @Override
      public void onDateTimeSet(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tv.setText(sdf.format(date.getTime()));
      }
      @Override
      public void onDateTimeCancel() {
      }
    };
    new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener)
        .setInitialDate(new Date()).build().show();
  }


}
