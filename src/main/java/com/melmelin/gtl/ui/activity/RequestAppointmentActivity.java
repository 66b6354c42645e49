/*
 * Collects a booking request for the host named by the hostId intent extra and submits it to the
 * server. The confirm click reaches sendRequest, which checks name, phone, time, place and content
 * in that order and shows a toast for the first empty one. When all five are filled, the user id
 * from UserGlobal and the field texts go to bookingAdd. A success closes the screen; otherwise a
 * toast reports the failure.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RequestAppointmentActivity extends BaseActionBarActivity {
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.edit_place)
    EditText editPlace;
    @Bind(R.id.edit_time)
    EditText editTime;
    /**
     * Starts empty but is overwritten by getStringExtra, which returns null when the extra is
     * absent.
     */
    private String hostId = "";
    @OnClick(R.id.btn_confirm)
    void btnClick(){
        sendRequest();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_appointment);
        setTitleName("发起预约", "", false);
        if (getIntent() != null) {
            hostId = getIntent().getStringExtra("hostId");
        }
    }

    private void sendRequest() {
        // TextUtils.isEmpty treats only zero length as empty, so a field holding only spaces
        // passes.
        if (TextUtils.isEmpty(editName.getText())) {
            showToast("请添加您的真实姓名");
        }else if (TextUtils.isEmpty(editPhone.getText())) {
            showToast("请添加您的电话号码");
        }else if (TextUtils.isEmpty(editTime.getText())) {
            showToast("请添加预约时间");
        }else if (TextUtils.isEmpty(editPlace.getText())) {
            showToast("请添加预约地点");
        }else if (TextUtils.isEmpty(editContent.getText())) {
            showToast("请添加谈话内容");
        }else {
            // Appending "" turns each Editable into its current String text before the call.
            WPRetrofitManager.builder().getHomeModel()
                             .bookingAdd(UserGlobal.getInstance().getUserid(),
                                     editName.getText() + "",
                                     editPhone.getText() + "",
                                     hostId,
                                     editContent.getText() + "",
                                     editTime.getText() + "",
                                     editPlace.getText() + "",
                                     new MyCallBack<BaseModel>() {
                                         @Override
                                         public void failure(RetrofitError error) {
                                             super.failure(error);
                                             showToast("预约失败");
                                         }

                                         @Override
                                         public void success(BaseModel baseModel, Response response) {
                                             // The base callback handling runs before the result
                                             // is inspected.
                                             super.success(baseModel, response);
                                             // A success closes the screen; any other reply shows
                                             // the server's errorMessage text.
                                             if (baseModel.isSuccess()) {
                                                 showToast("预约成功");
                                                 finish();
                                             }else {
                                                 showToast(baseModel.errorMessage);
                                             }
                                         }
                                     });
        }
    }
}
