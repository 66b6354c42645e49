/*
 * Static helpers that ask ActivityManager about the running app. isNamedProcess checks whether the
 * calling process has a given name, and isApplicationInBackground checks whether the top activity
 * of the most recent task belongs to another package.
 */
package com.melmelin.gtl.unti.alluntils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class AppUtils {

    private AppUtils() {
        // Throwing here blocks creating an instance even through reflection.
        throw new AssertionError();
    }

    /**
     * 判断进程是否为指定名称的进程
     *
     * @param context     context
     * @param processName 进程名称
     * @return true, if the process is named processName, or the process list is unavailable；否则返回false
     */

    public static boolean isNamedProcess(Context context, String processName) {
        if (context == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        // A null process list counts as a match, so the method returns true.
        if (processInfoList == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : manager
                .getRunningAppProcesses()) {
            // True only for the entry whose pid is this process's own pid and whose name equals
            // processName.
            if (processInfo.pid == pid
                    && ObjectUtils.isEquals(processName, processInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断程序是否在后台
     *
     * @param context context
     * @return true, 在后台
     */
    public static boolean isApplicationInBackground(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is examined; a null or empty list gives false, and a null top
        // activity also gives false.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            return topActivity != null
                    && !topActivity.getPackageName().equals(context.getPackageName());
        }
        return false;
    }

}
