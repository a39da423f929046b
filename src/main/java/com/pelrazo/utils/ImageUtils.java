/*
 * Reads the rotation from EXIF data, rotates and downsizes bitmaps, and decodes images stored
 * under the drawable asset folder. compressBitmap picks a target size in kilobytes from the
 * picture type and, when the source is larger, passes scaleBitmap new dimensions. rotateBitmap
 * always recycles its input through AppUtils, and scaleBitmap does so when asked, so callers must
 * stop using the bitmap they passed in.
 */
package com.pelrazo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Normal, flipped or missing
	 * orientations, and unreadable files, give 0.
	 */
	public static int readExifRotation(Context context, String filePath) {
		int result = 0;

		try {
			ExifInterface exifInterface = new ExifInterface(filePath);

			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, 1);

			String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
			LogUtils.log("Pic", "mode=" + model + "__orientation=" + orientation);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				result = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				result = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				result = 270;
				break;
			default:
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns a rotated copy and recycles the source bitmap after making it.
	 */
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		AppUtils.recyclePic("Pic.rotaing.191", bitmap);
		return resizeBitmap;

	}

	public static Bitmap compressBitmap(int type, Bitmap bitmap,
			int sourcePicSize, boolean touchOld) {

		LogUtils.log("Pic", "type=" + type);
		// Target size in KB: type 1 is 3, type 2 is 8, type 3 is 120, and any other type is 400.
		int desSize = 400;
		if (type == 1) {
			desSize = 3;
		}
		if (type == 2) {
			desSize = 8;
		}
		if (type == 3) {
			desSize = 120;
		}

		// Size in KB with its fraction: 1500 bytes gives about 1.46.
		double srcSize = sourcePicSize / 1024.0;
		LogUtils.log("Pic", "mid=" + srcSize);
		if (srcSize > desSize) {
			// Both sides shrink by the square root of the ratio, so the pixel count shrinks by the
			// ratio itself. For example, 480 KB at type 3 gives rate 4, and an 800x600 bitmap
			// becomes 400x300. A source at or under the target is returned as is, with no
			// recycling.
			double rate = srcSize / desSize;

			double desWidth = bitmap.getWidth() / Math.sqrt(rate);
			double desHeight = bitmap.getHeight() / Math.sqrt(rate);
			bitmap = scaleBitmap(bitmap, desWidth, desHeight, touchOld);
		}

		return bitmap;

	}

	/**
	 * Scales by separate width and height factors derived from the requested size. With touchOld
	 * set, the source is recycled and a collection is requested; otherwise the caller still owns
	 * both bitmaps.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, double desWidth,
			double desHeight, boolean touchOld) {

		float srcWidth = bitmap.getWidth();
		float srcHeight = bitmap.getHeight();
		LogUtils.log("Pic", "src.width=" + srcWidth + "__src.height=" + srcHeight);
		LogUtils.log("Pic", "des.Width=" + desWidth + "__des.Height=" + desHeight);
		Matrix matrix = new Matrix();
		float scaleWidth = (float) desWidth / srcWidth;
		float scaleHeight = (float) desHeight / srcHeight;
		LogUtils.log("Pic", "scaleWidth=" + scaleWidth + "___scaleHeight="
				+ scaleHeight);

		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) srcWidth,
				(int) srcHeight, matrix, true);
		if (touchOld) {
			AppUtils.recyclePic("pic.zooImage.171", bitmap);
			System.gc();
		}

		return resizeBitmap;

	}

	/**
	 * Reads from the assets folder drawable/ plus the given name, not from resources. Decodes as
	 * RGB_565 and returns null on an IOException.
	 */
	public static Bitmap loadDrawableBitmap(Context context, String dir) {
		AssetManager am = context.getResources().getAssets();
		dir = "drawable/" + dir;
		Bitmap bitmap = null;
		try {
			InputStream is = am.open(dir);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
