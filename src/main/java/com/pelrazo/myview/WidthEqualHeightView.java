/*
 * Square ImageView whose height always follows its measured width.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public  class WidthEqualHeightView extends ImageView {
	   public WidthEqualHeightView(Context context) {
	        super(context);
	    }
	    public WidthEqualHeightView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	    public WidthEqualHeightView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }
	 
	    

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // getDefaultSize gives the size from the spec, or 0 when the spec is unspecified; only
	        // the width is kept.
	        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	 
	        int width = getMeasuredWidth();
	        int height = getMeasuredHeight();
	 
	        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
	        // Passing the exact width spec for both axes makes the view square: a 300 px at-most
	        // width yields 300 by 300.
	        super.onMeasure(width, width);// 将高度设置和宽度一样大
	    }
}
