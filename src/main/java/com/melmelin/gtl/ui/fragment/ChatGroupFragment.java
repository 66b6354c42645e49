package com.melmelin.gtl.ui.fragment;

/**
 * The group chat page of a live room: the group in the "userId" argument ("chatType" 2). Anyone
 * in the room may write here. The room's activity shows the title, so the fragment's bar is hidden.
 */
public class ChatGroupFragment extends CustomEaseChatFragment {

    @Override
    protected void setUpView() {
        // The message list init and the kit's setup run first, and the bar is hidden last.
        super.setUpView();
        hideTitleBar();
    }
}
