/*
 * A RelativeLayout that holds a Topic record for a product row and returns it from getPingLunInfo;
 * itemList starts empty.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelrazo.model.Topic;

import java.util.ArrayList;

public class MyProductItemView extends RelativeLayout {
	ArrayList itemList = new ArrayList();

	Topic commentInfo;

	public MyProductItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Topic getPingLunInfo() {
		return commentInfo;
	}
	
}
