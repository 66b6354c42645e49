// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps conversations in memory; a sent message is stored and handed to the listeners at once. */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    /** The conversation with that id, made when missing and createIfNotExists is true, else null. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        String key = id == null ? "" : id;
        EMConversation conversation = conversations.get(key);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(key, type == null ? EMConversation.EMConversationType.Chat : type);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** A copy of all conversations, keyed by conversation id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /** Stores the message in the conversation of its receiver and tells every listener. */
    public void sendMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.getTo(), typeOf(message.getChatType()), true);
        conversation.appendMessage(message);
        List<EMMessage> delivered = Collections.singletonList(message);
        // Real Hyphenate reports only incoming messages to these listeners; this stub also hands
        // them the sender's own message.
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(delivered);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
