// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
package com.hyphenate.chat;

/** The text of a TXT message. */
public class EMTextMessageBody {
    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
