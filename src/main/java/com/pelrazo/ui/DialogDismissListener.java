/*
 * Dialog button handler for the main screen that closes the dialog, whichever button was pressed.
 */
package com.pelrazo.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final MainActivity  activity;
	DialogDismissListener(MainActivity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
