package com.melmelin.gtl.base;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * A titled screen that takes a picture with the camera or picks one from the gallery and hands
 * it, with its file path, to result().
 */
public abstract class CameraBaseActivity extends BaseActionBarActivity {
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_PHOTO = 1002;
    private File cameraFile;

    protected abstract void result(Bitmap bitmap, String pPath);

    public void startCamera() {
        cameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a content URI that this app grants it; a file URI into
        // the private cache is refused by current systems and can't be written by other apps.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void startPhoto() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            path = cameraFile.getPath();
        } else if (requestCode == REQUEST_PHOTO && data != null && data.getData() != null) {
            path = pathOf(data.getData());
        }
        if (path != null) {
            result(BitmapFactory.decodeFile(path), path);
        }
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
