/*
 * Makes a tap on its view act like the back key by calling the activity's onBackPressed.
 */
package com.pelrazo.ui;

import android.view.View;

class ClipImageBackClick implements View.OnClickListener {

	final ClipImageActivity activity;
	
	ClipImageBackClick(ClipImageActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
