/*
 * Screen that collects a plan's title, description, service fee, start and end dates, target yield
 * and stop-loss line, plus up to four picked photos, and sends them to the server. Both dates come
 * from date-picker dialogs that share one Calendar, and picked photo paths come back through
 * onActivityResult into a list shown by the RecyclerView adapter. Tapping the publish button runs
 * postDate, which validates the fields in a fixed order. If no photos are picked it publishes at
 * once with an empty image value; otherwise it first uploads every photo and publishes only after
 * the upload reports success, passing on the returned filename.
 */
package com.melmelin.gtl.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.Updateurl;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.PublishProductAdapter;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 发布跟投任务
 */

public class PublishProductActivity extends BaseActionBarActivity {
    /**
     * Request code for both the photo picker and previewPhoto, so both results are handled by the
     * same branch in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;

    @Bind(R.id.edit_publish_title)
    protected EditText editPublishTitle;
    @Bind(R.id.edit_publish_content)
    protected EditText editPublishContent;
    @Bind(R.id.tv_pay_money)
    protected EditText etMoney;
    @Bind(R.id.tv_yield)
    protected EditText tvYield;
    @Bind(R.id.tv_loss_limit)
    protected EditText tvLossLimit;
    @Bind(R.id.tv_first_date)
    protected TextView tvFirstDate;
    @Bind(R.id.tv_last_date)
    protected TextView tvLastDate;
    /**
     * One Calendar serves both date pickers, so each dialog opens on whichever date was last
     * chosen in either one.
     */
    Calendar calendar = null;

    /**
     * Trimmed input captured by postDate; it is kept in fields because the upload callback reads
     * it later, after postDate has returned.
     */
    private String stritPublishTitle;
    private String strMoney;
    private String strYield;
    private String strLossLimit;
    private String strFirstDate;
    private String strLastDate;
    private String stritPublishContent;
    /**
     * Paths of the picked photos; the adapter receives this list at construction, and
     * onActivityResult changes its contents in place rather than assigning a new list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private RecyclerView recyclerView;
    private PublishProductAdapter photoAdapter;

    @OnClick(R.id.btn_pulish)
    void publishTask() {
        postDate();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_product);
        this.setTitleName("发布跟投任务", null, false);
        this.setRightText("菜单");

        calendar = Calendar.getInstance();

        tvFirstDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartTimeChoose();
            }
        });
        tvLastDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndTimeChoose();
            }
        });
        // Despite its name, takePhoto only sets up the photo list and the button that opens the
        // picker.
        takePhoto();
    }

    /**
     * Uses the same REQUEST_CODE as the picker, so whatever this intent returns replaces
     * selectedPhotos the same way.
     */
    public void previewPhoto(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void takePhoto() {
        recyclerView = (RecyclerView) findViewById(R.id.chosse_pic);
        photoAdapter = new PublishProductAdapter(PublishProductActivity.this, selectedPhotos);
        // A staggered grid with one span, so the photos show as a single vertical column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        findViewById(R.id.chosse_pic_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPickerIntent intent = new PhotoPickerIntent(PublishProductActivity.this);
                // Caps the selection at four photos.
                intent.setPhotoCount(4);//在这里可以设置取出的照片数量
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> photos = null;
        // Cancelled results or other request codes leave selectedPhotos untouched; an OK result
        // with null data still clears the list and shows it empty.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                PLOG.jLog().e(">>>>>>>>>>>>>photos>>path>>>>>>>>>>>>>>>>." + photos);
            }
            // Replaces rather than appends: picking 2 photos after an earlier pick of 3 leaves 2.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        PLOG.jLog().e(">>>>>>>>>>>>>selectedPhotos>>path>>>>>>>>>>>>>>>>." + selectedPhotos);
    }

    private void StartTimeChoose() {
        // The dialog opens on the shared calendar's date; Calendar.MONTH is zero-based, as
        // DatePickerDialog expects.
        DatePickerDialog dialog = new DatePickerDialog(PublishProductActivity.this, DateSetStartTime, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void EndTimeChoose() {
        DatePickerDialog dialog = new DatePickerDialog(PublishProductActivity.this, DateSetEndTime, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    DatePickerDialog.OnDateSetListener DateSetStartTime = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Writing the pick back moves the shared calendar, so the end-date dialog will open on
            // this date.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // monthOfYear is zero-based, hence the +1; with no zero padding, year Y, month 0, day
            // 5 becomes "Y-1-5", and this text is what gets posted.
            String startTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            System.out.println("set is " + startTime);
            tvFirstDate.setText(startTime);
        }
    };

    DatePickerDialog.OnDateSetListener DateSetEndTime = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Same shared-calendar update and formatting as the start listener, but the result
            // goes into the end-date field.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String startTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            System.out.println("set is " + startTime);
            tvLastDate.setText(startTime);
        }
    };

    public void postDate() {
        stritPublishTitle = editPublishTitle.getText().toString().trim();
        stritPublishContent = editPublishContent.getText().toString().trim();
        strMoney = etMoney.getText().toString().trim();
        strFirstDate = tvFirstDate.getText().toString().trim();
        strLastDate = tvLastDate.getText().toString().trim();
        strYield = tvYield.getText().toString().trim();
        strLossLimit = tvLossLimit.getText().toString().trim();
        // Checks run in this order and stop at the first empty field, showing only that field's
        // message; nothing is sent until all seven are filled.
        if (StringUtils.isEmpty(stritPublishTitle)) {
            showToast("理财计划名称为空");
        } else if (StringUtils.isEmpty(stritPublishContent)) {
            showToast("理财计划详细介绍为空");
        } else if (StringUtils.isEmpty(strMoney)) {
            showToast("理财计划服务费为空");
        } else if (StringUtils.isEmpty(strFirstDate)) {
            showToast("理财计划起始时间为空");
        } else if (StringUtils.isEmpty(strLastDate)) {
            showToast("理财计划截止时间为空");
        } else if (StringUtils.isEmpty(strYield)) {
            showToast("理财计划目标收益为空");
        } else if (StringUtils.isEmpty(strLossLimit)) {
            showToast("理财计划止损线为空");
        } else if (selectedPhotos.size()==0) {
            fabuTask(UserGlobal.getInstance().getUserid(), stritPublishTitle, strYield,strLossLimit,
                    strFirstDate, strLastDate, stritPublishContent, strMoney, "", "", "");
        } else {
            // 文件转换
            TypedFile[] typedFile = new TypedFile[selectedPhotos.size()];
            for (int i = 0; i < typedFile.length; i++) {
                // Every file is sent as image/jpeg, whatever its actual format.
                typedFile[i] = new TypedFile("image/jpeg", new File(selectedPhotos.get(i)));
            }
            // All photos go up in a single upload call; publishing waits for its callback, so the
            // task is never created before the upload returns.
            WPRetrofitManager.builder().getUserModel().upload(new MyCallBack<Updateurl>() {
                @Override
                public void success(Updateurl updateurl, Response response) {
                    PLOG.jLog().e("==============" + updateurl.filename);
                    // When isSuccess is false the callback ends here, with neither a publish call
                    // nor a message.
                    if (updateurl.isSuccess()) {
                        fabuTask(UserGlobal.getInstance().getUserid(), stritPublishTitle, strYield,strLossLimit,
                                strFirstDate, strLastDate, stritPublishContent, strMoney, "", "", updateurl.filename);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showToast("图片上传失败");
                }
            }, typedFile);
        }
    }

    /**
     * Arguments are passed to lcjhAdd in the same order; callers supply user id, title, yield,
     * stop-loss, start date, end date, description, fee, two empty strings, and the image value.
     */
    private void fabuTask(String userid, String jhbt, String yjsyl,String yjzsx,
                          String fssj, String jzsssj,
                          String jhjj, String fwf, String jhwjrq, String jhqdsj, String images) {
        PLOG.jLog().e("===== images:" + images);
        WPRetrofitManager.builder().getHomeModel().lcjhAdd(userid, jhbt, yjsyl, yjzsx,fssj, jzsssj, jhjj, fwf, jhwjrq, jhqdsj, images, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // Success closes the screen; errorCode "1" asks the user to log in, and any other
                // failure shows the server's errorMsg.
                if (baseModel.isSuccess()) {
                    showToast("发布跟投任务成功");
                    finish();
                } else if("1".equals(baseModel.errorCode)){
                    showToast("请登录");
                } else {
                    showToast(baseModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or conversion failure of the publish request; the screen stays open with
                // its inputs, so the user can tap publish again.
                showToast("发布跟投任务失败");
            }
        });
    }

    @Override
    protected void onRightClick() {
        // Only delegates to the base class; the "菜单" text set in onCreate has no handling of its
        // own here.
        super.onRightClick();
    }
}
