/*
 * Opens a chat screen straight in voice input, hiding the title bar. It compares the room id from
 * the "emId" argument with the current user's chat name: in the user's own room only voice input
 * stays, with the keyboard, face and more buttons hidden, and in anyone else's room the whole
 * input menu is hidden.
 */
package com.melmelin.gtl.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmelin.gtl.app.UserGlobal;

import easeui.widget.EaseChatPrimaryMenu;

/**
 * 语音
 */
public class VoiceLiveFragment extends CustomEaseChatFragment {

    /**
     * Read once, when the fragment instance is created.
     */
    private String mUserChatName = UserGlobal.getInstance().getImUserNmae();
    private String mEmUsername = "";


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
        /** 进入页面直接选中语音按钮 */
        ((EaseChatPrimaryMenu) inputMenu.getPrimaryMenu()).inputVoice();
        //判断一下直播间id是否等于本用户id,如果不等,则说明是他人直播间,禁止发言
        if (mEmUsername.equals(mUserChatName)) {  //本人直播间
            /** 隐藏键盘按钮 */
            ((EaseChatPrimaryMenu) inputMenu.getPrimaryMenu()).getButtonSetModeKeyboard().setVisibility(View.GONE);
            /** 隐藏表情按钮 */
            ((EaseChatPrimaryMenu) inputMenu.getPrimaryMenu()).getFaceLayout().setVisibility(View.GONE);
            /** 隐藏加号按钮 */
            ((EaseChatPrimaryMenu) inputMenu.getPrimaryMenu()).getButtonMore().setVisibility(View.GONE);
        } else {
            /** 关闭按钮 */
            inputMenu.setVisibility(View.GONE);
        }
    }
}
