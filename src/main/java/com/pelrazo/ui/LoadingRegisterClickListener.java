/*
 * When tapped, opens the registration screen through the login screen's prepared registerIntent.
 */
package com.pelrazo.ui;

import android.view.View;

class LoadingRegisterClickListener implements View.OnClickListener {
	final Loading activity;
	LoadingRegisterClickListener(Loading parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(activity.registerIntent);
	}
}
