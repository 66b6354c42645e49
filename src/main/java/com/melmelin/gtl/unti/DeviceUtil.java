/*
 * Provides the device model name and keeps a static Application field and a cache path on external
 * storage.
 */
package com.melmelin.gtl.unti;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class DeviceUtil {

	private static Application APP = null;

	/**
	 * Computed once when the class loads, as a "wlcache" folder under external storage.
	 */
	private static String sd_card = Environment.getExternalStorageDirectory() + File.separator + "wlcache";

	public static Application getApp() {
		return APP;
	}

	public DeviceUtil() {

	}

	public static String getInfo() {
		Build bd = new Build();
		String info = android.os.Build.MODEL;
		return info;
	}
}
