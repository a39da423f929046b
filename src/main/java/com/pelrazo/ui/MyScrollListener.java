/*
 * Requests the next page of the activity list once the list settles idle with its last row
 * visible. Scroll events in motion are ignored.
 */
package com.pelrazo.ui;

import android.widget.AbsListView;

class MyScrollListener implements AbsListView.OnScrollListener {

	final MyActivity activity;

	MyScrollListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// 加载新活动组列表
				activity.loadActivityList();
			}
		}
	}
}
