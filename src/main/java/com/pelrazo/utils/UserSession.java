package com.pelrazo.utils;

import android.content.Context;

/**
 * The logged-in user: the server uid and the login phone (the key of the local person_info row)
 * are kept as signed preferences and read back as "" when unset.
 */
public class UserSession {

	// Set once the app exits; the background version check stops then.
	public static boolean appExiting;
	// Whether push is on, as last chosen on the "My" screen.
	public static boolean pushEnabled;
	// The SMS code of the registration.
	public static String smsCode = "";
	// The "checkcode" the server sent with the last verification code.
	public static String checkCode = "";

	/**
	 * Reads back "" when never set, so callers test for empty, not null.
	 */
	public static String getUid(Context context) {
		return AppUtils.readSignedPreference(context, "uid");
	}

	/**
	 * Set together with setPhone at sign-in; both outlive a restart as preferences, unlike the
	 * static fields.
	 */
	public static void setUid(Context context, String uid) {
		AppUtils.saveSignedPreference(context, "uid", uid);
	}

	public static String getPhone(Context context) {
		return AppUtils.readSignedPreference(context, "phone");
	}

	public static void setPhone(Context context, String phone) {
		AppUtils.saveSignedPreference(context, "phone", phone);
	}
}
