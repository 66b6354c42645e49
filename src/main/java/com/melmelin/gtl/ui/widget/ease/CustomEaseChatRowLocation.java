package com.melmelin.gtl.ui.widget.ease;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/** A location message: the chat service here carries no such content, so the bubble names the kind. */
public class CustomEaseChatRowLocation extends CustomEaseChatRowText {

    public CustomEaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        // The label is fixed; the message body is never read, so all location rows match.
        contentView.setText("[位置]");
    }
}
