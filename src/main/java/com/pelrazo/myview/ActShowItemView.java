/*
 * A relative layout item that holds a thumbnail record and a bitmap, and shows the bitmap as the
 * background of its public image view, which must be assigned before setBitmap is called.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrazo.model.Thumbnail;

public class ActShowItemView extends RelativeLayout {
	public ImageView image;
	Thumbnail pingLunInfo;

	Bitmap bitmap;

	public ActShowItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setBitmap(Bitmap map) {
		this.bitmap = map;
		image.setBackgroundDrawable(new BitmapDrawable(this.bitmap));
	}

	public Thumbnail getPingLunInfo() {
		return pingLunInfo;
	}

}
