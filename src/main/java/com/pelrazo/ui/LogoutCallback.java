/*
 * Ends the app with SysApplication.exit(0) whatever the logout request returns. On failure the
 * server message is toasted first, and the exit follows straight after.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.SysApplication;

class LogoutCallback implements ResultCallback {
	final MainActivity  activity;
	LogoutCallback(MainActivity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onSuccess(String result) {
		SysApplication.getInstance().exit(0);
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(activity,
				msg,
				Toast.LENGTH_LONG).show();
		SysApplication.getInstance().exit(0);
	}
}
