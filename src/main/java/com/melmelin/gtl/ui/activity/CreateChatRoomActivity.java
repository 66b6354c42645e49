/*
 * Lets a host add today's point and create the rooms for it. Host details arrive as intent extras,
 * and the title-bar "确定" action sends the point and a fixed user limit to the server. On success,
 * the host details, the typed point and the returned room ids go to LiveAnchorDetailActivity and
 * this screen closes. A failed request, or a reply marked unsuccessful, keeps the screen open with
 * a toast.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.CreateChatRoomModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 主播---创建房间
 */

public class CreateChatRoomActivity extends BaseActionBarActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_today_point)
    TextView tvPoint;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.edit_today_point)
    EditText editPoint;
    /**
     * Sent as the room user limit with every create request; nothing here changes it.
     */
    private int maxusers = 5000;
    private String hostId = "";
    private String homeLable = "";
    private String hostCare = "";
    private String hostHomeName = "";
    private String hsotAsk = "";
    /**
     * Never read from the intent, so the detail screen always receives "0".
     */
    private String visitCount = "0";
    private String hostIntroduction = "";
    private String hostImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat_room);
        setTitleName("添加今日观点", "", false);
        // An extra missing from the intent replaces its empty-string default with null, and that
        // null is forwarded as-is on success.
        if (getIntent() != null){
            hostId = getIntent().getStringExtra("hostId");
            homeLable = getIntent().getStringExtra("homeLable");
            hostCare = getIntent().getStringExtra("hostCare");
            hostHomeName = getIntent().getStringExtra("hostHomeName");
            hsotAsk = getIntent().getStringExtra("hsotAsk");
            hostIntroduction = getIntent().getStringExtra("hostIntroduction");
            hostImage = getIntent().getStringExtra("hostImage");
        }

        setRightTitle("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createChatRoom();
            }
        });
    }

    private void createChatRoom() {
        // The request is sent only when today's point is filled in; otherwise the "enter today's
        // point" toast is shown.
        if (!TextUtils.isEmpty(editPoint.getText())) {
            // The first argument is an empty string, and the point is turned into a String by
            // concatenating it with "".
            WPRetrofitManager.builder().getHomeModel().createChatRoom("", maxusers, "" + editPoint.getText(), hostId,
                    new MyCallBack<CreateChatRoomModel>() {
                        @Override
                        public void failure(RetrofitError error) {
                            super.failure(error);
                            showToast("提交失败");
                        }

                        @Override
                        public void success(CreateChatRoomModel createChatRoomModel, Response response) {
                            super.success(createChatRoomModel, response);
                            // Only a reply marked successful moves on. Otherwise the server's
                            // errorMessage is shown and the user stays on the form to try again.
                            if (createChatRoomModel.isSuccess()) {
                                Intent intent = new Intent();
                                intent.setClass(CreateChatRoomActivity.this, LiveAnchorDetailActivity.class);
                                intent.putExtra("homeLable", homeLable);
                                intent.putExtra("hostIntroduction", hostIntroduction);
                                intent.putExtra("hostHomeName", hostHomeName);
                                intent.putExtra("hsotAsk", hsotAsk);
                                intent.putExtra("hostCare", hostCare);
                                intent.putExtra("hostId", hostId);
                                intent.putExtra("todayPoint", "" + editPoint.getText());
                                intent.putExtra("visitCount", visitCount);
                                intent.putExtra("hostImage", hostImage);
                                // Each returned entry is sorted by houseType: "0" sets
                                // writingRoomId, "1" sets voiceRoomId, "2" sets groupId, and any
                                // other value is skipped. When two entries share a type, the later
                                // id overwrites the earlier extra; for example, entries ("0","a")
                                // then ("0","b") leave writingRoomId as "b".
                                if (createChatRoomModel.result != null){
                                    for (int i = 0; i < createChatRoomModel.result.size(); i++) {
                                        if (createChatRoomModel.result.get(i).houseType.equals("0")) {
                                            intent.putExtra("writingRoomId", createChatRoomModel.result.get(i).id);
                                        } else if (createChatRoomModel.result.get(i).houseType.equals("1")) {
                                            intent.putExtra("voiceRoomId", createChatRoomModel.result.get(i).id);
                                        } else if (createChatRoomModel.result.get(i).houseType.equals("2")) {
                                            intent.putExtra("groupId", createChatRoomModel.result.get(i).id);
                                        }
                                    }
                                }
                                startActivity(intent);
                                // finish removes this form from the back stack, so pressing back
                                // on the detail screen does not return here.
                                finish();
                            } else {
                                showToast(createChatRoomModel.errorMessage);
                            }
                        }
                    });
        } else {
            showToast("请输入今日观点");
        }


    }
}
