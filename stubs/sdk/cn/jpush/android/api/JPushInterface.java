package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush push service SDK (no push server here): only the calls the app makes. The
 * registration id is made once per install and kept, like the push-stopped flag, in
 * SharedPreferences; debug mode, resume and pause have nothing to do.
 */
public class JPushInterface {

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		getRegistrationID(context);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static String getRegistrationID(Context context) {
		String id = store(context).getString("registration_id", "");
		if (id.length() < 1) {
			id = UUID.randomUUID().toString().replace("-", "");
			store(context).edit().putString("registration_id", id).commit();
		}
		return id;
	}

	public static void stopPush(Context context) {
		store(context).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		store(context).edit().putBoolean("stopped", false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return store(context).getBoolean("stopped", false);
	}
}
