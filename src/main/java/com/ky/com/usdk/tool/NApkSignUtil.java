/*
 * Exposes native methods from the usdkcheck library, loaded at class initialization.
 */
package com.ky.com.usdk.tool;

import android.content.Context;

public class NApkSignUtil {

	static {
		System.loadLibrary("usdkcheck");
	}

	public native String[] getInstalledApps();

	public static native String getSign(Context context);
}
