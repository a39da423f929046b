/*
 * Holds one product row's container, name, delete icon and three picture slots for reuse when rows
 * recycle.
 */
package com.pelrazo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyProductHolder {
	
	public LinearLayout productLayout;
	public TextView name;
	public ImageView deleteButton;
	public ImageView[] productImages = new ImageView[3];

}
