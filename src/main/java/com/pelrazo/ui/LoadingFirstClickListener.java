package com.pelrazo.ui;

import android.view.View;

class LoadingFirstClickListener implements View.OnClickListener {
	final Loading activity;
	LoadingFirstClickListener(Loading parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(activity.registerIntent);
	}
}
