/*
 * Requests the next page through loadProducts when scrolling stops with the last row visible.
 */
package com.pelrazo.ui;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final Normal_FenLei activity;
	
	LoadMoreScrollListener(Normal_FenLei fenLei) {
		activity = fenLei;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE) {
            // For example, with a count of 20 the load starts only once the list is idle with
            // position 19 visible; passing it mid-fling does nothing until the list settles.
            if(view.getLastVisiblePosition() == view.getCount() - 1) {
                activity.loadProducts();
            }
        }
	}

}
