package com.melmelin.gtl.ui.widget.ease;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/** A file message: the chat service here carries no such content, so the bubble names the kind. */
public class CustomEaseChatRowFile extends CustomEaseChatRowText {

    public CustomEaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        // The label is fixed and the body is never read, so every file message looks the same.
        contentView.setText("[文件]");
    }
}
