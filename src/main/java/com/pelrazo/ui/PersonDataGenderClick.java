/*
 * Shows a single-choice gender dialog built from data.sexNames; PersonDataGenderItemClick applies
 * the choice.
 */
package com.pelrazo.ui;

import android.app.AlertDialog;
import android.view.View;

class PersonDataGenderClick implements View.OnClickListener {

	final PersonData data;
	
	PersonDataGenderClick(PersonData data){
		this.data=data;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder=new AlertDialog.Builder(data);
		builder.setTitle("选择性别");
		// Item 0 is always preselected, whatever tvSex currently shows.
		builder.setSingleChoiceItems(data.sexNames, 0, new PersonDataGenderItemClick(this));
		builder.create().show();
	}

}
