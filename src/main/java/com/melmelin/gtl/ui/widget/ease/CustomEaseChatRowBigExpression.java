package com.melmelin.gtl.ui.widget.ease;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * A big-expression message (a text message marked "em_is_big_expression"). There is no expression
 * image set here, so the bubble shows the expression's text, wrapped in brackets.
 */
public class CustomEaseChatRowBigExpression extends CustomEaseChatRowText {

    public CustomEaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        // The body must be a text body or the cast throws. A message "ok" shows as "[ok]".
        contentView.setText("[" + ((EMTextMessageBody) message.getBody()).getMessage() + "]");
    }
}
