/*
 * Holds one image view so a row can reuse it.
 */
package com.pelrazo.adapter;

import android.widget.ImageView;

class ImageHolder{
	public ImageView icon;
}
