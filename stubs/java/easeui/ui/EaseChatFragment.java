// Small replacement for the EaseUI chat kit (easeui.*), not the real library.
// A chat screen built in code: title bar, the conversation's messages, and an input row whose
// send button sends a text message through the in-memory com.hyphenate stand-in.
// Arguments: "chatType" (1 single, 2 group, 3 chat room) and "userId" (peer, group or room id).
package easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import easeui.utils.EaseCommonUtils;
import easeui.widget.EaseChatInputMenu;
import easeui.widget.EaseChatPrimaryMenu;

/**
 * Builds its views in code and shows each message as a single text row. The list refreshes when
 * the in-memory chat manager reports a message to or from the current peer. Subclasses extend
 * setUpView(), which runs from onActivityCreated after the arguments are read. Unlike EaseUI's
 * fragment, it has no voice recorder, extend menu (pictures, camera, location) or message bubbles.
 * Its input row only sends text.
 */
public class EaseChatFragment extends Fragment {
    protected Bundle fragmentArgs;
    protected int chatType = EaseCommonUtils.CHATTYPE_SINGLE;
    protected String toChatUsername = "";
    protected EMConversation conversation;
    protected TextView titleBar;
    protected ListView listView;
    protected EaseChatInputMenu inputMenu;

    private boolean titleBarHidden;
    private final MessageAdapter adapter = new MessageAdapter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage m : messages) {
                if (toChatUsername.equals(m.getTo()) || toChatUsername.equals(m.getFrom())) {
                    refreshOnMainThread();
                    return;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new TextView(inflater.getContext());
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setPadding(16, 16, 16, 16);
        titleBar.setVisibility(titleBarHidden ? View.GONE : View.VISIBLE);
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(inflater.getContext());
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        inputMenu = new EaseChatInputMenu(inflater.getContext());
        root.addView(inputMenu, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt("chatType", EaseCommonUtils.CHATTYPE_SINGLE);
        String id = fragmentArgs.getString("userId");
        toChatUsername = id == null ? "" : id;
        setUpView();
    }

    /** Opens the conversation, fills the list and wires the send button. Subclasses add to it. */
    protected void setUpView() {
        titleBar.setText(toChatUsername);
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        inputMenu.getPrimaryMenu().setOnSendListener(new EaseChatPrimaryMenu.OnSendListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    /** Hides the fragment's own title bar; may be called before the view exists. */
    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == EaseCommonUtils.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseCommonUtils.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }

    private void refreshOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refresh();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private void refresh() {
        if (conversation == null || listView == null) {
            return;
        }
        adapter.messages = conversation.getAllMessages();
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        if (!adapter.messages.isEmpty()) {
            listView.setSelection(adapter.messages.size() - 1);
        }
    }

    private static class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<EMMessage>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(16, 8, 16, 8);
            EMMessage m = getItem(position);
            // Unlike EaseUI, which draws image, voice, video, location and file rows, this shows
            // every non-text message as its type name in brackets, such as "[VOICE]".
            String text = m.getType() == EMMessage.Type.TXT ? m.getBody().getMessage() : "[" + m.getType() + "]";
            boolean mine = m.direct() == EMMessage.Direct.SEND;
            row.setGravity(mine ? Gravity.END : Gravity.START);
            row.setText(mine ? text : m.getFrom() + ": " + text);
            return row;
        }
    }
}
