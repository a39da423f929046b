/*
 * Calls getSaradaContent for more content when list scrolling stops with the last row visible;
 * onScroll does nothing.
 */
package com.pelrazo.ui;

import android.widget.AbsListView;

class OtherPersonScrollListener implements AbsListView.OnScrollListener {

	final OtherPersonDetail person;

	OtherPersonScrollListener(OtherPersonDetail person) {
		this.person = person;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// For example, with 20 rows this fires when getLastVisiblePosition returns 19.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				person.getSaradaContent();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
