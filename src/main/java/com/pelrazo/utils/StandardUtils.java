package com.pelrazo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Run by the "clear cache" entry of the "My" screen: initDensity logs the display density the
 * screens are sized with, initLocalPath empties the picture folders (and the memory cache) and
 * makes them again.
 */
public class StandardUtils {

	public static void initDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		LogUtils.log("StandardUtils", "density=" + metrics.density + "_width=" + metrics.widthPixels);
	}

	public static void initLocalPath(Context context) {
		// Types 1 to 4 each have a picture folder; all four are emptied.
		for (int type = 1; type <= 4; type++) {
			AppUtils.clearFileCache(context, AppUtils.getPicDirByType(type));
		}
		// Runs after clearing, so the folders exist again for the next saves.
		AppUtils.createAppDirs(context);
	}
}
