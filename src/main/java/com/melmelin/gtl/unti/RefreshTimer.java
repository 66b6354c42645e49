/*
 * A LinearLayout that, when constructed, reads the last update time stored under "update_time" and
 * measures how long ago it was. It then picks a relative label in the largest whole unit that
 * fits, from minutes up to years. A month counts as 30 days and a year as 12 such months, which is
 * 360 days.
 */
package com.melmelin.gtl.unti;

import android.content.Context;
import android.widget.LinearLayout;

public class RefreshTimer extends LinearLayout {

    public PreferenceUtils preferenceUtils;
    public static final long ONE_MINUTE = 60 * 1000;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    public static final long ONE_MONTH = 30 * ONE_DAY;
    public static final long ONE_YEAR = 12 * ONE_MONTH;
    public long lastUpdateTime = 0;

    public RefreshTimer(Context context) {
        super(context);
        // With no stored value the default is the current time, so the elapsed time is about zero
        // and no label is chosen.
        lastUpdateTime = PreferenceUtils.getPrefLong(context, "update_time", System.currentTimeMillis());
        //            计算现在的毫秒数和最后一次更新的毫秒数之前相隔多少毫秒
        final long timePassed = System.currentTimeMillis() - lastUpdateTime;
        // A stored value of -1, a future time or less than one minute gives no label. For example,
        // 90 minutes passed is under ONE_DAY, so it gives 90 / 60 = 1 and "1小时前更新".
        if (lastUpdateTime != -1 && timePassed >= 0 && timePassed >= ONE_MINUTE) {
            final String refreshTimeText;
            if (timePassed < ONE_HOUR) {
                refreshTimeText = (timePassed / ONE_MINUTE) + "分钟前更新";
            } else if (timePassed < ONE_DAY) {
                refreshTimeText = (timePassed / ONE_HOUR) + "小时前更新";
            } else if (timePassed < ONE_MONTH) {
                refreshTimeText = (timePassed / ONE_DAY) + "天前更新";
            } else if (timePassed < ONE_YEAR) {
                refreshTimeText = (timePassed / ONE_MONTH) + "月前更新";
            } else {
                refreshTimeText = (timePassed / ONE_YEAR) + "年前更新";
            }
        }
    }
}
