/*
 * Applies a picked gender: it dismisses the dialog and, only if the name differs from tvSex,
 * stores the index.
 */
package com.pelrazo.ui;

import android.content.DialogInterface;

class PersonDataGenderItemClick implements DialogInterface.OnClickListener {

	final PersonDataGenderClick parent;
	
	PersonDataGenderItemClick(PersonDataGenderClick parent){
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(!parent.data.tvSex.getText().toString().equals(parent.data.sexNames[which])){
			// which is an index into sexNames, so data.sex is 0, 1 and so on, in that array's
			// order.
			parent.data.sex=which;
			parent.data.tvSex.setText(parent.data.sexNames[which]);
		}
	}

}
