/*
 * Fetches the next product page when scrolling comes to rest with the list's final row on screen.
 * Positions during scrolling are ignored.
 */
package com.pelrazo.ui;

import android.widget.AbsListView;

class MyProductsScrollListener implements AbsListView.OnScrollListener {

	final MyProducts activity;

	MyProductsScrollListener(MyProducts activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				activity.loadProducts();
			}
		}
	}

}
