package com.melmelin.gtl.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.melmelin.gtl.unti.DialogUtil;

/**
 * Base of every screen: the saved account preferences, toasts and a click hook that subclasses
 * extend through super.onClick.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /** The saved account ("user_info"), written at login and blanked at logout. */
    public SharedPreferences sp_user_info;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can use context as the activity itself wherever a Context is needed.
        context = this;
        // This stays null until onCreate runs, so subclasses must call super.onCreate before
        // reading the saved account.
        sp_user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showChooseDialog(String title, String msg, DialogInterface.OnClickListener onOk) {
        DialogUtil.getInstance().showChooseSimpleDialog(this, title, msg, onOk);
    }

    /**
     * For example, 10 dip on a screen with density 2.0 gives 20 pixels.
     */
    public static float dipToPixels(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Left empty so subclasses can always call super.onClick; each screen handles its own ids.
     */
    @Override
    public void onClick(View v) {
    }
}
