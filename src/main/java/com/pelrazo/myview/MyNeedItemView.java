/*
 * A RelativeLayout that holds a Placeholder record for an item row and returns it from
 * getMyNeedInfo; itemList starts empty.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelrazo.model.Placeholder;

import java.util.ArrayList;

public class MyNeedItemView extends RelativeLayout {
	ArrayList itemList = new ArrayList();

	Placeholder needInfo;

	public MyNeedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Placeholder getMyNeedInfo() {
		return needInfo;
	}

}
