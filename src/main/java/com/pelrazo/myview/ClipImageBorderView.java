/*
 * Draws a crop frame over whatever lies beneath it. Each draw derives a centred square whose side
 * is the view width minus twice the horizontal padding. It shades the four regions around that
 * square with translucent black, then strokes a border along the square's edge. The padding comes
 * from outside through setHorizontalPadding, while the vertical padding is recomputed on every
 * draw, so the square stays centred for any height.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipImageBorderView extends View {
	/**
	 * 水平方向与View的边距
	 */
	private int horizontalPadding;
	/**
	 * 垂直方向与View的边距
	 */
	private int verticalPadding;
	/**
	 * 绘制的矩形的宽度
	 */
	private int borderWidth;
	/**
	 * 边框的颜色，默认为白色
	 */
	private int borderColor = Color.parseColor("#FFFFFF");
	/**
	 * 边框的宽度 单位dp
	 */
	private int strokeWidth = 1;
	private int defaultWidth = 100;
	private int defaultHeight = 100;

	private Paint paint;

	public ClipImageBorderView(Context context) {
		this(context, null);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}

	public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The 1 dp default becomes device pixels once, here, so onDraw can use it directly as a
		// stroke width.
		strokeWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources()
						.getDisplayMetrics());

		// One paint serves both the shaded fill and the border stroke, so onDraw sets the colour
		// and style again before each use.
		paint = new Paint();
		paint.setAntiAlias(true);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Worked example: width 1080 and padding 180 give a square side of 720, and height 1920
		// then gives a vertical padding of (1920 - 720) / 2 = 600.
		borderWidth = getWidth() - 2 * horizontalPadding;
		verticalPadding = (getHeight() - borderWidth) / 2;
		paint.setColor(Color.parseColor("#aa000000"));
		paint.setStyle(Paint.Style.FILL);
		// 左边的矩形
		canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
		// 右边的矩形
		canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(),
				getHeight(), paint);
		// 上边的矩形
		canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding,
				verticalPadding, paint);
		// 下边的矩形
		canvas.drawRect(horizontalPadding, getHeight() - verticalPadding,
				getWidth() - horizontalPadding, getHeight(), paint);

		// 绘制矩形边框
		paint.setColor(borderColor);
		// The stroke is set after the four fills, so it affects only the border and not the shaded
		// rectangles.
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(horizontalPadding, verticalPadding, getWidth()
				- horizontalPadding, getHeight() - verticalPadding, paint);
		
		

	}

	/**
	 * 设置水平偏移量
	 */
	public void setHorizontalPadding(int mHorizontalPadding) {
		// The value is only stored and is used at the next draw, because nothing here calls
		// invalidate.
		this.horizontalPadding = mHorizontalPadding;
	}

}
