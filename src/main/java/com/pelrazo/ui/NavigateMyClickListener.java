/*
 * Opens the screen held in MainActivity.myIntent on each click; the same intent field is reused
 * every time.
 */
package com.pelrazo.ui;

import android.view.View;

/**
 * 点击跳转到“我的”页面
 * 
 */
class NavigateMyClickListener implements View.OnClickListener {

	final MainActivity activity;

	NavigateMyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(activity.myIntent);
	}
}
