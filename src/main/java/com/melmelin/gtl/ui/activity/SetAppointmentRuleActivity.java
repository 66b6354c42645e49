/*
 * Lets a host enter or change an appointment rule made of time, place, price and talk range, and
 * saves it over the network. Two flags drive the screen. isCreate comes from the intent and is set
 * after a first save; it chooses between posting a new rule with sendRule and changing an existing
 * one with update. mIsEdit records whether the four fields are enabled, and viewIsEdit applies it.
 * When the fields are locked, the confirm button unlocks them; when they are unlocked, it
 * validates them and sends. A successful save locks the fields again and sets the button back to
 * the edit label.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.HostBookingRuleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetAppointmentRuleActivity extends BaseActionBarActivity {

    /**
     * Overwritten by the intent's "hostId" extra, which is null when that extra is absent.
     */
    private String hostId = "";
    private boolean isCreate = false;
    @Bind(R.id.edit_time)
    EditText editTime;
    @Bind(R.id.edit_place)
    EditText editPlace;
    @Bind(R.id.edit_price)
    EditText editPrice;
    @Bind(R.id.edit_talk_range)
    EditText editTalkRange;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * The rule being changed. It comes from the "content" extra when isCreate is set, or is loaded
     * by update; its id keys the update request.
     */
    private HostBookingRuleModel.ResultEntity mData;
    /**
     * True while the four fields are enabled, which means the next confirm tap saves instead of
     * unlocking.
     */
    private boolean mIsEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_appointment_rule);
        setTitleName("设置主播规则", "", false);
        if (getIntent() != null) {
            hostId = getIntent().getStringExtra("hostId");
            isCreate = getIntent().getBooleanExtra("isCreate", false);
        }
        // With isCreate set, an existing rule is shown, so the screen opens locked with the edit
        // label.
        if (isCreate) {
            mIsEdit = false;
            btnConfirm.setText("编辑");
            // Reads the rule from the "content" extra and copies its four values into the fields.
            mData = (HostBookingRuleModel.ResultEntity) getIntent().getSerializableExtra("content");
            editPlace.setText(mData.bookPlace);
            editPrice.setText(mData.bookPrice);
            editTalkRange.setText(mData.bookTalkRange);
            editTime.setText(mData.bookTime);
        } else {
            mIsEdit = true;
            btnConfirm.setText("确定");
        }
        // Applies the starting enabled state that the branch above chose.
        viewIsEdit(mIsEdit);
    }

    @OnClick(R.id.btn_confirm)
    void btnClick() {
        // Without "isCreate" a tap posts a new rule while the fields are editable; once a
        // successful save has locked them, the next tap unlocks them as below.
        if (!isCreate && mIsEdit) {
            sendRule();
        } else {
            // With isCreate set, a locked screen is only unlocked and nothing is sent; an unlocked
            // one is saved through update.
            if (!mIsEdit) {
                btnConfirm.setText("确定");
                mIsEdit = !mIsEdit;
                viewIsEdit(mIsEdit);
            } else {
                update();
            }
        }
    }

    private void sendRule() {
        // isInputContent returns true when a field is empty and it has already shown a toast, so
        // the request goes out only when all four fields have text.
        if (!isInputContent()) {
            WPRetrofitManager
                    .builder()
                    .getHomeModel()
                    .bookingRule(hostId, editPlace.getText() + "", editTime.getText() + "",
                            editPrice.getText() + "", editTalkRange.getText() + "", new MyCallBack<BaseModel>() {
                        @Override
                        public void failure(final RetrofitError error) {
                            super.failure(error);
                            showToast("设置失败");
                        }

                        @Override
                        public void success(final BaseModel baseModel, final Response response) {
                            super.success(baseModel, response);
                            // A response whose isSuccess is false shows the server's errorMessage
                            // and leaves the fields editable for another try.
                            if (baseModel.isSuccess()) {
                                showToast("设置成功");
                                mIsEdit = false;
                                btnConfirm.setText("编辑");
                                viewIsEdit(mIsEdit);
                                // The rule now exists, so a later edit updates it instead of
                                // posting it again.
                                isCreate = true;
                            } else {
                                showToast(baseModel.errorMessage);
                            }

                        }
                    });
        }
    }

    /**
     * Updates by mData.id; a rule saved on this screen has no mData yet, so it is read back first.
     */
    private void update() {
        if (!isInputContent()) {
            if (mData == null) {
                WPRetrofitManager.builder().getHomeModel().hostBookingRule(hostId, new MyCallBack<HostBookingRuleModel>() {
                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        showToast("更改失败");
                    }

                    @Override
                    public void success(HostBookingRuleModel hostBookingRuleModel, Response response) {
                        super.success(hostBookingRuleModel, response);
                        // Requires a non-null result, because the call below would fetch again if
                        // mData stayed null.
                        if (hostBookingRuleModel.isSuccess() && hostBookingRuleModel.result != null) {
                            mData = hostBookingRuleModel.result;
                            // The call runs again now that mData is set: it checks the fields once
                            // more, skips the fetch and sends the update.
                            update();
                        } else {
                            showToast(hostBookingRuleModel.errorMessage);
                        }
                    }
                });
                // Returning here means the update waits until the fetch has finished.
                return;
            }
            WPRetrofitManager
                    .builder()
                    .getHomeModel()
                    .update(mData.id, editPlace.getText() + "", editTime.getText() + "",
                            editPrice.getText() + "", editTalkRange.getText() + "", new MyCallBack<BaseModel>() {
                        @Override
                        public void failure(final RetrofitError error) {
                            super.failure(error);
                            showToast("更改失败");
                        }

                        @Override
                        public void success(final BaseModel baseModel, final Response response) {
                            super.success(baseModel, response);
                            if (baseModel.isSuccess()) {
                                showToast("更改成功");
                                mIsEdit = false;
                                btnConfirm.setText("编辑");
                                viewIsEdit(mIsEdit);
                            } else {
                                showToast(baseModel.errorMessage);
                            }

                        }
                    });
        }
    }

    /**
     * Turns all four fields on or off together; the confirm button stays enabled in both states.
     */
    private void viewIsEdit(boolean isedit) {
        if (isedit) {
            editPlace.setEnabled(true);
            editPrice.setEnabled(true);
            editTalkRange.setEnabled(true);
            editTime.setEnabled(true);
        } else {
            editPlace.setEnabled(false);
            editPrice.setEnabled(false);
            editTalkRange.setEnabled(false);
            editTime.setEnabled(false);
        }
    }

    /**
     * Returns true when input is missing, which is the reverse of what callers need to go on. It
     * checks place, time, talk range, then price, and toasts only the first empty one. For
     * example, a filled place with an empty time shows the time prompt and returns true.
     */
    private boolean isInputContent() {
        if (TextUtils.isEmpty(editPlace.getText())) {
            showToast("请添加预约地点");
            return true;
        } else if (TextUtils.isEmpty(editTime.getText())) {
            showToast("请添加预约时间");
            return true;
        } else if (TextUtils.isEmpty(editTalkRange.getText())) {
            showToast("请添加谈话范围");
            return true;
        } else if (TextUtils.isEmpty(editPrice.getText())) {
            showToast("请输入预约价格");
            return true;
        } else {
            return false;
        }
    }
}
