/*
 * Touch listener that calls loadProduct when an upward swipe ends at the bottom of the content;
 * ACTION_DOWN records the start Y in detail.downRawY, and ACTION_UP uses it and then resets it to
 * 0.
 */
package com.pelrazo.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.pelrazo.utils.LogUtils;

class NormalDetailScrollListener implements View.OnTouchListener {

	final Normal_FenLei_Detail detail;
	
	NormalDetailScrollListener(Normal_FenLei_Detail detail){
		this.detail=detail;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			float upRawY = event.getRawY();
			LogUtils.log("Normal_FenLei_Datail", "move.up__upRawY" + upRawY
					+ "_downRawY=" + detail.downRawY);
			// For example, down at 800 and up at 700 gives 100 > 50, a swipe up; a downward drag
			// gives a negative value and is ignored.
			if (detail.downRawY - upRawY > 50) {
				int measured = ((ScrollView) v).getChildAt(0)
						.getMeasuredHeight();
				int scrollYHeight = v.getScrollY();
				int height = v.getHeight();
				LogUtils.log("Normal_FenLei_Datail", "ACTION_UPmearsured=" + measured
						+ "_v.getScrollY()=" + scrollYHeight+"_height="+height);
				// At the bottom when child height <= scrollY + view height, e.g. child 2000,
				// scrollY 1200, height 800.
				if (measured <= scrollYHeight + height) {// move
															// to
															// bottom
					detail.loadProduct();
					LogUtils.log("Normal_FenLei_Datail", "Move to bottom");
				}
			}
			detail.downRawY = 0;
			break;
		case MotionEvent.ACTION_DOWN:
			detail.downRawY = event.getRawY();
			LogUtils.log("Normal_FenLei_Datail", "scrollView.downX=" + detail.downRawY);
			break;
		}
		// Returning false leaves the event to the ScrollView, so normal scrolling still happens.
		return false;
	}

}
