/*
 * Adds the extra update=1 to locationIntent and starts it for a result with request code 333.
 */
package com.pelrazo.ui;

import android.view.View;

class PersonHeadCityClick implements View.OnClickListener {

	final PersonHeadDeta head;
	
	PersonHeadCityClick(PersonHeadDeta head){
		this.head=head;
	}
	
	@Override
	public void onClick(View v) {
		head.locationIntent.putExtra("update", 1);
		head.startActivityForResult(head.locationIntent, 333);
	}

}
