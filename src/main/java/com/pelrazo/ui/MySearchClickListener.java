/*
 * Starts a keyword search on MyActivity. An empty keyword shows a toast and an unchanged keyword
 * does nothing. A new keyword is stored, resources are released, the list is cleared, and loading
 * restarts.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

class MySearchClickListener implements View.OnClickListener {
	final MyActivity activity;

	MySearchClickListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 每次点击查询页数变为1
		activity.page = 1;
		// 获取输入的关键字
		String keyword = activity.searchEdit.getText().toString();
		// 如果输入的为空，那么显示不能为空，反之更新
		if (keyword.length() < 1) {
			Toast.makeText(activity, "输入的关键字不能为空！", Toast.LENGTH_LONG).show();
		} else if (!activity.searchKey.equals(keyword)) {
			// The list is emptied before loading, so the new keyword's first page replaces the old
			// results instead of being appended.
			activity.searchKey = keyword;
			activity.releaseResources();
			activity.items.clear();
			// 加载新活动组列表，根据关键字查询
			activity.loadActivityList();
		}
	}
}
