// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Told about every message the in-memory chat manager stores (sent ones included). */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
