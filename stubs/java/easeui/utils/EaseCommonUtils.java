// Small replacement for the EaseUI chat kit (easeui.*), not the real library.
package easeui.utils;

import com.hyphenate.chat.EMConversation;

public class EaseCommonUtils {
    /** Chat type numbers the app passes in fragment arguments ("chatType"). */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    private EaseCommonUtils() {
    }

    /** 1 single chat, 2 group chat, anything else chat room. */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == CHATTYPE_SINGLE) {
            return EMConversation.EMConversationType.Chat;
        }
        if (chatType == CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;
    }
}
