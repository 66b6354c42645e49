package com.melmelin.gtl.ui.widget.ease;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/** Supplies rows for message kinds of its own; {@link CustomEaseMessageAdapter} asks it first. */
public interface CustomEaseCustomChatRowProvider {
    /** How many view types this provider adds (0 for none). */
    int getCustomChatRowTypeCount();

    /** The provider's view type for the message, counted from 1; 0 or less leaves it to the adapter. */
    int getCustomChatRowType(EMMessage message);

    /** A row for the message, or null to leave it to the adapter. */
    CustomEaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
