// Small replacement for the PhotoPicker library (me.iwf.photopicker), not the real one.
// Lists the image files found in the phone's DCIM and Pictures folders and in the app's own
// external Pictures folder (two levels deep), one check box per file. "完成" returns RESULT_OK
// with the checked paths as an ArrayList<String> under KEY_SELECTED_PHOTOS; Back returns
// RESULT_CANCELED. Views are built in code. Must be declared in the app's manifest.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Walks three folders for files with an image extension, going two directory levels down, and
 * removes duplicate paths before sorting them alphabetically. Each path gets one check box.
 * Checking past the limit unchecks the box again and shows a toast; the limit comes from the
 * MAX_COUNT extra, defaults to 9 and is never below 1. Picks are kept in the order they were
 * checked and are saved and restored through the instance state when the activity is recreated.
 */
public class PhotoPickerActivity extends Activity {
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    private static final int DEFAULT_MAX_COUNT = 9;

    private final Set<String> selected = new LinkedHashSet<String>();
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT));
        if (savedInstanceState != null && savedInstanceState.getStringArrayList(KEY_SELECTED_PHOTOS) != null) {
            selected.addAll(savedInstanceState.getStringArrayList(KEY_SELECTED_PHOTOS));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, new ArrayList<String>(selected));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<String> photos = findPhotos();
        if (photos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有找到图片");
            empty.setPadding(24, 24, 24, 24);
            list.addView(empty);
        }
        for (final String path : photos) {
            CheckBox box = new CheckBox(this);
            box.setText(path);
            box.setChecked(selected.contains(path));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (!isChecked) {
                        selected.remove(path);
                    } else if (selected.size() >= maxCount) {
                        button.setChecked(false);
                        Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        selected.add(path);
                    }
                }
            });
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_SELECTED_PHOTOS, new ArrayList<String>(selected));
    }

    @SuppressWarnings("deprecation")
    private List<String> findPhotos() {
        List<File> folders = new ArrayList<File>();
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        folders.add(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        Set<String> found = new LinkedHashSet<String>();
        for (File folder : folders) {
            collect(folder, 2, found);
        }
        List<String> result = new ArrayList<String>(found);
        Collections.sort(result);
        return result;
    }

    private static void collect(File folder, int depth, Set<String> out) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (depth > 0) {
                    collect(f, depth - 1, out);
                }
            } else if (isImage(f.getName())) {
                out.add(f.getAbsolutePath());
            }
        }
    }

    private static boolean isImage(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
                || n.endsWith(".webp") || n.endsWith(".bmp");
    }
}
