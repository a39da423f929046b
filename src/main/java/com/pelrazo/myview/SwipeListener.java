/*
 * Callback told the direction of a swipe and the position it happened at.
 */
package com.pelrazo.myview;

public interface SwipeListener {
	
	public void onSwipe(SwipeDirection direction, int position);
}
