/*
 * Shows one host point and allows editing it only when it is dated today. onCreate fills the field
 * from the intent and leaves it disabled. An edit button in the title bar appears only when the
 * time extra equals today's date, and tapping it enables the field. Confirm goes through update to
 * updateTodayPoint, which posts the text with hostId and locks the field again on success.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HostLivePointContentActivity extends BaseActionBarActivity {

    @Bind(R.id.edit_content)
    EditText editContent;

    private String hostId = "";

    @OnClick(R.id.btn_confirm)
    void update() {
        // Whether the field is enabled works as the edit permission, so confirming before tapping
        // the edit button sends nothing.
        if (!editContent.isEnabled()) {
            return;
        }
        updateTodayPoint();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_live_point_content);
        setTitleName("观点详情", "", false);

        Date date = new Date(System.currentTimeMillis());

        // The time extra has to be exactly in yyyy-MM-dd form to match. A value that also carries
        // a time of day never equals this string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String today = dateFormat.format(date);

        editContent.setEnabled(false);
        if (getIntent() != null) {
            // Only a point from today may be edited
            if (today.equals(getIntent().getStringExtra("time"))) {
                setRightTitle("更改", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editContent.setEnabled(true);
                    }
                });
            }
            hostId = getIntent().getStringExtra("hostId");
            // The four leading spaces become part of the field's text and are sent to the server
            // as part of it.
            editContent.setText("    " + getIntent().getStringExtra("content"));

        }
    }

    private void updateTodayPoint() {
        // Only a completely empty field is rejected. Text made only of spaces, such as the indent
        // added in onCreate, passes this check.
        if (TextUtils.isEmpty(editContent.getText())) {
            showToast("今日观点不能为空");
            return;
        }

        WPRetrofitManager.builder().getHomeModel().updateTodayPoint(hostId, editContent.getText() + "", new MyCallBack<BaseModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                showToast("更改失败");
            }

            @Override
            public void success(BaseModel baseModel, Response response) {
                super.success(baseModel, response);
                if (baseModel.isSuccess()) {
                    // Locking the field again means any further change needs another tap on the
                    // edit button.
                    editContent.setEnabled(false);
                    showToast("更改成功");
                } else {
                    showToast(baseModel.errorMessage);
                }
            }
        });

    }

}
