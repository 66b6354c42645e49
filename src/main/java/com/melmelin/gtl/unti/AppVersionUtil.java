/*
 * Reads this app's own version name and version code from PackageManager, using the application
 * context.
 */
package com.melmelin.gtl.unti;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionUtil {
	/**
	 * 获取app的版本信息,版本名如1.0,2等
	 */
	public static String getVersionName(Context context){
		PackageInfo nPackageInfo = getInfo(context.getApplicationContext());
		return nPackageInfo.versionName;
	}
	/**
	 * 获取app的版本号，版本号如1,2等
	 */
	public static int getVersionCode(Context context){
		PackageInfo nPackageInfo = getInfo(context.getApplicationContext());
		return nPackageInfo.versionCode;
	}
	/**
	 * 获取软件的包信息
	 */
	private static PackageInfo getInfo(Context context){
		PackageManager nPackageManager = context.getPackageManager();
		// Stays null if the package lookup throws NameNotFoundException, and both getters read a
		// field from it without a null check.
		PackageInfo nPackageInfo = null;
		try {
			// Flags of 0 ask for no extra package details.
			nPackageInfo = nPackageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return nPackageInfo;
	}
}
