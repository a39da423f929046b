package com.pelrazo.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log: log is verbose, debug is debug, i is info.
 */
public class LogUtils {

	/**
	 * All three drop the byte count that Log returns.
	 */
	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
