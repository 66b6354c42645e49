/*
 * Sets up a chat screen for text input without a title bar. It compares the room id from the
 * "emId" argument with the current user's chat name: in the user's own room the voice and face
 * buttons are hidden, leaving keyboard input, and in anyone else's room the whole input menu is
 * hidden. It also opens the private "user_info" preferences once the activity exists.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.unti.PLOG;

import easeui.widget.EaseChatPrimaryMenu;

/**
 * 文字
 */
public class WritingLiveFragment extends CustomEaseChatFragment {
    /**
     * Read once, when the fragment instance is created.
     */
    private String mUserChatName = UserGlobal.getInstance().getImUserNmae();
    private String mEmUsername = "";
    private View view;
    /**
     * Null until onActivityCreated runs.
     */
    SharedPreferences sp_user_info;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MODE_PRIVATE keeps this preference file readable only by this app.
        sp_user_info = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        /** 关闭系统的Bar界面 */
        hideTitleBar();
        // fragmentArgs must hold "emId"; a null value makes the equals call below throw.
        mEmUsername = fragmentArgs.getString("emId");
        // Both ids are logged before the comparison that decides which input controls remain.
        PLOG.jLog().i("------------------------ mUserName -------->> " + mUserChatName);
        PLOG.jLog().i("------------------------ toChatUsername -------->> " + mEmUsername);
        //判断一下直播间id是否等于本用户id,如果不等,则说明是他人直播间,禁止发言
        if (mEmUsername.equals(mUserChatName)) {  //本人直播间
            /** 隐藏语音按钮,此处是显示键盘的 */
            ((EaseChatPrimaryMenu) inputMenu.getPrimaryMenu()).getButtonSetModeVoice().setVisibility(View.GONE);
            /** 隐藏表情按钮 */
            ((EaseChatPrimaryMenu) inputMenu.getPrimaryMenu()).getFaceLayout().setVisibility(View.GONE);
        } else {
            /** 关闭按钮,禁止操作 */
            inputMenu.setVisibility(View.GONE);
        }
    }
}
