/*
 * Click listener that forwards every tap to the person screen's operateShield method.
 */
package com.pelrazo.ui;

import android.view.View;

class OtherPersonActionClick implements View.OnClickListener {
	final OtherPersonDetail person;

	OtherPersonActionClick(OtherPersonDetail person) {
		this.person = person;
	}

	@Override
	public void onClick(View v) {
		person.operateShield();
	}
}
