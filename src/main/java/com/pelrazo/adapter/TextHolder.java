/*
 * Holds the label of one city row and is kept in the view's tag.
 */
package com.pelrazo.adapter;

import android.widget.TextView;

class TextHolder{
	public TextView label;
}
