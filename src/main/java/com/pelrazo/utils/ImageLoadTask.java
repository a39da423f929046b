/*
 * Fetches a list row's picture on an ImageLoader worker thread and keeps it in the memory cache,
 * so later load calls show it at once. It then posts the picture to the UI thread, to go into
 * whichever view still carries the tag.
 */
package com.pelrazo.utils;

import android.graphics.Bitmap;

class ImageLoadTask implements Runnable {

	final ImageLoader loader;
	private final String tag;
	private final String url;
	private final int type;

	ImageLoadTask(ImageLoader loader, String tag, String url, int type) {
		this.loader = loader;
		this.tag = tag;
		this.url = url;
		this.type = type;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapLoader.fetch(url, type);
		// A failed fetch shows nothing, and the row keeps whatever picture it had.
		if (bitmap != null) {
			BitmapCache.getInstance().putBitmap(url, bitmap);
			loader.handler.post(new ImageShowRunnable(loader, tag, bitmap));
		}
	}
}
