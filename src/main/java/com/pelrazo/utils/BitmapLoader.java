package com.pelrazo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.pelrazo.callback.CodeCallback;
import com.pelrazo.model.Banner;
import com.pelrazo.model.Photo;
import com.pelrazo.model.Post;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the picture of a Photo, Banner or Post on a worker thread, from the disk cache of its type
 * (1 Small, 2 Middle, 3 Big) or else by download, which is then saved there. Once the item holds
 * the bitmap, onCode(which) runs on the UI thread; a picture that cannot be had reports nothing.
 */
public class BitmapLoader {

	CodeCallback callback;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread posts.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public BitmapLoader(CodeCallback callback) {
		this.callback = callback;
	}

	/**
	 * photo.getName() serves both as the download URL and as the cache key.
	 */
	public void loadItemBitmap(Photo photo, int which, int type) {
		new Thread(new BitmapLoadTask(this, photo, photo.getName(), which, type)).start();
	}

	/**
	 * Banner and post icons are always loaded as type 2 (Middle).
	 */
	public void loadBannerIcon(Banner banner, int which) {
		new Thread(new BitmapLoadTask(this, banner, banner.getIconUrl(), which, 2)).start();
	}

	public void loadPostIcon(Post post, int which) {
		new Thread(new BitmapLoadTask(this, post, post.getPhotoUrl(), which, 2)).start();
	}

	/**
	 * The cached picture, or else the downloaded one, saved to the cache; null when neither can be
	 * had.
	 */
	public static Bitmap fetch(String url, int type) {
		Bitmap bitmap = AppUtils.loadCachedBitmap(url, type);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 5 s each for connecting and reading; a timeout lands in the catch and yields null.
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(5 * 1000);
			// A reply other than 200 leaves bitmap null; its body is not read.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] data = AppUtils.readStreamToBytes(conn.getInputStream());
				// decodeByteArray returns null for data that is not an image, which is then not
				// cached.
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			conn.disconnect();
		} catch (Exception e) {
			LogUtils.log("BitmapLoader", "url=" + url + "__exception=" + e.getMessage());
		}
		if (bitmap != null) {
			AppUtils.saveBitmap(url, bitmap, type);
		}
		return bitmap;
	}
}
