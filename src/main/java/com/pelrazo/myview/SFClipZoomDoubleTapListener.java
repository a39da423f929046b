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
	 * Same rule as the non-SF listener: ignore taps while dragActive is set, otherwise zoom
	 * toward midScale or back to minScale.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		if (view.dragActive)
		{
			return true;
		} else
		{
			float x = e.getX();
			float y = e.getY();
			if (view.getScale() < view.midScale)
			{
				view.postDelayed(new SFClipZoomAnimator(view, view.midScale, x, y), 16);
				// The flag is set here and cleared only by the animator when it reaches its
				// target.
				view.dragActive = true;
			} else
			{
				view.postDelayed(new SFClipZoomAnimator(view, view.minScale, x, y), 16);
				view.dragActive = true;
			}
		}
		return true;
	}

	/**
	 * A tap that no second tap follows reports code 0 to downCheckListener when one is set (the
	 * clip screen sets none).
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		if (view.downCheckListener != null)
			view.downCheckListener.onCode(0);
		return true;
	}
}
