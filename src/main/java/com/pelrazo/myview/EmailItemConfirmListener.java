/*
 * Confirm button of the mail delete dialog: it dismisses the dialog, then calls deleteMail on the
 * row.
 */
package com.pelrazo.myview;

import android.content.DialogInterface;

class EmailItemConfirmListener implements DialogInterface.OnClickListener {
	final EmailItemView view;

	EmailItemConfirmListener(EmailItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		view.deleteMail();
	}
}
