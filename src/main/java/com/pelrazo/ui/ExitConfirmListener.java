/*
 * Dialog button handler that dismisses the dialog first and then logs the user out through the
 * main screen.
 */
package com.pelrazo.ui;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener{
	final MainActivity  activity;
	ExitConfirmListener(MainActivity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.logout();
	}
}
