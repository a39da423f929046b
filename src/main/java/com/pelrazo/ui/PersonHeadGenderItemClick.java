/*
 * Dismisses the gender dialog and sets sexView to the picked name when it differs; this class sets
 * no sexCode, only the text.
 */
package com.pelrazo.ui;

import android.content.DialogInterface;

class PersonHeadGenderItemClick implements DialogInterface.OnClickListener {

	final PersonHeadGenderClick parent;

	PersonHeadGenderItemClick(PersonHeadGenderClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!parent.head.sexNames[which]
				.equals(parent.head.sexView.getText().toString())) {
			parent.head.sexView.setText(parent.head.sexNames[which]);
		}
	}

}
