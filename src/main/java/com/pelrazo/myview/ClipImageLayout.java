/*
 * A crop screen that stacks a zoomable image view and the border overlay, both filling the layout.
 * The same pixel padding goes to both children, so the square the overlay draws lines up with the
 * area the zoom view crops. Crop info, reset and image type calls pass straight through to the
 * zoom view. The layout keeps the bitmap it was given, so clearImage can release it.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.pelrazo.model.GridCell;
import com.pelrazo.utils.AppUtils;

/**
 * 截图的View
 */
public class ClipImageLayout extends RelativeLayout{
	
	private SFClipZoomImageView zoomImageView;
	private ClipImageBorderView borderView;
	/**
	 * 水平方向的padding值,默认为60dp
	 */
	private int horizontalPadding = 60;
	
	private Bitmap bgImage;
	
	public ClipImageLayout(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		
		zoomImageView = new SFClipZoomImageView(context);
		borderView = new ClipImageBorderView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// The border view is added second, so it is drawn on top of the image.
		addView(zoomImageView, params);
		addView(borderView,params);
		
		// 计算padding的px
		horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources().getDisplayMetrics());
		zoomImageView.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);
		

	}
	
	/**
	 * 裁切图片
	 */
	public GridCell getCropInfo(int screenwidth,int screenheight){
		return zoomImageView.getCropInfo(screenwidth,screenheight);
	}
	
	/**
	 * 清除图片
	 */
	public void clearImage(){
		zoomImageView.setImageDrawable(null);
		// The drawable is detached before the bitmap is recycled, so the zoom view is not left
		// drawing a recycled bitmap.
		AppUtils.recyclePic("ClipImageLayout.bgImage",bgImage);
	}
	
	/**
	 * 将图片矩阵复位
	 */
	public void reset(){
		zoomImageView.reset();
	}
	
	/**
	 * This only updates this field; the two children keep the value they were given in the
	 * constructor.
	 */
	public void setHorizontalPadding(int mHorizontalPadding) {
		this.horizontalPadding = mHorizontalPadding;
	}
	
	public void setImageDrawable(Bitmap bitmap){
		this.bgImage = bitmap;
		this.zoomImageView.setImageDrawable(new BitmapDrawable(this.bgImage));
	}
	
	public void setType(int type){
		this.zoomImageView.setType(type);
	}

}
