package com.melmelin.gtl.ui.widget.ease;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/** A video message: the chat service here carries no such content, so the bubble names the kind. */
public class CustomEaseChatRowVideo extends CustomEaseChatRowText {

    public CustomEaseChatRowVideo(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText("[视频]");
    }
}
