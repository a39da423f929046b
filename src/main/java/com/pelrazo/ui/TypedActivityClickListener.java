/*
 * Opens the category screen with this listener's position as the "type" extra. The shared
 * normalFenleiIntent is rewritten on every click, so the latest position is the one sent.
 */
package com.pelrazo.ui;

import android.view.View;

class TypedActivityClickListener implements View.OnClickListener {

	final MainActivity activity;

	int position;

	public TypedActivityClickListener(MainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 跳转到分类页面，额外传递类型值
		activity.normalFenleiIntent.putExtra("type", position);
		activity.startActivity(activity.normalFenleiIntent);
	}
}
