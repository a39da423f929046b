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
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {

		switch (paramMotionEvent.getAction()  ) {
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_DOWN:
			LogUtils.log("Activity_show", "scrollView.downX="+paramMotionEvent.getRawY());
			break;
		case MotionEvent.ACTION_MOVE:
			activity.moveCount++;
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP && activity.moveCount > 0) {
			activity.moveCount = 0;
			LogUtils.log("Activity_show", "ACTION_UP");
			if (((ScrollView)paramView).getChildAt(0).getMeasuredHeight() <= paramView.getScrollY() + paramView.getHeight()) {
				activity.loadAfterImages();
				LogUtils.log("Activity_show", "Move to bottom");
			}
		}
		return false;
	}

}
