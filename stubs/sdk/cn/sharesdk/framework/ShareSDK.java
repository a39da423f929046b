package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK social-share library: there is no share service to set up here.
 */
public class ShareSDK {

	/**
	 * Does nothing here; ShareSDK sets the library up for the app.
	 */
	public static void initSDK(Context context) {
	}
}
