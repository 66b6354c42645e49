package com.melmelin.gtl.ui.widget.ease;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * The messages of one conversation, one {@link CustomEaseChatRow} each, oldest at the top. While it
 * is on screen it listens to the chat manager and reloads (scrolling to the newest message) when a
 * message of its conversation arrives.
 */
public class CustomEaseChatMessageList extends FrameLayout {

    /** Clicks on a message's bubble. */
    public interface MessageListItemClickListener {
        /** Returns true when it handled the click, false to let the row do its own (a voice plays). */
        boolean onBubbleClick(EMMessage message);
    }

    private final ListView listView;
    private CustomEaseMessageAdapter messageAdapter;
    private String toChatUsername;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // A message belongs here when it is sent to or from toChatUsername, which also
                // covers a group id in getTo. One match reloads the whole list once per batch.
                if (toChatUsername.equals(message.getTo()) || toChatUsername.equals(message.getFrom())) {
                    refreshSelectLast();
                    return;
                }
            }
        }
    };

    public CustomEaseChatMessageList(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the conversation with toChatUsername (a user, group or room id; chatType 1, 2 or 3). */
    public void init(String toChatUsername, int chatType) {
        // null becomes "" so the equals checks in the listener cannot throw.
        this.toChatUsername = toChatUsername == null ? "" : toChatUsername;
        messageAdapter = new CustomEaseMessageAdapter(getContext(), this.toChatUsername, chatType, listView);
        listView.setAdapter(messageAdapter);
        // If init runs after attach, the listener is registered here; otherwise onAttachedToWindow
        // does it.
        if (isAttachedToWindow()) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        }
        refreshSelectLast();
    }

    /** Reloads the messages and scrolls to the newest. */
    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    /**
     * The fragment puts this inner list in place of the kit's listView.
     */
    public ListView getListView() {
        return listView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before init there is no adapter, so nothing is registered; init registers once the view
        // is attached.
        if (messageAdapter != null) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
            refreshSelectLast();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // An off-screen list stops reloading; onAttachedToWindow registers the listener again.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDetachedFromWindow();
    }
}
