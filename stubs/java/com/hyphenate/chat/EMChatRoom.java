// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
package com.hyphenate.chat;

/** A chat room known to the in-memory room manager. */
public class EMChatRoom {
    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
