/*
 * Holds both sides of one chat row: a left and a right layout, each with an avatar, a text and an
 * image, plus the shared time text.
 */
package com.pelrazo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MailHolder{
	public RelativeLayout leftLayout;
	public RelativeLayout rightLayout;
	public LinearLayout   leftContent;
	public LinearLayout   rightContent;
	public ImageView leftPhoto;
	public ImageView rightPhoto;	
	public TextView  leftText;
	public TextView  rightText;
	public TextView  timeText;
	public ImageView leftImage;
	public ImageView rightImage;
}
