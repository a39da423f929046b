/*
 * Reacts to the detail screen's comment keyboard. Showing it is only logged. Hiding it resets cid
 * to 0 and clears the reply names and hint, so the next comment is posted as a top-level one.
 */
package com.pelrazo.ui;

import com.pelrazo.myview.ActionCallback;
import com.pelrazo.utils.LogUtils;

class KeyboardStateListener implements ActionCallback {

	final Normal_FenLei_Detail detailActivity;
	
	KeyboardStateListener(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}
	
	@Override
	public void onConfirm() {
		LogUtils.log("Normal_FenLei_Datail", "key is show");
	}

	@Override
	public void onCancel() {
		detailActivity.cid = 0;
		detailActivity.replyName = "";
		detailActivity.peopleName = "";
		detailActivity.edDiscuss.setHint("");
	}

}
