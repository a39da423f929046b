package com.pelrazo.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches: the bitmaps held in memory (BitmapCache) and the files of a folder.
 */
public class CacheManager {

	private static CacheManager instance;

	/**
	 * The context is neither used nor kept; every caller shares one instance.
	 */
	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public void clearMemory() {
		BitmapCache.getInstance().cache.evictAll();
	}

	public void clearDirectory(String path) {
		File[] files = new File(path).listFiles();
		// listFiles gives null when the path is missing or is not a folder.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Only plain files are deleted; subfolders and their contents stay.
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
