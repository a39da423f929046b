/*
 * Runs UI work on the detail screen according to msg.what: 1 stores the reply target, 3 and 4
 * scroll down and then focus the comment box, and 5 calls loadProduct.
 */
package com.pelrazo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

class NormalDetailHandler extends Handler {

	final Normal_FenLei_Detail detail;
	
	NormalDetailHandler(Normal_FenLei_Detail detail){
		this.detail=detail;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			detail.svLayoutRoot.fullScroll(ScrollView.FOCUS_DOWN);
			Bundle bundle = msg.getData();
			// Bundle lookups give null for a missing answerwho or answeruid and 0 for a missing
			// cid.
			detail.replyName = bundle.getString("answerwho");
			detail.cid = bundle.getInt("cid");
			detail.peopleName = bundle.getString("answeruid");
		}
		if (msg.what == 3) {
			detail.svLayoutRoot.fullScroll(ScrollView.FOCUS_DOWN);
			// Code 4 comes back through detail.handler 300 ms later, so focus moves only after the
			// scroll.
			detail.handler.sendEmptyMessageDelayed(4, 300);
		}
		if (msg.what == 4) {
			detail.edDiscuss.setFocusable(true);
			detail.edDiscuss.setFocusableInTouchMode(true);
			detail.edDiscuss.requestFocus();
			detail.edDiscuss.requestFocusFromTouch();
		}
		if (msg.what == 5) {
			detail.loadProduct();
		}
	}

}
