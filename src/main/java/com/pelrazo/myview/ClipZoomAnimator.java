package com.pelrazo.myview;

/**
 * 处理连续缩小放大的动画
 */
class ClipZoomAnimator implements Runnable
{
	
	final SFClipZoomImageView view;
	
	/**
	 * 缩放目标值
	 */
	private float targetScale;
	
	/**
	 * 缩放的中心点
	 */
	private float focusX, focusY;
	
	/**
	 * 缩放梯度值
	 */
	private float scaleStep;
	
	/**
	 * Zoom animator for SFClipZoomImageView: the step is 1.07 per frame when zooming in and 0.93
	 * when zooming out.
	 */
	public ClipZoomAnimator(SFClipZoomImageView view, float targetScale, float focusX, float focusY)
	{
		this.view = view;
		this.targetScale = targetScale;
		this.focusX = focusX;
		this.focusY = focusY;
		if (view.getScale() < this.targetScale)
		{
			scaleStep = 1.07f;
		} else
		{
			scaleStep = 0.93f;
		}
	}
	@Override
	public void run()
	{
		// constrainMatrix runs after every step, keeping the image within bounds while the zoom
		// centres on the focus.
		view.imageMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
		view.constrainMatrix();
		view.setImageMatrix(view.imageMatrix);
		float currentScale = view.getScale();
		// 如果值在合法范围内，继续缩放
		if (((scaleStep > 1.0f) && (currentScale < targetScale)) || ((scaleStep < 1.0f) && (targetScale < currentScale)))
		{
			view.postDelayed(this, 16);
		} else
		{
			// 设置为目标的缩放比例
			final float deltaScale = targetScale / currentScale;
			view.imageMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
			view.constrainMatrix();
			view.setImageMatrix(view.imageMatrix);
			// Clearing this flag lets double taps start a new animation.
			view.dragActive = false;
		}
	}
}
