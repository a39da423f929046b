/*
 * Starts a fresh keyword search from the search box. It rejects an empty entry with a toast and
 * ignores an unchanged keyword; otherwise it clears the current results and loads again.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

class JinSearchClickListener implements View.OnClickListener {
	final JinSelectActivity activity;

	JinSearchClickListener(JinSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// page is reset before the checks, so an empty or repeated keyword also leaves it at 1.
		activity.page = 1;
		String key = activity.searchEdit.getText().toString();
		if (key.length() < 1) {
			Toast.makeText(activity, "输入的关键字不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		if (activity.keyword.equals(key)) {
			return;
		}
		activity.keyword = key;
		activity.releaseResources();
		activity.items.clear();

		activity.loadList();
	}
}
