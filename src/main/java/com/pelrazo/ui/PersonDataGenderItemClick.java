package com.pelrazo.ui;

import android.content.DialogInterface;

/**
 * Stores the chosen gender index and label.
 */
class PersonDataGenderItemClick implements DialogInterface.OnClickListener {

	final PersonDataGenderClick parent;
	
	PersonDataGenderItemClick(PersonDataGenderClick parent){
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Compares labels, so reselecting the shown gender leaves sex unchanged.
		if(!parent.data.tvAddress.getText().toString().equals(parent.data.arr[which])){
			parent.data.sex=which;
			parent.data.tvAddress.setText(parent.data.arr[which]);
		}
	}

}
