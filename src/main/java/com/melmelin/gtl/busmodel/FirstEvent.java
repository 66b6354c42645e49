package com.melmelin.gtl.busmodel;

/**
 * Event-bus message that tells a list to reload ("ok", "refresh").
 */
public class FirstEvent {
    /**
     * The message is fixed at construction; the text is the whole payload.
     */
    private final String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
