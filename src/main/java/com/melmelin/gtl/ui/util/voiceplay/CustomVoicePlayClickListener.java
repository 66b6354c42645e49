package com.melmelin.gtl.ui.util.voiceplay;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.melmelin.gtl.models.HistoryVoiceChatModel;

/**
 * Plays one voice file (a local path or a web address) with MediaPlayer when clicked. One voice
 * plays at a time: a click starts this voice and stops any other, a click on the voice that is
 * playing stops it. While it plays the icon is selected; the adapter is told when playing starts
 * and stops so its rows can redraw.
 */
public class CustomVoicePlayClickListener implements View.OnClickListener {
    /** The voice playing now, or null. */
    private static CustomVoicePlayClickListener currentPlayListener;

    private final Context context;
    private final BaseAdapter adapter;
    private final ImageView voiceIconView;
    private final String url;
    private MediaPlayer mediaPlayer;

    /**
     * @param integral points the voice costs to hear (shown by the caller; no points are taken here)
     * @param item     the history entry the voice belongs to, or null for a chat message
     * @param url      the voice file
     */
    public CustomVoicePlayClickListener(Context context, BaseAdapter adapter, int integral,
                                        HistoryVoiceChatModel.ResultEntity item, ImageView voiceIconView, String url) {
        this.context = context;
        this.adapter = adapter;
        this.voiceIconView = voiceIconView;
        this.url = url;
    }

    /** True while the voice at url is playing. */
    public static boolean isPlaying(String url) {
        return currentPlayListener != null && TextUtils.equals(currentPlayListener.url, url);
    }

    @Override
    public void onClick(View v) {
        // Any playing voice stops first. A click on the same url only stops it, so a second tap
        // acts as a stop button, even from a row rebuilt with a new listener.
        if (currentPlayListener != null) {
            boolean same = TextUtils.equals(currentPlayListener.url, url);
            currentPlayListener.stopPlayVoice();
            if (same) {
                return;
            }
        }
        playVoice();
    }

    private void playVoice() {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "语音文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // If another voice took over while this one was preparing, this one does not
                // start.
                if (currentPlayListener == CustomVoicePlayClickListener.this) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayVoice();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlayVoice();
                Toast.makeText(context, "语音播放失败", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // The file, which may be a web address, is prepared off the UI thread; playback begins
            // in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(context, "语音播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // This becomes current only after preparation is queued, so a failed setup leaves no
        // current voice.
        currentPlayListener = this;
        voiceIconView.setSelected(true);
        // Rows that check isPlaying redraw with the new state.
        adapter.notifyDataSetChanged();
    }

    /** Stops and releases the player; does nothing when this voice is not playing. */
    private void stopPlayVoice() {
        // This guard makes repeat stops harmless, such as completion after a click or an error
        // after a stop.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.release();
        mediaPlayer = null;
        // The shared field is cleared only while it still points here.
        if (currentPlayListener == this) {
            currentPlayListener = null;
        }
        voiceIconView.setSelected(false);
        adapter.notifyDataSetChanged();
    }
}
