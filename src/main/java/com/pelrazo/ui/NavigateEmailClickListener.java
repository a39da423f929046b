/*
 * Opens the screen held in MainActivity.emailIntent on each click; the same intent field is reused
 * every time.
 */
package com.pelrazo.ui;

import android.view.View;

/**
 * 点击跳转到邮件页面
 * 
 */
class NavigateEmailClickListener implements View.OnClickListener {

	final MainActivity activity;

	NavigateEmailClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(activity.emailIntent);
	}
}
