/*
 * Typed LruCache for BitmapCache. The raw overrides cast keys to String and values to Bitmap, and
 * each entry weighs its bitmap's byte count.
 */
package com.pelrazo.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache {
	final BitmapCache owner;

	BitmapLruCache(BitmapCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	protected int sizeOfBitmap(String key, Bitmap value) {
		return value.getByteCount();
	}

	protected void onBitmapRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		// Defers to the base hook, so removed bitmaps are not recycled here.
		super.entryRemoved(evicted, key, oldValue, newValue);
	}

	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue,
			Object newValue) {
		onBitmapRemoved(evicted, (String) key, (Bitmap) oldValue,
				(Bitmap) newValue);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String) key, (Bitmap) value);
	}
}
