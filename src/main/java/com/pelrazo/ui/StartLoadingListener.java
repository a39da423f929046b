/*
 * Click handler that opens the screen in Index's loadingIntent, then closes Index.
 */
package com.pelrazo.ui;

import android.view.View;

class StartLoadingListener implements View.OnClickListener {
	final Index index;

	StartLoadingListener(Index index) {
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		index.startActivity(index.loadingIntent);
		index.finish();
	}
}
