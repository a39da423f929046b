/*
 * Hosts one SFClipZoomImageView that fills the layout, and sets its crop-frame padding to 60 dp
 * converted to pixels. setImageDrawable wraps a bitmap in a BitmapDrawable for the child. Touches
 * that reach this layout's own onTouchEvent are logged, and a down is also reported to the owner's
 * callback.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.pelrazo.callback.CodeCallback;
import com.pelrazo.utils.LogUtils;

public class SuoFangImageLayout extends RelativeLayout {
    private SFClipZoomImageView clipImageView;
    private Bitmap bitmap;
    private int paddingPx = 60;
    CodeCallback downCheckListener;
    
    public SuoFangImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipImageView = new SFClipZoomImageView(context);
        addView(clipImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Example: at density 2.0 the 60 dp become 120 px; the child derives its vertical padding
        // from this value at its first layout.
        paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingPx, getResources().getDisplayMetrics());
        clipImageView.setHorizontalPadding(paddingPx);
    }

    public SFClipZoomImageView getImageView() {
        return clipImageView;
    }

    /**
     * Returns the same child as getImageView.
     */
    public SFClipZoomImageView getSFImage() {
        return clipImageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.log("SuoFagImageLayout", "event.parent.get.action=ACTION_DOWN");
                // Every down that reaches this layout reports code 0, so setDownCheckListener must be
                // called before touches arrive.
                downCheckListener.onCode(0);
                break;
    
            case MotionEvent.ACTION_UP:
                LogUtils.log("SuoFagImageLayout", "event.parent.get.action=ACTION_UP");
                break;
    
            case MotionEvent.ACTION_MOVE:
                LogUtils.log("SuoFagImageLayout", "event.parent.get.action=ACTION_MOVE");
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.log("SuoFagImageLayout", "event.parent.get.action=ACTION_CANCEL");
                break;
        }
        // Passes the event on to RelativeLayout, whose default handling does not consume it unless
        // the layout is clickable.
        return super.onTouchEvent(event);
    }

    /**
     * Keeps a reference to the bitmap and shows it. After the child's first fit, a new bitmap
     * keeps the old matrix unless the child's reset is called.
     */
    public void setImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        clipImageView.setImageDrawable(new BitmapDrawable(this.bitmap));
    }
    public void setDownCheckListener(CodeCallback listener){
        downCheckListener = listener;
    }
}
