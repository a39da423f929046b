/*
 * A RelativeLayout that holds an Album record for a list row and returns it from getPingLunInfo.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelrazo.model.Album;

public class OtherPersonItemView extends RelativeLayout {

	Album personInfo;

	public OtherPersonItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Album getPingLunInfo() {
		return personInfo;
	}

}
