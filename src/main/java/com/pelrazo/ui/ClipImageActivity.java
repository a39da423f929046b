/*
 * Loads the picture whose path arrives in the "imageurl" extra, downsamples it when both sides are
 * large, turns it by its EXIF rotation and hands it to a ClipImageLayout for cropping. onCreate
 * reads the file bytes first; an empty read or a failed decode ends the screen through
 * onInvalidPicture. The "type" extra goes to the layout, and the back and OK views get
 * ClipImageBackClick and ClipImageConfirmListener. clipBitmap cuts a rectangle from a bitmap,
 * widening it to the full range when it overflows.
 */
package com.pelrazo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolin.swap.R;
import com.pelrazo.model.GridCell;
import com.pelrazo.myview.ClipImageLayout;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ClipImageActivity extends Activity {

	private int type = 1;

	ClipImageLayout clipLayout;
	ImageView goBackView;
	TextView okView;
	TextView titleView;
	Bitmap bitmap; // 需要剪切的Bitmap
	LinearLayout progressLayout; // 显示进度条

	ProgressPopup loadingDialog;
	Handler handler;

	// 原始图片如果宽度和高度都大于这个值，需要进行一次压缩
	int maxWidth = 700;
	int maxHeight = 900;
	int clipFactorX = 3;
	int clipFactorY = 3;

	String imagePath;

	/**
	 * 根据需要剪切的范围，剪切出需要的背景层。
	 * 
	 * @param bitmap
	 * @param location
	 * @param horizontal
	 * @param vertical
	 * @return
	 */
	public Bitmap clipBitmap(Bitmap bitmap, GridCell location, int horizontal,
			int vertical) {
		// 超出范围时，改为从0开始的整个范围
		if (location.getX() + location.getWidth() > horizontal) {
			// The passed GridCell is changed in place. Example: x=500, width=300, horizontal=700
			// gives 800>700, so x becomes 0 and width 700. horizontal and vertical must not exceed
			// the bitmap's size for createBitmap to succeed.
			location.setX(0);
			location.setWidth(horizontal);
		}

		if (location.getY() + location.getHeight() > vertical) {
			location.setY(0);
			location.setHeight(vertical);
		}
		Bitmap clipped = Bitmap.createBitmap(bitmap, location.getX(),
				location.getY(), location.getWidth(), location.getHeight());
		LogUtils.log("ClipZoomImage", "clipsrcX=" + location.getX()
				+ "__clipsrcY=" + location.getY() + "_width="
				+ location.getWidth() + "_height=" + location.getHeight());
		LogUtils.log("ClipZoomImage", "clip.bitmap.storesize="
				+ clipped.getByteCount() + "__clip.with=" + clipped.getWidth()
				+ "_clip.height=" + clipped.getHeight());
		return clipped;
	}

	/**
	 * 读取文件的字节流到outStream中
	 * 
	 * @param pic
	 */
	public ByteArrayOutputStream readFileBytes(String pic) {
		LogUtils.log("ClipImageActivity", "read.pic=" + pic);
		File file = new File(pic);
		// Reads in 2048-byte chunks; if opening or reading fails, the bytes read so far are
		// returned, possibly none, which onCreate treats as an invalid picture.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			LogUtils.log("ClipImageActivity", "in.available()=" + in.available());
			byte[] buffers = new byte[2048];
			int readlen = in.read(buffers);
			LogUtils.log("ClipImageActivity", "readlen=" + readlen);
			// An empty file returns -1 here, so nothing is written and the loop below ends at
			// once.
			if (readlen > 0) {
				outStream.write(buffers, 0, readlen);
			}
			while ((readlen = in.read(buffers)) != -1) {
				LogUtils.log("ClipImageActivity", "readlen.123=" + readlen);
				outStream.write(buffers, 0, readlen);
			}
		} catch (Exception e) {
			AppUtils.writeLog("clipImageActivity:293=" + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				// Closing a ByteArrayOutputStream has no effect, so the caller can still call
				// toByteArray on it.
				outStream.close();
			} catch (IOException e) {
				AppUtils.writeLog("clipImageActivity:301=" + e.getMessage());
				e.printStackTrace();
			}
		}
		return outStream;
	}

	/**
	 * 加载非法的图片，进行处理
	 */
	public void onInvalidPicture() {
		// 将无效的文件删除
		if (imagePath.contains(AppUtils.getTempPicDir())) {
			// Reached only when the path contains the temp picture directory, so pictures stored
			// elsewhere are never deleted.
			File file = new File(imagePath);
			if (file.exists()) {
				file.delete();
			}
		}
		Toast.makeText(this, "照片无效，重试！", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.clip_image);

		goBackView = (ImageView) this.findViewById(R.id.goback);
		okView = (TextView) this.findViewById(R.id.ok);
		titleView = (TextView) this.findViewById(R.id.title);
		progressLayout = (LinearLayout) findViewById(R.id.clip_progress);
		progressLayout.setVisibility(View.GONE);
		loadingDialog = new ProgressPopup(this);
		handler = new ClipResultHandler(this);

		clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		Intent intent = getIntent();
		// The extra defaults to 0 when missing, replacing the field's initial 1.
		type = intent.getIntExtra("type", 0);
		imagePath = intent.getStringExtra("imageurl");
		// The whole file is read into memory before decoding; its length is the validity check and
		// its size is reused for compression below.
		ByteArrayOutputStream outStream = readFileBytes(imagePath);
		AppUtils.writeLog("ClipImageActivity获取照片路径：97__picurl="
				+ imagePath);
		int degree = ImageUtils.readExifRotation(this, imagePath);
		AppUtils.writeLog("ClipImageActivity：_pic.degree=" + degree);

		byte[] bytes = outStream.toByteArray();
		if (bytes.length == 0) {
			onInvalidPicture();
			finish();
			return;
		}

		// 先读取原图尺寸，过大时按比例缩小采样
		int scale = 1;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
		// outHeight, so the size is known without loading pixels.
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		int srcWidth = options.outWidth;
		int srcHeight = options.outHeight;
		// Downsampling applies only when both sides exceed the limits; a 3000x800 picture is
		// decoded at full size.
		if (srcWidth > maxWidth && srcHeight > maxHeight) {
			double wscale = options.outWidth * 1.0 / maxWidth;
			double hscale = options.outHeight * 1.0 / maxHeight;
			// Example: 2800x3600 gives wscale 4 and hscale 4, total sqrt(32) about 5.66, truncated
			// to 5 and raised to the even 6; 1400x1000 gives 2 and about 1.11, total about 2.29,
			// so scale 2.
			double totalscale = Math.sqrt(wscale * wscale + hscale * hscale);
			scale = (int) totalscale;
			if (scale == 0) {
				scale = 1;
			} else if (scale % 2 != 0) {
				scale += 1;
			}
			LogUtils.log("ClipImageActivity", "src.w=" + srcWidth + "_src.h="
					+ srcHeight + "_scalew=" + wscale + "_scaleh" + hscale
					+ "_scale=" + scale + "__bitmap=" + bitmap + "_degree="
					+ degree);
		}
		if (scale < 2)
			scale = 1;
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		// RGB_565 stores two bytes per pixel instead of ARGB_8888's four, halving memory at the
		// cost of alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		LogUtils.log("ClipImageActivity", "src.w=" + srcWidth + "_src.h="
				+ srcHeight + "_scale=" + scale + "__bitmap=" + bitmap
				+ "_degree=" + degree + "_b.length=" + bytes.length);
		if (bitmap == null) {
			onInvalidPicture(); // 加载一个无效的图片，取消当前操作
			return;
		}
		LogUtils.log("ClipIamgeActivity", "src.bitmap.width=" + bitmap.getWidth()
				+ "__height=" + bitmap.getHeight() + "_row="
				+ bitmap.getRowBytes() + "_storeByte="
				+ bitmap.getByteCount() + "_file.size=" + bytes.length);
		// The file's byte count divided by the sample size is passed along; e.g. a 1,200,000-byte
		// file at scale 6 passes 200,000.
		bitmap = ImageUtils.compressBitmap(-1, bitmap, outStream.size() / scale,
				true);
		// 按照片记录的旋转角度调整方向
		if (degree > 0) {
			bitmap = ImageUtils.rotateBitmap(degree, bitmap);
		}
		LogUtils.log("ClipImageActivity",
				"loadok.time=" + System.currentTimeMillis());
		clipLayout.setType(type);
		if (bitmap != null) {
			clipLayout.setImageDrawable(bitmap);
		}
		// 添加监听
		goBackView = (ImageView) findViewById(R.id.goback);
		okView = (TextView) findViewById(R.id.ok);
		goBackView.setOnClickListener(new ClipImageBackClick(this));
		titleView.setOnClickListener(new ClipImageBackClick(this));
		okView.setOnClickListener(new ClipImageConfirmListener(this));
		// Message 2 is delivered to ClipResultHandler 300 ms later.
		handler.sendEmptyMessageDelayed(2, 300);
	}

	@Override
	protected void onDestroy() {
		// Clears the clip layout's image first, then recycles the bitmap this activity decoded.
		clipLayout.clearImage();
		AppUtils.recyclePic("ClipImageActivity.load.bitmap.220", bitmap);
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
