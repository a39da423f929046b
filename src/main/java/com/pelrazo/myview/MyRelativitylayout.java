/*
 * Tells a listener whether the height the parent now offers is smaller than the height measured on
 * the previous pass. While a listener is set, each onMeasure call compares the two before
 * measuring and calls onConfirm when the offered height is smaller, otherwise onCancel. The
 * remaining overrides only forward to RelativeLayout.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MyRelativitylayout extends RelativeLayout {
	private ActionCallback softKeyboardListener;

	public MyRelativitylayout(Context context) {
		super(context);
	}

	public MyRelativitylayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (softKeyboardListener != null) {
			int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
			// Read before super.onMeasure, so this is the previous pass's height; on the first
			// pass it is 0 and onCancel fires.
			int measuredHeight = this.getMeasuredHeight();
			if (measuredHeight > sizeHeight) {
				softKeyboardListener.onConfirm();
			} else {
				softKeyboardListener.onCancel();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public final void setOnSoftKeyboardListener(ActionCallback softKeyboardListener) {

		this.softKeyboardListener = softKeyboardListener;
	}
}
