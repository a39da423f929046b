/*
 * Submits a sign-up only while the detail screen's status equals the join-button wording. Any
 * other status, such as already joined, makes the tap do nothing.
 */
package com.pelrazo.ui;

import android.view.View;

class DetailSignUpClickListener implements View.OnClickListener{
	final JinSelectActivity_Detail activity;
	DetailSignUpClickListener(JinSelectActivity_Detail parentAct) {
		activity = parentAct;
	}
	@Override
	public void onClick(View v) {
		if (activity.status.equals("我要报名")) {
			activity.submitApply();
		}
	}
}
