package com.pelrazo.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the pictures of a list's rows. A picture held in memory (BitmapCache) is shown at once;
 * any other is fetched by five worker threads (BitmapLoader.fetch: disk cache, else download) and
 * shown in the view of the list whose tag still matches, since rows are reused while it loads.
 */
public class ImageLoader {

	AbsListView listView;
	/**
	 * At most five fetches run at once; more wait in the queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(AbsListView listView) {
		this.listView = listView;
	}

	/**
	 * The view must already carry tag, since the loaded picture finds its view by that tag.
	 */
	public void load(ImageView view, String tag, String url, int type) {
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(url);
		if (bitmap != null) {
			// A memory hit is shown at once, on the calling thread.
			view.setImageBitmap(bitmap);
		} else {
			executor.execute(new ImageLoadTask(this, tag, url, type));
		}
	}
}
