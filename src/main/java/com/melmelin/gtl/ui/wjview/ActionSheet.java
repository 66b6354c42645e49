/*
 * Builder fills the fields of one ActionSheet, and show adds it to the FragmentManager under the
 * tag "actionSheet". onCreateDialog then builds a vertical column with one button per other title,
 * in order, and the cancel button last, inside a Dialog placed at the bottom of the window. After
 * recreation, the titles come back from the state saved in onSaveInstanceState and the listener is
 * looked up again. isCancel tells onDismiss whether the sheet closed through one of the other
 * buttons.
 */
package com.melmelin.gtl.ui.wjview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen with a cancel button below them; the listener
 * hears which button was tapped and when the sheet goes.
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String cancelTitle;
    private String[] otherTitles;
    private boolean cancelableOnTouchOutside;
    /**
     * This is not saved in the bundle. After recreation it is taken from the target fragment or
     * from the activity, and it stays null if neither implements ActionSheetListener.
     */
    private ActionSheetListener listener;
    /**
     * This starts true and only the other buttons clear it, so the cancel button, back and an
     * outside tap all report isCancel as true.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null otherTitles marks an instance the framework has recreated, not one filled by
        // Builder, so only then are the fields read back.
        if (savedInstanceState != null && otherTitles == null) {
            cancelTitle = savedInstanceState.getString("cancelTitle");
            otherTitles = savedInstanceState.getStringArray("otherTitles");
            cancelableOnTouchOutside = savedInstanceState.getBoolean("cancelableOnTouchOutside");
            // the listener is the fragment (kept as the target) or the activity that set it
            Object owner = getTargetFragment() != null ? getTargetFragment() : getActivity();
            if (owner instanceof ActionSheetListener) {
                listener = (ActionSheetListener) owner;
            }
        }
        LinearLayout sheet = new LinearLayout(getActivity());
        sheet.setOrientation(LinearLayout.VERTICAL);
        // otherTitles has to be set before show, because this loop reads its length.
        for (int i = 0; i < otherTitles.length; i++) {
            // Each click listener captures its own index, so the first other title reports 0.
            final int index = i;
            sheet.addView(button(otherTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is cleared before dismiss, so the onDismiss that follows reports false
                    // for this button.
                    isCancel = false;
                    dismiss();
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            }));
        }
        sheet.addView(button(cancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(sheet);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones read in onCreateDialog. The listener is not stored in the
        // bundle.
        outState.putString("cancelTitle", cancelTitle);
        outState.putStringArray("otherTitles", otherTitles);
        outState.putBoolean("cancelableOnTouchOutside", cancelableOnTouchOutside);
    }

    private Button button(String title, View.OnClickListener onClick) {
        Button button = new Button(getActivity());
        button.setText(title);
        button.setOnClickListener(onClick);
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            // A fragment listener is also made the target fragment, which is how onCreateDialog
            // finds it again after recreation. An activity listener is found through getActivity
            // instead.
            if (listener instanceof Fragment) {
                sheet.setTargetFragment((Fragment) listener, 0);
            }
            return this;
        }

        public ActionSheet show() {
            // The same instance is returned so the caller can keep it, for example to dismiss it
            // later.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
