/*
 * Hides the given ProgressPopup when run, but only if it is still showing.
 */
package com.pelrazo.myview;

/**
 * 隐藏仍在显示的弹窗
 */
class DismissIfShowing implements Runnable {
	final ProgressPopup dialog;

	DismissIfShowing(ProgressPopup popup) {
		dialog = popup;
	}

	@Override
	public void run() {
		if (dialog.isShowing()) {
			dialog.hidePopup();
		}
	}
}
