/*
 * Shows a text message's text in the bubble of the custom_ease_row_message layout. It is also the
 * base for the image, file, video, location and big-expression rows, which reuse its layout and
 * contentView and override only onSetUpView.
 */
package com.melmelin.gtl.ui.widget.ease;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.melmelin.gtl.R;

/** A text message: its text in the bubble. */
public class CustomEaseChatRowText extends CustomEaseChatRow {
    /**
     * Bound in onFindViewById; the subclasses write their labels into it, so it has to be bound
     * before any of their onSetUpView calls runs.
     */
    protected TextView contentView;

    public CustomEaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_ease_row_message;
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // The body is cast to EMTextMessageBody, so a message that reaches this method must carry
        // a text body.
        contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
    }

    /**
     * Tapping a text bubble does nothing.
     */
    @Override
    protected void onBubbleClick() {
    }
}
