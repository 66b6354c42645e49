package com.melmelin.gtl.viewutil;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end. The button shows while the field has focus and
 * holds text; a tap on it empties the field. The right drawable set in the layout is used as the
 * button, or the platform's clear icon when there is none.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, in the order left, top, right, bottom.
        Drawable clear = getCompoundDrawables()[2];
        if (clear == null) {
            clear = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // 与文字一样高
            int size = Math.round(getTextSize() * 1.2f);
            // A 16 px text size gives a 19 px square (19.2 rounded). Without bounds,
            // setCompoundDrawables would draw it at zero size.
            clear.setBounds(0, 0, size, size);
        } else if (clear.getBounds().isEmpty()) {
            // Bounds from the layout are kept; only empty ones get the intrinsic size.
            clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        }
        mClearDrawable = clear;
        updateClearIcon();
    }

    /**
     * Shows the button only when the field has focus and is not empty.
     */
    private void updateClearIcon() {
        if (mClearDrawable == null) {
            // TextView's constructor reports text changes before init has run
            return;
        }
        boolean visible = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? mClearDrawable : null;
        // Skips the call when the right drawable already matches, so typing does not set it again
        // on each keystroke.
        if (drawables[2] != right) {
            // The left, top and bottom drawables from the layout are kept.
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the icon shows. The event still goes to super, so
        // focus and cursor handling work as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // 点在右侧图标的范围内就清空
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            // With width 300, total right padding 50 and right padding 10, taps with 250 < x < 290
            // clear the field.
            if (onIcon) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
