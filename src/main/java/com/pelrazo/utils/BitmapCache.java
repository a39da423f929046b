/*
 * Process-wide bitmap cache sized from the heap limit. Lookups treat recycled bitmaps as misses.
 * On a miss, loadBitmap decodes a drawable resource by its numeric id and caches it.
 */
package com.pelrazo.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

public class BitmapCache {
	public LruCache cache;
	private int accumulatedSize;
	private int mainCacheSize;
	private int secondaryCacheSize;
	private final double mainRatio = 0.7;
	private final double secondaryRatio = 0.2;
	private static BitmapCache instance;

	private BitmapCache() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// With a 64 MiB heap, 67108864 / 8 = 8388608, and 70% of that gives a main cache of
		// 5872025. BitmapLruCache weighs entries by byte count, so this is a byte budget.
		int cacheSize = maxMemory / 8;
		LogUtils.log("CacheUtils", "cacheSize=" + cacheSize + "__maxMemory="
				+ maxMemory);
		this.mainCacheSize = (int) (cacheSize * mainRatio);
		this.secondaryCacheSize = (int) (cacheSize * secondaryRatio);
		this.cache = new BitmapLruCache(this, this.mainCacheSize);
	}

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public Bitmap loadBitmap(Activity activity, String imageKey) {
		Bitmap bitmap = (Bitmap) this.cache.get(imageKey);
		if ((bitmap == null) || ((bitmap != null) && (bitmap.isRecycled()))) {
			Resources resources = activity.getResources();
			// The key must be a decimal resource id; a non-numeric key throws
			// NumberFormatException.
			int id = Integer.valueOf(imageKey).intValue();
			bitmap = BitmapFactory.decodeResource(resources, id);
			if (bitmap == null) {
				return null;
			}
			this.cache.put(imageKey, bitmap);
		}
		return bitmap;
	}

	public Bitmap getBitmap(String imageKey) {
		Bitmap bitmap = (Bitmap) this.cache.get(imageKey);
		if ((bitmap != null) && (bitmap.isRecycled())) {
			bitmap = null;
		}

		return bitmap;
	}

	public void putBitmap(String key, Bitmap bitmap) {
		// Stores only when no live bitmap is cached under key, so an existing entry is never
		// replaced.
		if (getBitmap(key) == null) {
			this.cache.put(key, bitmap);
			this.accumulatedSize += this.cache.size();
		}
	}
}
