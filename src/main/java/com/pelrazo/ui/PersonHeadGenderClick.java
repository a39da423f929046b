/*
 * Shows a single-choice gender dialog from head.sexNames with item 0 preselected;
 * PersonHeadGenderItemClick writes the choice into sexView.
 */
package com.pelrazo.ui;

import android.app.AlertDialog;
import android.view.View;

class PersonHeadGenderClick implements View.OnClickListener {

	final PersonHeadDeta head;

	PersonHeadGenderClick(PersonHeadDeta head) {
		this.head = head;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(head);
		builder.setTitle("选择性别");
		builder.setSingleChoiceItems(head.sexNames, 0,
				new PersonHeadGenderItemClick(this));
		builder.create().show();
	}

}
