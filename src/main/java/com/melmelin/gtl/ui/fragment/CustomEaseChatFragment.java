package com.melmelin.gtl.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmelin.gtl.ui.widget.ease.CustomEaseChatMessageList;

import easeui.ui.EaseChatFragment;

/**
 * The chat screen of EaseChatFragment (title bar, messages, input row) with the app's message list
 * in place of the kit's: each message is a CustomEaseChatRow (text, sender, time; voice messages
 * play on a click). Arguments as for EaseChatFragment: "chatType" and "userId".
 */
public class CustomEaseChatFragment extends EaseChatFragment {
    protected CustomEaseChatMessageList messageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // The custom list takes the kit list's place at the same child index with the same layout
        // params, so the layout around it is unchanged.
        int index = root.indexOfChild(listView);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        root.removeView(listView);
        messageList = new CustomEaseChatMessageList(inflater.getContext());
        root.addView(messageList, index, params);
        // listView now points at the inner ListView, so the kit's code works on the list that is
        // shown.
        listView = messageList.getListView();
        return root;
    }

    @Override
    protected void setUpView() {
        // The list gets its adapter and message listener before the kit's own setup runs.
        messageList.init(toChatUsername, chatType);
        super.setUpView();
    }
}
