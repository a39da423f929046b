/*
 * A relative layout row that holds an ActivityItem, exposed through a getter, and a list; nothing
 * here assigns either field apart from the empty list.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelrazo.model.ActivityItem;

import java.util.ArrayList;

public class JinSelectAct_ItemView extends RelativeLayout {
	ActivityItem jinSelectInfo;
	ArrayList items = new ArrayList();



	public JinSelectAct_ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	public ActivityItem getJinSelectInfo() {
		return jinSelectInfo;
	}

}
