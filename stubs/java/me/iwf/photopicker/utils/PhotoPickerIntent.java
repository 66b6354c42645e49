// Small replacement for the PhotoPicker library (me.iwf.photopicker), not the real one.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

/** Starts PhotoPickerActivity; the result's extra "SELECTED_PHOTOS" holds the picked file paths. */
public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }
}
