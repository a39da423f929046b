package com.pelrazo.myview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 处理双击事件
 */
class ClipZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	final SFClipZoomImageView view;

	ClipZoomDoubleTapListener(SFClipZoomImageView view)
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
		if (view.dragActive)
		{
			return true;
		} else
		{
			float x = e.getX();
			float y = e.getY();
			// Below midScale the image zooms in to it; at or above it the image zooms back
			// out to minScale.
			if (view.getScale() < view.midScale)
			{
				// The gesture point becomes the zoom focus, and the first step runs after 16 ms,
				// about one frame.
				view.postDelayed(new ClipZoomAnimator(view, view.midScale, x, y), 16);
				view.dragActive = true;
			} else
			{
				view.postDelayed(new ClipZoomAnimator(view, view.minScale, x, y), 16);
				view.dragActive = true;
			}
		}
		return true;
	}
}
