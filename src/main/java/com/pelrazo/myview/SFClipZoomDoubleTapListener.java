package com.pelrazo.myview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 处理双击事件
 */
class SFClipZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	final SFClipZoomImageView view;

	SFClipZoomDoubleTapListener(SFClipZoomImageView view)
	{
		this.view = view;
	}

	/**
	 * Same rule as the non-SF listener: ignore taps while isAutoScale is set, otherwise zoom
	 * toward doubleTapScale or back to initScale.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		if (view.isAutoScale)
		{
			return true;
		} else
		{
			float x = e.getX();
			float y = e.getY();
			if (view.getScale() < SFClipZoomImageView.doubleTapScale)
			{
				view.postDelayed(new SFClipZoomAnimator(view, SFClipZoomImageView.doubleTapScale, x, y), 16);
				// The flag is set here and cleared only by the animator when it reaches its
				// target.
				view.isAutoScale = true;
			} else
			{
				view.postDelayed(new SFClipZoomAnimator(view, view.initScale, x, y), 16);
				view.isAutoScale = true;
			}
		}
		return true;
	}
}
