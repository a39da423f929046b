/*
 * Handles the sign-up reply. Success shows a toast, sets the button and status to the joined
 * wording and turns the bottom bar gray_5; since the status no longer matches the join wording,
 * later taps do nothing. Failure only toasts the server message.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.solrolin.swap.R;
import com.pelrazo.callback.ResultCallback;

class DetailSignUpCallback implements ResultCallback{
	final JinSelectActivity_Detail activity;
	DetailSignUpCallback(JinSelectActivity_Detail parentAct) {
		activity = parentAct;
	}
	@Override
	public void onSuccess(String result) {
		Toast.makeText(activity, "报名成功！", Toast.LENGTH_LONG).show();
		activity.applyStart.setText("已报名");
		activity.status = "已报名";
		activity.bottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.gray_5));
	}
	@Override
	public void onFailure(String msg) {
		Toast.makeText(activity, msg,Toast.LENGTH_LONG).show();
	}
}
