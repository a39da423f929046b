/*
 * Full-screen popup that shows one picture, given either as a bitmap or as a path to load. The
 * path constructor shows the loading layout and starts a thread that tries the local cache, then
 * an HTTP download. Results come back as handler messages: 1 displays the bitmap and 2 reports an
 * error. A freshly downloaded image is also saved on a second thread, and hidePopup dismisses the
 * popup and recycles the bitmap.
 */
package com.pelrazo.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solrolin.swap.R;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 查看大图
 */
public class PicDetailPopup extends PopupWindow
{
	View contentView; // 弹出的view
	SuoFangImageLayout imageLayout; // 展示大图
	/**
	 * Set only by the path constructor, as is handler; the other two constructors leave both null.
	 */
	Activity activity;
	LinearLayout loadingLayout; // 加载中
	Bitmap bitmap; // 展示的bitmap
	Handler handler; // 接收消息
	ImageView clickSetImage;

	public PicDetailPopup(Activity activity)
	{
		super(activity);
		contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.picdetailpop, null, true);
		imageLayout = (SuoFangImageLayout) contentView.findViewById(R.id.photo);
		clickSetImage = (ImageView) contentView.findViewById(R.id.click_set);
		loadingLayout = (LinearLayout) contentView.findViewById(R.id.loadpic_layout);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// A code reported by the image, such as a single tap, hides the popup.
		imageLayout.getSFImage().setDownCheck(new PicDetailClickCallback(this));
	}

	public PicDetailPopup(Activity activity, Bitmap bitmap)
	{
		this(activity);
		imageLayout.setImageDrawable(bitmap);
	}

	/**
	 * 执行加载大图
	 */
	public PicDetailPopup(Activity activity, String imagePath, final int type)
	{
		this(activity);
		this.activity = activity;
		// Created on the constructing thread, so messages from the load thread are handled on that
		// thread's looper.
		handler = new PicDetailHandler(this);
		loadingLayout.setVisibility(View.VISIBLE);
		// 开启线程，加载大图
		Thread thread = new Thread(new PicDetailLoadTask(this, imagePath, type));
		thread.start();
	}

	/**
	 * 加载大图，并保存大图
	 */
	final void loadImage(String urlpath, int type) throws IOException
	{
		bitmap = AppUtils.loadCachedBitmap(urlpath, type); // 从本地加载大图
		if (bitmap != null)
		{
			handler.sendEmptyMessage(1);
		} else
		{
			// On a cache miss it sends a GET with 5 s connect and read timeouts. An IOException
			// here propagates to PicDetailLoadTask, which sends message 2.
			URL url = new URL(urlpath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(5 * 1000);
			conn.setConnectTimeout(5 * 1000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				InputStream inputStream = conn.getInputStream();
				// 获取图片的二进制数组
				byte[] data = readStream(inputStream);
				// An empty body takes the error path, while a non-200 reply sends message 1
				// instead.
				if (data.length < 1)
				{
					handler.sendEmptyMessage(2);
					return;
				}
				else
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					// RGB_565 uses 2 bytes per pixel instead of 4, so a 1000 by 1000 image takes
					// 2,000,000 bytes rather than 4,000,000.
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
					LogUtils.log("DownImgTask", "urlpath=" + urlpath + "__bm.size=" + bitmap.getByteCount() + "_w=" + bitmap.getWidth() + "_h="
							+ bitmap.getHeight());
					if (bitmap != null)
					{
						handler.sendEmptyMessage(1);
						// Saving runs on its own thread, started after the display message has
						// been sent.
						Thread thread = new Thread(new PicDetailSaveTask(this, urlpath, type));
						thread.start();

					} else
					{
						handler.sendEmptyMessage(1);
					}
				}
			} else
			{
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * 讲流转换成二进制数组
	 */
	private byte[] readStream(InputStream inputStream) throws IOException
	{
		// Copies the stream in 1024-byte chunks until read returns -1, then closes both streams.
		byte[] buffer = new byte[1024];
		int len = -1;
		long lens = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1)
		{
			lens += len;
			baos.write(buffer, 0, len);
		}
		baos.close();
		inputStream.close();
		return baos.toByteArray();
	}

	// 回收图片，释放内存
	private void recycleBitmap()
	{
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void hidePopup()
	{
		// Only a showing popup is dismissed and has its bitmap recycled; a repeat call does
		// nothing.
		if (isShowing())
		{
			dismiss();
			recycleBitmap();
		}
	}

	public void showPopup(View parent)
	{
		// A second call while the popup is showing is ignored.
		if (!isShowing())
		{
			showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
}
