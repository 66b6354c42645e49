/*
 * Shows a voice message with a play or pause icon and its length. onSetUpView asks
 * CustomVoicePlayClickListener whether this message's local file is playing and picks the icon
 * from that. A bubble click passes the file path and the icon view to a new
 * CustomVoicePlayClickListener, which plays or stops the file.
 */
package com.melmelin.gtl.ui.widget.ease;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.melmelin.gtl.R;
import com.melmelin.gtl.ui.util.voiceplay.CustomVoicePlayClickListener;

/** A voice message: a play icon and the length in seconds; a bubble click plays or stops the file. */
public class CustomEaseChatRowVoice extends CustomEaseChatRow {
    private ImageView voiceImageView;
    private TextView voiceLengthView;

    public CustomEaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_ease_row_voice;
    }

    @Override
    protected void onFindViewById() {
        voiceImageView = (ImageView) findViewById(R.id.iv_voice);
        voiceLengthView = (TextView) findViewById(R.id.tv_length);
    }

    @Override
    protected void onSetUpView() {
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        // The double quote is the seconds mark, so a body length of 5 reads 5".
        voiceLengthView.setText(body.getLength() + "\"");
        boolean playing = CustomVoicePlayClickListener.isPlaying(body.getLocalUrl());
        // The icon is chosen again on each set-up, so it shows whether this message's file is the
        // one playing at that moment.
        voiceImageView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onBubbleClick() {
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        // The icon view goes to the listener so that it can change the icon while the file plays
        // or stops.
        new CustomVoicePlayClickListener(context, adapter, 0, null, voiceImageView, body.getLocalUrl())
                .onClick(bubbleLayout);
    }
}
