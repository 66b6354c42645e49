package com.melmelin.gtl.ui.widget.ease;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.melmelin.gtl.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One message in a chat list: a time line (shown when the message comes more than a minute after
 * the one before it), the sender of a received message and a bubble whose content the subclass
 * fills. Sent messages sit on the right, received ones on the left. A row is reused for later
 * messages of the same view type through {@link #setUpView}.
 */
public abstract class CustomEaseChatRow extends LinearLayout {
    /** Messages closer together than this share one time line. */
    private static final long TIME_GAP_MILLIS = 60 * 1000L;

    protected final Context context;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected CustomEaseChatMessageList.MessageListItemClickListener itemClickListener;

    protected TextView timeStampView;
    protected TextView userNickView;
    protected View bubbleLayout;

    public CustomEaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        // getLayoutId() and onFindViewById() run here, before the subclass's own field
        // initializers. A subclass field declared with an initializer (even "= null") would
        // overwrite what these calls set.
        inflate(context, getLayoutId(), this);
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userNickView = (TextView) findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        onFindViewById();
        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's current message, so a reused row reports the message bound last.
                // The listener stays null until setUpView() runs. A listener that returns true
                // keeps onBubbleClick() from running.
                if (itemClickListener == null || !itemClickListener.onBubbleClick(CustomEaseChatRow.this.message)) {
                    onBubbleClick();
                }
            }
        });
    }

    /** Binds the row to a message (a new one when the list reuses this row). */
    public void setUpView(EMMessage message, int position,
                          CustomEaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;

        // Both branches below always set visibility, because the row is reused and would otherwise
        // keep the last message's state.
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        setGravity(sent ? Gravity.END : Gravity.START);

        // The adapter's items must be EMMessage objects. The first row has no previous message, so
        // it always shows its time.
        EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
        // The gap is measured from the previous message, not from the last shown time line. With a
        // 60,000 ms gap the line is hidden; with 60,001 ms it is shown. Messages 50 s apart in a
        // long chain show only the first line.
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP_MILLIS) {
            // Formatted in the device's default locale and time zone.
            timeStampView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(message.getMsgTime())));
            timeStampView.setVisibility(VISIBLE);
        } else {
            timeStampView.setVisibility(GONE);
        }

        if (sent) {
            userNickView.setVisibility(GONE);
        } else {
            userNickView.setText(message.getFrom());
            userNickView.setVisibility(VISIBLE);
        }
        // Runs last, so the subclass sees the new message and position.
        onSetUpView();
    }

    /** The row's layout: it holds timestamp, tv_userid and bubble plus the subclass's views. */
    protected abstract int getLayoutId();

    /** Looks up the subclass's own views; runs once, from the constructor. */
    protected abstract void onFindViewById();

    /** Shows {@link #message} in the bubble. */
    protected abstract void onSetUpView();

    /** What a bubble click does when no item click listener took it. */
    protected abstract void onBubbleClick();
}
