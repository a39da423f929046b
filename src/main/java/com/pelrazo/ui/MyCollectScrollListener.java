/*
 * Loads the next page of collections when scrolling stops with the last row visible. onScroll is
 * left empty because only the idle state matters.
 */
package com.pelrazo.ui;

import android.widget.AbsListView;

class MyCollectScrollListener implements AbsListView.OnScrollListener {

	final MyCollect activity;

	MyCollectScrollListener(MyCollect myCollect) {
		activity = myCollect;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// With 20 rows, getCount() - 1 is 19, so loading starts only once row 19 is on screen.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				activity.loadCollections();
			}
		}
	}
}
