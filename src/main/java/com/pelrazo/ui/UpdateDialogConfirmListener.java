package com.pelrazo.ui;

import android.content.DialogInterface;

class UpdateDialogConfirmListener implements DialogInterface.OnClickListener{
	final MainActivity  activity;
	UpdateDialogConfirmListener(MainActivity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.logout();
	}
}
