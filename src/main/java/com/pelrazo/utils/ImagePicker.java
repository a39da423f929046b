package com.pelrazo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.pelrazo.ui.ClipImageActivity;

import java.io.File;

/**
 * Picks a picture: a chooser offers a local image or the camera, and the picture chosen or taken
 * goes to ClipImageActivity (extras imageurl and type, request code 999). The activity answers 999
 * itself, shows the cropped picture in its view and hands the bitmap back through setBitmap.
 */
public class ImagePicker implements DialogInterface.OnClickListener {

	/**
	 * Request codes of the chooser; the activity must pass these results to onActivityResult.
	 */
	static final int REQUEST_GALLERY = 1;
	static final int REQUEST_CAMERA = 2;

	private String[] choices = { "选择本地图片", "拍照" };
	Activity activity;
	// Picture type handed to ClipImageActivity.
	int type;
	// Added to the time in the camera file's name, so that the pickers of one screen differ.
	int nameOffset;
	File cameraFile;
	Bitmap bitmap;
	// File name of the cropped picture in the temp dir.
	String imagePath = "";

	/**
	 * target is not kept; the activity shows the cropped picture itself.
	 */
	public ImagePicker(Activity activity, ImageView target, int type, int nameOffset) {
		this.activity = activity;
		this.type = type;
		this.nameOffset = nameOffset;
	}

	public void showPicker(String title) {
		new AlertDialog.Builder(activity).setTitle(title).setItems(choices, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, REQUEST_GALLERY);
		} else {
			// Milliseconds plus nameOffset: offsets 0 and 1 at the same instant give two different
			// names.
			cameraFile = new File(AppUtils.getTempPicDir(), (System.currentTimeMillis() + nameOffset) + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the picture into cameraFile; its result intent is not read.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	/**
	 * Only request codes 1 and 2 are handled; resultCode is not passed, so the result is judged by
	 * data or the file.
	 */
	public void onActivityResult(int requestCode, Intent data) {
		String path = null;
		if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			path = pathOf(data.getData());
		}
		// The camera answers by writing the file, so its existence shows that a picture was taken.
		if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
			path = cameraFile.getPath();
		}
		// With no path found, no crop starts and the caller is not told.
		if (path != null) {
			Intent intent = new Intent(activity, ClipImageActivity.class);
			intent.putExtra("imageurl", path);
			intent.putExtra("type", type);
			activity.startActivityForResult(intent, 999);
		}
	}

	// A content uri is looked up in the media store; a file uri is its own path.
	private String pathOf(Uri uri) {
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			// With no cursor, the uri's own path is taken, as for a file uri.
			return uri.getPath();
		}
		// An empty result gives null, and then no crop starts.
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Takes the cropped picture; hasPhoto is true once this holds a bitmap.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean hasPhoto() {
		return bitmap != null;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * The field keeps the bitmap after recycling, so hasPhoto stays true.
	 */
	public void recycleBitmap() {
		AppUtils.recyclePic("ImagePicker", bitmap);
	}
}
