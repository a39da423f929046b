/*
 * An EditText subclass whose constructor serves XML inflation and whose layout override only
 * defers to the standard behaviour.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditView extends EditText {

	public MyEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	
	
}
