/*
 * The two horizontal directions a swipe can be reported with.
 */
package com.pelrazo.myview;

public enum SwipeDirection {
	RIGHT,
	
	LEFT;
	
}
