package com.pelrazo.myview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 处理双击事件
 */
class ClipZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	final ClipZoomImageView view;

	ClipZoomDoubleTapListener(ClipZoomImageView view)
	{
		this.view = view;
	}

	/**
	 * A double tap while an animation runs is swallowed, so two animators never drive the same
	 * matrix.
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
			// Below doubleTapScale the image zooms in to it; at or above it the image zooms back
			// out to initScale.
			if (view.getScale() < ClipZoomImageView.doubleTapScale)
			{
				// The gesture point becomes the zoom focus, and the first step runs after 16 ms,
				// about one frame.
				view.postDelayed(new ClipZoomAnimator(view, ClipZoomImageView.doubleTapScale, x, y), 16);
				view.isAutoScale = true;
			} else
			{
				view.postDelayed(new ClipZoomAnimator(view, view.initScale, x, y), 16);
				view.isAutoScale = true;
			}
		}
		return true;
	}
}
