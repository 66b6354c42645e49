// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
package com.hyphenate.chat;

/** The body of a VOICE message: the recorded file on this device and its length in seconds. */
public class EMVoiceMessageBody extends EMTextMessageBody {
    private final String localUrl;
    private final int length;

    EMVoiceMessageBody(String localUrl, int length) {
        // A real voice body is a file body, not a text body; here it is a text body whose
        // getMessage() gives an empty string.
        super("");
        this.localUrl = localUrl;
        this.length = length;
    }

    /** Path of the voice file. */
    public String getLocalUrl() {
        return localUrl;
    }

    /** Length of the recording in seconds. */
    public int getLength() {
        return length;
    }
}
