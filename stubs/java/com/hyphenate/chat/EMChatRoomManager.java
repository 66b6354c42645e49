// Stand-in for the Hyphenate (Easemob) chat SDK, not the real library.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Rooms are made on first join and kept in memory; answers come at once on the caller's thread. */
public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<String, EMChatRoom>();
    private final Set<String> joined = new HashSet<String>();

    EMChatRoomManager() {
    }

    /** Any non-empty room id can be joined; an empty one answers onError. */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        if (roomId == null || roomId.isEmpty()) {
            if (callback != null) {
                callback.onError(EMClient.ERROR_INVALID_ARGUMENT, "room id is empty");
            }
            return;
        }
        EMChatRoom room;
        synchronized (this) {
            room = rooms.get(roomId);
            // Real chat rooms must already exist on the server; here joining an unknown id creates
            // the room.
            if (room == null) {
                room = new EMChatRoom(roomId);
                rooms.put(roomId, room);
            }
            joined.add(roomId);
        }
        if (callback != null) {
            callback.onSuccess(room);
        }
    }

    /** The rooms joined and not left. */
    public synchronized java.util.List<EMChatRoom> getAllChatRooms() {
        java.util.List<EMChatRoom> out = new java.util.ArrayList<EMChatRoom>();
        for (String id : joined) {
            out.add(rooms.get(id));
        }
        return out;
    }

    public synchronized void leaveChatRoom(String roomId) {
        joined.remove(roomId);
    }
}
