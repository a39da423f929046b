/*
 * Cancel button of the mail delete dialog; it dismisses the dialog and deletes nothing.
 */
package com.pelrazo.myview;

import android.content.DialogInterface;

class EmailItemCancelListener implements DialogInterface.OnClickListener {
	final EmailItemView view;

	EmailItemCancelListener(EmailItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
