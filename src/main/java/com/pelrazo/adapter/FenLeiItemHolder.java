/*
 * Holds one category row's text, image and layout views, plus three image slots, so a recycled row
 * needs no view lookups.
 */
package com.pelrazo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FenLeiItemHolder {
	
	public TextView name;
	public TextView introduce;
	public TextView time;
	public ImageView photo;
	public LinearLayout adtLayout;
	public LinearLayout feileiLayout;
	
	public ImageView[] productImages = new ImageView[3];
	
}
