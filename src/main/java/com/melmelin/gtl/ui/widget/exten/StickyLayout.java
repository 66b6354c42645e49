package com.melmelin.gtl.ui.widget.exten;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical layout whose header sits above a list; it takes a touch away from its children only
 * when the listener gives it up.
 */
public class StickyLayout extends LinearLayout {

    public interface OnGiveUpTouchEventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }

    private OnGiveUpTouchEventListener listener;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // && binds tighter than ||. When the listener returns true the touch is taken; otherwise,
        // or with no listener, LinearLayout decides.
        return listener != null && listener.giveUpTouchEvent(event) || super.onInterceptTouchEvent(event);
    }
}
