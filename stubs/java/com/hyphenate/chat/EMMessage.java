// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
// Only text and voice messages can be made here; the other types exist because the app's adapters test for them.
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final String msgId;
    private final Type type;
    private final Direct direct;
    private final String from;
    private final String to;
    private final long msgTime;
    private final EMTextMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private boolean unread;

    private EMMessage(Type type, Direct direct, String from, String to, EMTextMessageBody body) {
        this.msgId = String.valueOf(NEXT_ID.getAndIncrement());
        this.type = type;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = System.currentTimeMillis();
        this.unread = direct == Direct.RECEIVE;
    }

    /** A text message from the signed-in user to a user, group or room id. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        String me = EMClient.getInstance().getCurrentUser();
        return new EMMessage(Type.TXT, Direct.SEND, me == null ? "" : me, to,
                new EMTextMessageBody(content == null ? "" : content));
    }

    /** A voice message (the file at filePath, timeLength seconds) from the signed-in user. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        String me = EMClient.getInstance().getCurrentUser();
        return new EMMessage(Type.VOICE, Direct.SEND, me == null ? "" : me, to,
                new EMVoiceMessageBody(filePath == null ? "" : filePath, timeLength));
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * Real getBody() returns the general EMMessageBody; here every body, voice included, is an
     * EMTextMessageBody.
     */
    public EMTextMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType == null ? ChatType.Chat : chatType;
    }

    /** The stand-in's messages carry no extension attributes, so the default is returned. */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        return defaultValue;
    }

    synchronized boolean isUnread() {
        return unread;
    }

    synchronized void setUnread(boolean unread) {
        this.unread = unread;
    }
}
