/*
 * Static helpers shared across the app: building the external-storage folder tree for the log and
 * for cached pictures; saving, loading, checking and deleting cached bitmaps by size class; URL
 * query building; salted-hash signing of preference values; date-window status labels; file
 * logging; notifications; sharing; and starting other screens. Every path is built from
 * getRootDir, whose result is cached in a static field. getPicDirByType maps the integer picture
 * type used by the cache methods to one of four folders. createAppDirs has to run before the cache
 * and log writers can create files, because those writers do not create parent folders.
 */
package com.pelrazo.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solrolin.swap.R;
import com.pelrazo.callback.ShareContentCustomizer;
import com.pelrazo.ui.OtherPersonDetail;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class AppUtils {
	/**
	 * Cached package name. An empty string means it has not been read yet, so a failed lookup is
	 * retried on the next call.
	 */
	private static String packageName = "";
	/**
	 * Cached root folder, filled lazily by getRootDir. It stays empty, and is retried on the next
	 * call, if resolving external storage fails.
	 */
	private static String basePath = "";
	/**
	 * Posts a notification under the fixed id 1, so each call replaces the previous one. dClazz
	 * must be an activity Class: it is cast, becomes the screen opened on tap, and is returned
	 * unchanged.
	 */
	public static Object showNotification(Context context, String title,
			String tickerText, Object dClazz) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.logo;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		CharSequence contentText = "Hello World!";
		Intent notificationIntent = new Intent(context, (Class<?>) dClazz);
		// With request code 0 and flags 0, a matching pending intent the system already holds is
		// reused rather than replaced.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(context, title, contentText,
				contentIntent);
		int HELLO_ID = 1;
		notificationManager.notify(HELLO_ID, notification);
		return dClazz;
	}

	public static String getSmallPicDir() {
		return getRootDir() + "Pic/" + "Small/";
	}

	/**
	 * Maps the picture type to its folder: 1 small, 2 middle, 3 big, 4 temp. Any other value
	 * yields an empty string, so callers then build a bare file name with no folder.
	 */
	public static String getPicDirByType(int watchPicType) {
		String dir = "";

		if (watchPicType == 1) {
			dir = getSmallPicDir();
		}

		if (watchPicType == 2) {
			dir = getMiddlePicDir();
		}
		if (watchPicType == 3) {
			dir = getBigPicDir();
		}

		if (watchPicType == 4) {
			dir = getTempPicDir();
		}

		return dir;

	}

	/**
	 * Appends one URL-encoded key=value pair. A null prefix starts a new query without a leading
	 * ampersand. For example, (null, "a", "b c") gives "a=b+c", and then ("a=b+c", "x", "1") gives
	 * "a=b+c&x=1".
	 */
	public static String buildQuery(String queryStringBefore, String key,
			String value) {
		if (queryStringBefore == null) {
			return urlEncode(key) + "=" + urlEncode((value));
		} else {
			return queryStringBefore + "&" + urlEncode(key) + "="
					+ urlEncode((value));
		}
	}

	/**
	 * Returns one of the Chinese status labels. Dates are compared after stripping separators, so
	 * "2013-05-01" becomes "20130501". They are then parsed with the same pattern as today's date,
	 * yyyyMMdd when isTimeToYear is set and MMdd otherwise.
	 */
	public static String getActivityStatus(String appTimeStart,
			String appTimeEnd, String applyTimeStart, String applyTimeEnd,
			boolean isTimeToYear) {

		appTimeStart = normalizeDate(appTimeStart);
		appTimeEnd = normalizeDate(appTimeEnd);
		applyTimeStart = normalizeDate(applyTimeStart);
		applyTimeEnd = normalizeDate(applyTimeEnd);
		String status = "活动异常";

		Date date = new Date(System.currentTimeMillis());
		// Today is formatted and re-parsed with the same pattern as the inputs, so with MMdd all
		// five values fall in the same default year and compare by month and day only.
		SimpleDateFormat dateFormat = isTimeToYear ? new SimpleDateFormat(
				"yyyyMMdd") : new SimpleDateFormat("MMdd");
		String dateS = dateFormat.format(date);
		LogUtils.log("MyUtils", "before.current.time=" + dateS + "__sTime="
				+ appTimeStart + "_eTime=" + appTimeEnd + "sApplyTime="
				+ applyTimeStart + "_eApplyTime=" + applyTimeEnd);

		long currentTime = parseDateToMillis(dateS, dateFormat);
		long sTimeLong = parseDateToMillis(appTimeStart, dateFormat);
		long eTimeLong = parseDateToMillis(appTimeEnd, dateFormat);
		long sApplyTimeLong = parseDateToMillis(applyTimeStart, dateFormat);
		long eApplyTimeLong = parseDateToMillis(applyTimeEnd, dateFormat);
		LogUtils.log("MyUtils", "after.current.time=" + currentTime + "_sTimeLong="
				+ sTimeLong + "_eTimeLong=" + eTimeLong + "sApplyTimeLong="
				+ sApplyTimeLong + "_eApplyTimeLong=" + eApplyTimeLong);

		// A start after its end, in either window, marks the activity as faulty. Unparsable dates
		// become 0, so a bad start paired with a good end still passes this check.
		if (sTimeLong > eTimeLong || sApplyTimeLong > eApplyTimeLong) {
			status = "活动异常";
		} else {
			status = "未知状态";
			// These checks are not exclusive, and later ones overwrite earlier ones, so a past
			// activity end wins over every apply-window label. With MMdd, today 0510, apply window
			// 0501 to 0505 and activity 0508 to 0520 give the apply-ended label; today 0521 gives
			// the activity-ended label.
			if (currentTime < sApplyTimeLong) {
				status = "活动筹备";
			}
			// The apply end is exclusive, so on the end day itself the following check takes over.
			if (sApplyTimeLong <= currentTime && currentTime < eApplyTimeLong) {
				status = "报名中";
			}
			if (currentTime >= eApplyTimeLong) {
				status = "报名结束";
			}
			if (currentTime > eTimeLong) {
				status = "活动结束";
			}
			LogUtils.log("MyUtils", "GetStauts.after.status=" + status);
		}

		return status;
	}

	/**
	 * Joins every map entry through buildQuery, so keys and values must be Strings. Pair order
	 * follows HashMap iteration, and an empty map returns null rather than an empty string.
	 */
	public static String buildQueryString(HashMap params) {
		Iterator iterator = params.keySet().iterator();
		String key = null;
		String query = null;
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			query = buildQuery(query, key, (String) params.get(key));
		}

		return query;

	}

	/**
	 * The File folder is made before log.txt inside it, because createNewFile does not create
	 * parent folders. A failed log-file creation is only printed, and the picture folders are
	 * still attempted.
	 */
	public static void createAppDirs(Context context) {
		File appDir = new File(getFileDir());

		if (!appDir.exists()) {
			appDir.mkdirs();
		}

		File logFile = new File(getFileDir() + "log.txt");
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		File smallDir = new File(getSmallPicDir());
		if (!smallDir.exists()) {
			smallDir.mkdirs();
		}

		File middleDir = new File(getMiddlePicDir());
		if (!middleDir.exists()) {
			middleDir.mkdirs();
		}

		File bigDir = new File(getBigPicDir());
		if (!bigDir.exists()) {
			bigDir.mkdirs();
		}

		File tempDir = new File(getTempPicDir());
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

	}

	public static void openPersonDetail(Context context, String uid) {
		Intent intent = new Intent(context, OtherPersonDetail.class);
		intent.putExtra("uid", uid);
		context.startActivity(intent);
	}

	/**
	 * Stores "signature;value" in the private phone_info preferences, so readSignedPreference can
	 * reject a value whose signature no longer matches.
	 */
	public static void saveSignedPreference(Context context, String key,
			String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				"phone_info", Activity.MODE_PRIVATE);
		preferences.edit()
				.putString(key, signValue(value) + ";" + value).commit();
	}

	/**
	 * Appends the text and a timestamp to log.txt in the File folder, without adding a line break.
	 * Failures are printed, never thrown, and the finally block closes the writer even when the
	 * write fails.
	 */
	public static void writeLog(String log) {

		File logFile = new File(getFileDir() + "log.txt");
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(logFile, true)));
			writer.write(log + "_time:" + AppUtils.currentTimeString());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		

	}

	public static void deleteCachedPic(String picname, int picType) {

		if (picname.contains("http:")) {
			picname = picname.substring(picname.lastIndexOf("/") + 1,
					picname.length());
		}

		String picPath = getPicDirByType(picType) + picname;

		File file = new File(picPath);
		if (file.exists()) {
			file.delete();
		}

	}

	/**
	 * Recycles the bitmap only when it is present and not already recycled, after which its pixels
	 * must not be drawn. whichone only labels the log line.
	 */
	public static void recyclePic(String whichone, Bitmap pic) {

		if (pic == null) {
			LogUtils.log("MyUtils", "whichone=" + whichone + "pic is null");
		} else {
			boolean isRecycle = pic.isRecycled();
			LogUtils.log("MyUtils", "whichone=" + whichone + "pic=" + pic
					+ "__isRecycle=" + isRecycle);
			if (pic != null && !isRecycle) {
				LogUtils.log("MyUitls", "clear pic");
				pic.recycle();
			}
		}

	}

	/**
	 * Replaces any existing file of the same name with a PNG of the bitmap. The image is
	 * compressed into memory first and then written in one call. Any failure is printed and
	 * swallowed, so callers get no signal.
	 */
	public static void saveBitmap(String picName, Bitmap bitmap, int type) {

		LogUtils.log("MyUtils", "saveBitmap.picname=" + picName);

		if (picName.contains("http:")) {
			picName = picName.substring(picName.lastIndexOf("/") + 1,
					picName.length());

		}

		try {

			File file = new File(AppUtils.getPicDirByType(type), picName);
			if (file.exists()) {
				LogUtils.log("MyUtils", "saveBitmap.Bitmap is exitst");
				file.delete();
			}
			file.createNewFile();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] byteArray = baos.toByteArray();
			try {
				fos.write(byteArray);
			} finally {
				fos.close();
			}
			baos.close();
			LogUtils.log("MyUtils", "saveBitmap.Bitmap is ok" + "picstoresize="
					+ byteArray.length);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Compresses the whole bitmap to PNG in memory and returns the bytes, leaving the bitmap
	 * itself untouched.
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();

	}

	/**
	 * Copies the stream into a byte array in 2048-byte chunks until end of stream, then closes the
	 * input, so the caller must not read from it again.
	 */
	public static byte[] readStreamToBytes(InputStream inputStream)
			throws IOException {

		int len = 0;
		long inSize = 0;
		byte[] buf = new byte[2048];
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();

		while ((len = inputStream.read(buf)) != -1) {
			inSize += len;

			outSteam.write(buf, 0, len);

		}
		outSteam.close();
		inputStream.close();

		return outSteam.toByteArray();

	}

	/**
	 * Opens the asset named by filename plus ".png" and decodes it. Returns null when the asset is
	 * missing or cannot be decoded.
	 */
	public static Bitmap loadAssetBitmap(Context context, String filename) {
		Bitmap image = null;
		try {

			AssetManager am = context.getAssets();
			InputStream is = am.open(filename + ".png");
			image = BitmapFactory.decodeStream(is);
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return image;

	}

	/**
	 * Returns null when the file is absent or cannot be decoded. Decoding uses RGB_565, two bytes
	 * per pixel instead of four for ARGB_8888, which drops any alpha channel.
	 */
	public static Bitmap loadCachedBitmap(String picname, int type) {

		Bitmap bitmap = null;
		if (picname.contains("http:")) {
			picname = picname.substring(picname.lastIndexOf("/") + 1,
					picname.length());
		}

		String picPath = AppUtils.getPicDirByType(type) + picname;
		File file = new File(picPath);
		if (!file.exists()) {
			LogUtils.log("MyUtils", "pic is no exist");
		} else {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bitmap = BitmapFactory.decodeFile(picPath, options);

			if (bitmap != null) {
				LogUtils.log("MyUtils",
						"read.bitmap.width=" + bitmap.getWidth() + "__heigth="
								+ bitmap.getHeight());
			}

		}

		return bitmap;

	}

	public static String getMiddlePicDir() {
		return getRootDir() + "Pic/" + "Middle/";
	}

	/**
	 * Reads the name from the package manager once, then serves the cached copy.
	 */
	public static String getAppPackageName(Context context) {
		if (!packageName.equals(""))
			return packageName;

		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			packageName = packageInfo.packageName + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;

	}

	/**
	 * Without a slash, lastIndexOf gives -1, so the whole string comes back. A URL ending in a
	 * slash gives an empty string.
	 */
	public static String getFileNameFromUrl(String url) {
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}

	public static String getBigPicDir() {
		return getRootDir() + "Pic/" + "Big/";
	}

	/**
	 * Encodes as UTF-8 form data, so a space becomes a plus sign. A null input makes encode throw;
	 * the exception is caught and null is returned.
	 */
	public static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void clearFileCache(Context context, String tmpPath) {
		CacheManager manager = CacheManager.getInstance(context);
		manager.clearMemory();
		manager.clearDirectory(tmpPath);

	}

	/**
	 * Checks only whether the file exists in the folder for the given type, after the same
	 * URL-to-name cut as the other cache methods.
	 */
	public static boolean picExists(String picname, int watchPicType) {

		if (picname.contains("http:")) {
			picname = picname.substring(picname.lastIndexOf("/") + 1,
					picname.length());
		}

		File file = new File(getPicDirByType(watchPicType), picname);
		return file.exists();
	}

	public static String getFileDir() {
		return getRootDir() + "File/";
	}

	/**
	 * Returns the text between the first and second semicolon only when it re-signs to the text
	 * before the first one. A missing key, a value without a semicolon, or a mismatch gives an
	 * empty string. A stored value that itself contains a semicolon is cut there, so its check
	 * fails too.
	 */
	public static String readSignedPreference(Context context, String key) {

		SharedPreferences preferences = context.getSharedPreferences(
				"phone_info", Activity.MODE_PRIVATE);

		String value = preferences.getString(key, "");
		String[] values = value.split(";");
		String result = "";
		if (values.length > 1) {
			String signed = signValue(values[1]);
			if (signed.equals(values[0])) {
				result = values[1];
			}

		}

		return result;
	}

	/**
	 * Strips dots, hyphens and the Chinese year, month and day characters, so 2013.05.01,
	 * 2013-05-01 and 2013年05月01日 all become 20130501. A null input throws.
	 */
	public static String normalizeDate(String string) {
		String after = string.replace(".", "");

		after = after.replace("-", "");

		after = after.replace("年", "");

		after = after.replace("月", "");

		after = after.replace("日", "");

		return after;
	}

	/**
	 * Any input that does not parse with the given format yields 0 instead of an exception.
	 */
	public static long parseDateToMillis(String dateText, SimpleDateFormat format) {
		long result = 0;
		try {
			Date date = format.parse(dateText);
			result = date.getTime();
		} catch (Exception e) {
		}
		return result;

	}

	public static String getTempPicDir() {
		return getRootDir() + "Pic/" + "Temp/";
	}

	/**
	 * Only paths ending in .apk are handed to the package-archive viewer; other names do nothing.
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and if starting fails the file
	 * is deleted.
	 */
	public static void installApk(Context context, String fileName) {
		File file = new File(fileName);
		try {
			if (fileName.endsWith(".apk")) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(android.content.Intent.ACTION_VIEW);
				String type = "application/vnd.android.package-archive";
				intent.setDataAndType(Uri.fromFile(file), type);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}

	}

	/**
	 * Resolves the external storage root once and appends the Pelrazo folder. Every cache and log
	 * path is built from this string.
	 */
	public static String getRootDir() {
		if (basePath.length() < 1) {
			try {
				basePath = Environment.getExternalStorageDirectory()
						.getCanonicalPath() + "/" + "Pelrazo/";

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return basePath;
	}

	// Double MD5 with a salt, used to detect tampered preference values
	public static String signValue(String value) {
		String md5Value = AndroidUtils.getMd5(value);
		return AndroidUtils.getMd5(md5Value + "YOUR_PREFERENCE_SALT");

	}

	/**
	 * The SDK is initialised before the share dialog is built, and the customizer is given the
	 * picture path.
	 */
	public static void shareContent(Context context, String picPath) {
		ShareSDK.initSDK(context);
		final OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(picPath));
		oks.show(context);

	}

	/**
	 * The current time on the 24-hour clock, e.g. 2016-03-15 13:05:00.
	 */
	public static String currentTimeString() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		return dateFormat.format(date);

	}

	/**
	 * Lowercases first, so A to Z also pass. Any character other than a digit or letter makes the
	 * result false, and an empty string returns true.
	 */
	public static boolean isAlphanumeric(String txt) {
		boolean result = true;
		char[] chars = txt.toLowerCase().toCharArray();
		char ch = 0;
		for (int i = 0; i < chars.length; i++) {
			ch = chars[i];
			if (((ch >= '0') && (ch <= '9')) || ((ch >= 'a') && (ch <= 'z'))) {
			} else {
				result = false;
			}
		}
		return result;
	}
}
