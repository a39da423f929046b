package com.pelrazo.ui;

import android.view.View;

class LoadingSecondClickListener implements View.OnClickListener {
	final Loading activity;
	LoadingSecondClickListener(Loading parentAct) {
		activity = parentAct;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(activity.forgetIntent);
	}
}
