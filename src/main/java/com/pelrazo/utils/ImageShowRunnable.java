package com.pelrazo.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageShowRunnable implements Runnable {

	/**
	 * Only views inside this list are searched for the tag.
	 */
	final ImageLoader loader;
	private final String tag;
	private final Bitmap bitmap;

	ImageShowRunnable(ImageLoader loader, String tag, Bitmap bitmap) {
		this.loader = loader;
		this.tag = tag;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The row may have been reused for another item meanwhile; then no view has this tag.
		ImageView view = (ImageView) loader.listView.findViewWithTag(tag);
		if (view != null) {
			// Runs on the main thread, where ImageLoader's handler posts it.
			view.setImageBitmap(bitmap);
		}
	}
}
