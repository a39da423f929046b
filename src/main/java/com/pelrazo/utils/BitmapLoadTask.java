/*
 * Fetches one picture on a worker thread for BitmapLoader and stores it in the Photo, Banner or
 * Post it was started for. It then posts onCode(which) through the loader's handler, so the
 * callback runs on the UI thread.
 */
package com.pelrazo.utils;

import android.graphics.Bitmap;

import com.pelrazo.model.Banner;
import com.pelrazo.model.Photo;
import com.pelrazo.model.Post;

class BitmapLoadTask implements Runnable {

	final BitmapLoader loader;
	private final Object item;
	private final String url;
	private final int which;
	private final int type;

	BitmapLoadTask(BitmapLoader loader, Object item, String url, int which, int type) {
		this.loader = loader;
		this.item = item;
		this.url = url;
		this.which = which;
		this.type = type;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapLoader.fetch(url, type);
		// A picture that is neither cached nor downloadable ends the task quietly, so the callback
		// never hears about this item.
		if (bitmap == null) {
			return;
		}
		// BitmapLoader starts tasks only with a Photo, Banner or Post, so the last branch takes
		// any other item as a Post.
		if (item instanceof Photo) {
			((Photo) item).bitmap = bitmap;
		} else if (item instanceof Banner) {
			((Banner) item).setBitmap(bitmap);
		} else {
			((Post) item).setBitmap(bitmap);
		}
		loader.handler.post(new CodeResultRunnable(loader.callback, which));
	}
}
