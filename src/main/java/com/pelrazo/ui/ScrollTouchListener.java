/*
 * Watches touches on the show screen's ScrollView. Each move event increments moveCount. A release
 * after at least one move resets the count and, if the view is scrolled to its bottom, loads the
 * next images. Returning false leaves scrolling to the ScrollView.
 */
package com.pelrazo.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.pelrazo.utils.LogUtils;

class ScrollTouchListener implements View.OnTouchListener{
	final Activity_Show activity;
	ScrollTouchListener(Activity_Show showActivity){
		activity = showActivity;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		switch (event.getAction()  ) {
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_DOWN:
			LogUtils.log("Activity_show", "scrollView.downX="+event.getRawY());
			break;
		case MotionEvent.ACTION_MOVE:
			activity.moveCount++;
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && activity.moveCount > 0) {
			activity.moveCount = 0;
			LogUtils.log("Activity_show", "ACTION_UP");
			// Bottom test example: child height 2000, scrollY 1400 and view height 600 give 2000
			// <= 2000, so loading starts.
			if (((ScrollView)view).getChildAt(0).getMeasuredHeight() <= view.getScrollY() + view.getHeight()) {
				activity.loadAfterImages();
				LogUtils.log("Activity_show", "Move to bottom");
			}
		}
		return false;
	}

}
