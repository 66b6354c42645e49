// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
// No server: the signed-in user, rooms, conversations and messages live in memory in this process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code given to callbacks when an argument is empty. */
    static final int ERROR_INVALID_ARGUMENT = 101;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    /** Succeeds for any non-empty user name (there is no account server); answers at once. */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.trim().isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_ARGUMENT, "user name is empty");
            }
            return;
        }
        synchronized (this) {
            // The password is ignored; real Hyphenate checks it against the account server and
            // answers on a worker thread.
            currentUser = userName.trim();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Signs out; the stored conversations stay, as a local message store would. */
    public synchronized void logout(boolean unbindToken) {
        currentUser = null;
    }

    /** Name of the signed-in user, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }
}
