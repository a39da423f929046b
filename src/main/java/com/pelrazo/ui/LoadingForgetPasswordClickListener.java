/*
 * When tapped, opens the password-recovery screen through the login screen's prepared
 * forgetIntent.
 */
package com.pelrazo.ui;

import android.view.View;

class LoadingForgetPasswordClickListener implements View.OnClickListener {
	final Loading activity;
	LoadingForgetPasswordClickListener(Loading parentAct) {
		activity = parentAct;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(activity.forgetIntent);
	}
}
