/*
 * Loads the next page of the select list when scrolling settles with the last row on screen.
 */
package com.pelrazo.ui;

import android.widget.AbsListView;

class JinSelectScrollListener implements AbsListView.OnScrollListener {
	final JinSelectActivity activity;

	JinSelectScrollListener(JinSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state counts, so a load fires once the scroll stops rather than on every
		// scroll frame.
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadList();
		}
	}
}
