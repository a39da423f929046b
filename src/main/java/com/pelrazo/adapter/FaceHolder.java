/*
 * Holds the image view of one face row so the row can be reused.
 */
package com.pelrazo.adapter;

import android.widget.ImageView;

class FaceHolder{
	public ImageView icon;
}
