/*
 * Does one of two things depending on keyboardIsShow. When the flag is set, it clears the flag,
 * opens the keyboard for edDiscuss and sends message 3 after 300 ms. Otherwise it scrolls
 * svLayoutRoot to the bottom.
 */
package com.pelrazo.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

class ShowKeyboardTask implements Runnable {

	final Normal_FenLei_Detail detailActivity;
	
	ShowKeyboardTask(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}
	
	@Override
	public void run() {
		if (detailActivity.keyboardIsShow) {
			// Clearing the flag first means the next run of this task scrolls instead of opening
			// the keyboard again.
			detailActivity.keyboardIsShow = false;

			InputMethodManager inputMethodManager = (InputMethodManager) detailActivity.edDiscuss
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(detailActivity.edDiscuss, 0);

			detailActivity.handler.sendEmptyMessageDelayed(3, 300);
		} else {
			detailActivity.svLayoutRoot.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}
}
