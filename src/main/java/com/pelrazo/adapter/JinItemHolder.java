/*
 * Holds the views of one activity row so getView can rebind a reused row without looking them up
 * again.
 */
package com.pelrazo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class JinItemHolder{
	public RelativeLayout layout;
	public TextView title;
	public TextView time;	
	public TextView status;
	public ImageView  photo;
	public ImageView deleteButton;
}
