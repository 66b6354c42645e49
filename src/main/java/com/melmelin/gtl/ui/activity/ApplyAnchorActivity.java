/*
 * A form that either submits an application to become an anchor or, when the "change" extra is
 * true, edits an existing anchor's introduction, name and label. In apply mode, init fetches the
 * host types, and chooseWzType builds a drop-down popup from them; picking an entry stores its
 * hostTypeID. The apply button first checks locally that the room name is not empty, then asks the
 * server whether the name is taken, and only on success calls editAnchorInfo or addAnchor
 * depending on isChange. Each of those two methods validates its remaining fields before sending
 * its own request and closes the screen on the outcomes it treats as final.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.AddAnchorModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.GetAllTypeModel;
import com.melmelin.gtl.models.LiveHostModel;
import com.melmelin.gtl.mypopwindow.AbstractSpinerAdapter;
import com.melmelin.gtl.mypopwindow.SpinerPopWindow;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApplyAnchorActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_buy_money)
    TextView tvChooseType;
    @Bind(R.id.edt_summary)
    EditText edtSummary;
    @Bind(R.id.et_livelable)
    EditText edtLabel;
    @Bind(R.id.et_livename)
    EditText edtLivename;
    @Bind(R.id.rl_chooseType)
    RelativeLayout rlChooseType;
    @Bind(R.id.bt_apply)
    Button btnApply;

    /**
     * Stays empty until a type is picked in the drop-down; addAnchor rejects an empty value, so an
     * application cannot be sent without a choice.
     */
    private String hostTypeID = "";
    private String dateTime = "";
    /**
     * Set once in init and read later in the name-check callback to choose between editing and
     * applying.
     */
    private boolean isChange;
    //选择器数据
    private List<Integer> timeLlist;
    /**
     * Holds the type names in the same order as mTypeList, so one popup position indexes both
     * lists.
     */
    private List<String> list;
    private SpinerPopWindow spinerPopWindow;
    private List<GetAllTypeModel.ResultEntity> mTypeList;
    private PopupWindow popupWindow;
    /**
     * Only assigned in edit mode when a non-null "changeInfo" extra is present, and used only to
     * prefill the three text fields.
     */
    private LiveHostModel.Model hostInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_anchor);
        // init reads and changes the bound views, so it runs after the layout has been set.
        init();
    }

    private void init() {
        // getBooleanExtra defaults to false, so edit mode needs the "change" extra to be present
        // and true; anything else falls through to apply mode.
        if (getIntent().hasExtra("change") && getIntent().getBooleanExtra("change", false)) {
            isChange = true;
            setTitleName("修改主播信息", "", false);
            // The type row is hidden because editAnchor sends no type; getType is also skipped, so
            // no drop-down is ever built in this mode.
            rlChooseType.setVisibility(View.GONE);
            btnApply.setText("确定修改");
            if (getIntent().hasExtra("changeInfo")) {
                // If the extra is missing or null, the fields stay empty and hostInfo stays null.
                if (getIntent().getSerializableExtra("changeInfo") != null) {
                    hostInfo = (LiveHostModel.Model) getIntent().getSerializableExtra("changeInfo");
                    edtLabel.setText(hostInfo.homeLable);
                    edtLivename.setText(hostInfo.hostHomeName);
                    edtSummary.setText(hostInfo.hostIntroduction);
                }
            }

        } else {
            isChange = false;
            setTitleName("申请主播", "", false);
            // Only apply mode loads the types, and the drop-down becomes usable only after this
            // request succeeds.
            getType();
        }
        //提交申请
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getText() + "" step turns the Editable into a String. The name is checked
                // only here, so editAnchorInfo and addAnchor never recheck it.
                if (StringUtils.isEmpty(edtLivename.getText() + "")) {
                    showToast("直播间名称不能为空");
                } else {
                    liveNameIsRepetition(edtLivename.getText() + "");
                }
            }
        });
    }

    private void liveNameIsRepetition(String toString) {
        // The server decides whether the name is free. Only a successful answer leads on to the
        // edit or apply request, so a taken name stops the flow here.
        WPRetrofitManager.builder().getHomeModel().liveNameIsRepetition(toString, new MyCallBack<BaseModel>() {
            @Override
            public void failure(RetrofitError error) {
                // A network failure is left to MyCallBack's default handling; no toast of its own
                // is shown here.
                super.failure(error);
            }

            @Override
            public void success(BaseModel baseModel, Response response) {
                super.success(baseModel, response);
                if (baseModel.isSuccess()) {
                    if (isChange) {
                        // Edit mode identifies the anchor by the IM host id held in UserGlobal,
                        // not by anything in hostInfo.
                        editAnchorInfo(UserGlobal.getInstance().getImHostId(), edtSummary.getText() + "", edtLivename.getText() + "", edtLabel.getText() + "");
                    } else {
                        addAnchor(hostTypeID + "", edtSummary.getText() + "", edtLivename.getText() + "", edtLabel.getText() + "");
                    }
                } else {
                    // Error code "1" means the name is taken and gets a fixed message. Any other
                    // code shows the server's errorMessage.
                    if (baseModel.errorCode.equals("1")) {
                        showToast("该名称已被占用,请更换名称");
                    } else {
                        showToast(baseModel.errorMessage);
                    }
                }
            }
        });
    }


    /**
     * Checks the introduction and then the label, and stops at the first empty one with a toast.
     * The name was already checked before the server check.
     */
    private void editAnchorInfo(String imHostId, String summary, String s, String lable) {
        if (StringUtils.isEmpty(summary)) {
            showToast("主播简介不能为空");
        } else if (StringUtils.isEmpty(lable)) {
            showToast("主播标签不能为空");
        } else {
            WPRetrofitManager.builder().getHomeModel().editAnchor(imHostId, summary, s, lable, new MyCallBack<AddAnchorModel>() {
                @Override
                public void success(AddAnchorModel addAnchorModel, Response response) {
                    super.success(addAnchorModel, response);
                    // On success, the response model is posted on the default EventBus so
                    // subscribers can react to the change, and then the screen closes. An
                    // unsuccessful response shows nothing.
                    if (addAnchorModel.isSuccess()) {
                        showToast("修改成功!");
                        if (addAnchorModel != null) {
                            EventBus.getDefault().post(addAnchorModel);
                            finish();
                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    showToast(error.getMessage());
                }
            });
        }
    }


    /**
     * Fields are checked in this order: type, introduction, label. For example, with no type
     * chosen the type message is shown even if the other fields are empty too, and no request is
     * sent.
     */
    private void addAnchor(String hostTypeID, String hostIntroduction, String hostHomeName, String homeLable) {
        if (StringUtils.isEmpty(hostTypeID)) {
            showToast("主播类型不能为空");

        } else if (StringUtils.isEmpty(hostIntroduction)) {
            showToast("主播简介不能为空");
        } else if (StringUtils.isEmpty(homeLable)) {
            showToast("主播标签不能为空");
        } else {
            WPRetrofitManager.builder().getHomeModel().addAnchor(hostTypeID, hostIntroduction, hostHomeName, homeLable, new MyCallBack<AddAnchorModel>() {
                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    showToast("请求失败");
                }


                @Override
                public void success(AddAnchorModel addAnchorModel, Response response) {
                    super.success(addAnchorModel, response);
                    if (addAnchorModel.isSuccess()) {
                        Toast.makeText(ApplyAnchorActivity.this, "申请成功等待后台审核", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Code "1" (already an anchor) and code "2" (already under review) both
                        // close the screen, since there is nothing left to apply for. Other codes
                        // keep the form open and show the server message.
                        if (addAnchorModel.errorCode.equals("1")) {
                            //主播已经存在
                            Toast.makeText(ApplyAnchorActivity.this, "您已经是主播了", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (addAnchorModel.errorCode.equals("2")) {
                            //主播在审核中
                            Toast.makeText(ApplyAnchorActivity.this, "已经申请了主播，等待审核", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ApplyAnchorActivity.this, addAnchorModel.errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取主播类型
     */
    private void getType() {
        WPRetrofitManager.builder().getHomeModel().getAllType(new MyCallBack<GetAllTypeModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }

            @Override
            public void success(GetAllTypeModel getAllTypeModel, Response response) {
                super.success(getAllTypeModel, response);
                if (getAllTypeModel.isSuccess()) {
                    // A null or empty type list sets no click listener on the label, so tapping it
                    // does nothing and hostTypeID stays empty.
                    if (getAllTypeModel.result != null && getAllTypeModel.result.size() > 0) {
                        chooseWzType(getAllTypeModel.result);
                    }
                } else {
                    showToast(getAllTypeModel.errorMessage);
                }
            }
        });
    }

    /**
     * 选择主播类型
     */
    private void chooseWzType(final List<GetAllTypeModel.ResultEntity> typeList) {
        // The listener is attached only here, so the popup can be opened only after
        // spinerPopWindow has been created below.
        tvChooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showTypeDropDown();
            }
        });
        if (list == null) {
            list = new ArrayList<String>();
        } else {
            list.clear();
        }
        if (mTypeList == null) {
            mTypeList = new ArrayList<GetAllTypeModel.ResultEntity>();
        } else {
            mTypeList.clear();
        }

        // From here on, mTypeList refers to the list passed in by the caller.
        mTypeList = typeList;

        // For example, types A and B give list ["A", "B"]; picking position 1 shows "B" and takes
        // typeList.get(1).hostTypeID.
        for (int i = 0; i < typeList.size(); i++) {
            list.add(typeList.get(i).hostTypeName);
        }
        spinerPopWindow = new SpinerPopWindow(this);
        spinerPopWindow.refreshData(list, 0);
        spinerPopWindow.setItemListener(new setChooseType());

    }

    private void showTypeDropDown() {
        // The popup width is set at display time so it matches the label's laid-out width.
        spinerPopWindow.setWidth(tvChooseType.getWidth());
        spinerPopWindow.showAsDropDown(tvChooseType);
    }


    /**
     * Handles a drop-down pick by writing the label text from list and the hostTypeID from
     * mTypeList at the same position, which relies on both lists sharing one order.
     */
    public class setChooseType implements AbstractSpinerAdapter.IOnItemSelectListener {
        @Override
        public void onItemClick(int pos) {
            if (pos >= 0 && pos <= list.size()) {
                String value = list.get(pos);
                tvChooseType.setText(value);
                hostTypeID = mTypeList.get(pos).hostTypeID;
            }
        }

    }
}
