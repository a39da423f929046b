/*
 * Click handler that opens the screen in Index's registerIntent, then closes Index.
 */
package com.pelrazo.ui;

import android.view.View;

class StartRegisterListener implements View.OnClickListener {
	final Index index;

	StartRegisterListener(Index index) {
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		index.startActivity(index.registerIntent);
		index.finish();
	}
}
