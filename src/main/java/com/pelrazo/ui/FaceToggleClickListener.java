/*
 * Switches between the face panel and the soft keyboard in NormalEmailContent, using the scroll
 * view's visibility as the only state. When the panel is visible, it hides the panel and its page
 * dots and shows the keyboard. Otherwise it shows them and hides the keyboard. The face button's
 * image changes with each state.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrolin.swap.R;
import com.pelrazo.utils.ImageUtils;

/**
 * 表情切换事件
 * 
 */
class FaceToggleClickListener implements View.OnClickListener {

	final NormalEmailContent activity;

	FaceToggleClickListener(NormalEmailContent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.scrollView.getVisibility() == View.VISIBLE) {
			activity.scrollView.setVisibility(View.GONE);
			activity.pointsLayout.setVisibility(View.GONE);
			activity.faceButton.setBackgroundResource(R.drawable.hideface);
			activity.inputMethodManager.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_FORCED);
		} else {
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.pointsLayout.setVisibility(View.VISIBLE);
			activity.faceButton.setBackgroundDrawable(new BitmapDrawable(ImageUtils.loadDrawableBitmap(activity, "showface.png")));
			activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
		}
	}
}
