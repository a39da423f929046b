/*
 * Holds references to one list row's text, image and layout views, plus a fixed array of three
 * product image slots.
 */
package com.pelrazo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AdtFenLeiHolder {
	
	public TextView name;
	public TextView introduce;
	public TextView time;
	public ImageView photo;
	public LinearLayout adtLayout;
	public LinearLayout feileiLayout;
	public LinearLayout productLayout;
	
	public ImageView adtPhoto;
	
	public ImageView[] productImages = new ImageView[3];

}
