/*
 * A linear layout subclass that adds nothing beyond its XML inflation constructor.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ImageViewKuang extends LinearLayout {

	public ImageViewKuang(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
