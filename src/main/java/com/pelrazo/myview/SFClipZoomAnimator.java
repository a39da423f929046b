/*
 * Zoom animation for an SFClipZoomImageView. Each 16 ms frame multiplies the image matrix by 1.07
 * or 0.93 about the focus point, constrains it and applies it, until the scale passes the target.
 * A final ratio then lands exactly on the target and clears dragActive.
 */
package com.pelrazo.myview;

/**
 * 处理连续缩小放大的动画
 */
class SFClipZoomAnimator implements Runnable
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
	
	public SFClipZoomAnimator(SFClipZoomImageView view, float targetScale, float focusX, float focusY)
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
			// From 1.0 toward 2.0, and if constraining leaves the scale unchanged, eleven steps
			// reach about 2.105, so the ratio 2/2.105 ≈ 0.95 pulls it back to 2.0.
			view.imageMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
			view.constrainMatrix();
			view.setImageMatrix(view.imageMatrix);
			view.dragActive = false;
		}
	}
}
