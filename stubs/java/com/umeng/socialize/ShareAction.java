// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real library.
// open() shows a plain chooser of the platforms; picking one answers onError (no share service
// here), backing out answers onCancel (with a null platform). It never reports a share as done.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects share content and listeners through chained setters but never delivers any of it. The
 * Umeng SDK's open() shows its share board and sends the content to the chosen platform. Here the
 * title, text, URL and image are only placed into the message of the error that a pick reports.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;
    private final List<UMShareListener> listeners = new ArrayList<UMShareListener>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list == null ? new SHARE_MEDIA[0] : list.clone();
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public ShareAction setListenerList(UMShareListener... list) {
        listeners.clear();
        if (list != null) {
            for (UMShareListener l : list) {
                if (l != null) {
                    listeners.add(l);
                }
            }
        }
        return this;
    }

    public void open() {
        if (activity == null || activity.isFinishing() || displayList.length == 0) {
            cancelled();
            return;
        }
        final SHARE_MEDIA[] choices = displayList;
        String[] labels = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
            labels[i] = choices[i].getLabel();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title != null ? title : "分享")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA chosen = choices[which];
                        Throwable error = new UnsupportedOperationException("sharing to " + chosen
                                + " is not available in this build (nothing was shared: "
                                + Arrays.asList(title, text, targetUrl, media) + ")");
                        for (UMShareListener l : new ArrayList<UMShareListener>(listeners)) {
                            l.onError(chosen, error);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelled();
                    }
                })
                .show();
    }

    private void cancelled() {
        for (UMShareListener l : new ArrayList<UMShareListener>(listeners)) {
            l.onCancel(null);
        }
    }
}
