/*
 * A horizontal image carousel that pages one screen width at a time. addPages appends full-width
 * image views and records each page's scroll offset. dispatchTouchEvent watches every gesture and,
 * on release or cancel, compares the horizontal drag with one eighth of the screen width to snap
 * to the previous, next or current page, wrapping at both ends. updatePoints then lights the
 * indicator dot at the current index. The constructor reads the screen size through the context
 * cast to an Activity, and queues a delayed message for MyGalleryHandler.
 */
package com.pelrazo.myview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrolin.swap.R;
import com.pelrazo.callback.ConfirmCallback;
import com.pelrazo.model.Photo;
import com.pelrazo.utils.LogUtils;

import java.util.ArrayList;

public class MyGallery extends HorizontalScrollView {

	// 页面滚动所用的布局
	LinearLayout pageContent;
	// 快速拖动切换页面所需比较的值
	private int pageSwitch = 0;

	int pageIndex = 0;

	private ViewGroup content = null;

	// 动作那下的定位坐标
	private int downX = 0;

	// 下标第几页？
	private int currentPage = 0;

	// 记录每页开始位子
	private ArrayList pageOffsets = new ArrayList();
	
	// 上下页所有的图
	ArrayList imageViews = new ArrayList();
	
	// 所有点子
	ArrayList pointViews = new ArrayList();

	// 屏幕宽和高
	int screenWidth;
	int screenHeight;

	Context context;

	// 设置页面图片时的回调
	ConfirmCallback loadPicCallBack;

	Handler handler;
	
	int marker = 19870532;

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The scroll bar is hidden because the indicator dots show the position.
		this.setHorizontalScrollBarEnabled(false);

		// The mygallery layout is inflated into this view, and pages are later added to its
		// pic_content container.
		pageContent = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.mygallery, this).findViewById(R.id.pic_content);
		
		// 获得屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(
				dm);

		// The screen width serves both as the page width and as the base for the swipe threshold.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		this.context = context;
		
		handler = new MyGalleryHandler(this);
		// Message 1 reaches MyGalleryHandler, which was given this view, after 12000 ms.
		handler.sendEmptyMessageDelayed(1, 12000);

	}

	/**
	 * This needs at least one page; with no offsets, the lookup of currentPage throws.
	 */
	private void scrollToCurrentPage() {
		smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
	}

	private void scrollToNextPage() {
		LogUtils.log("MyGallery", "currentpage.smoothScrollToNextPage="
				+ currentPage);
		// Moving past the last page wraps to the first; with 3 pages, page 2 goes to page 0.
		if (currentPage < pageOffsets.size() - 1) {
			currentPage = currentPage + 1;
			smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
		} else if (currentPage == pageOffsets.size() - 1) {
			currentPage = 0;
			smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
		}
	}

	private void scrollToPreviousPage() {
		LogUtils.log("MyGallery", "currentpage.smoothScrollToNextPage="
				+ currentPage);
		// Moving back from page 0 wraps to the last page; with 3 pages it goes to page 2.
		if (currentPage > 0) {
			currentPage = currentPage - 1;
			smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
		} else if (currentPage == 0) {
			currentPage = pageOffsets.size() - 1;
			smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
		}
	}

	private void updatePoints() {
		// The dots are matched to pages by index only, so a dot list shorter or longer than the
		// page list lights nothing or leaves extra dots dark.
		for (int i = 0; i < pointViews.size(); i++) {
			
			ImageView pt = (ImageView) pointViews.get(i);
			if (i == currentPage) {
				LogUtils.log("MyGallery", "currentpage=" + currentPage);
				pt.setBackgroundResource(R.drawable.lightpoint);
			}else{
				pt.setBackgroundResource(R.drawable.blackpoint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The scroll view's own touch handling is bypassed; paging is done in dispatchTouchEvent.
		// Once there are pages the touch is kept, so the rest of the gesture, release included,
		// still reaches this view when no page takes it.
		return !pageOffsets.isEmpty();
	}

	/**
	 * 清除图片
	 */
	public void clearImages(){
		
		// Only the bitmaps are dropped; the image views and page offsets stay, so the pages can be
		// filled again.
		for(int i = 0; i < imageViews.size(); i++){
			ImageView imageView = (ImageView)imageViews.get(i);
			imageView.setImageBitmap(null);
		}
		
		
	}
	
	/**
	 * Each page is screenWidth pixels wide, and page j starts at j * screenWidth; with width 1080
	 * and 3 pages the offsets are 0, 1080 and 2160.
	 */
	public void addPages(int pages) {
		for (int j = 0; j < pages; j++) {
			
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, LayoutParams.FILL_PARENT);
			
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			pageContent.addView(imageView, layoutParams);
			imageViews.add(imageView);
				
			pageOffsets.add(j * screenWidth);
		}
	}
	
	public void addPoint(ImageView imageView){
		pointViews.add(imageView);
	}

	public void setPageImage(Photo photo, int i) {
		// The callback runs before the image is set, so setLoadPicCallBack must be called first,
		// and i must index an existing page.
		loadPicCallBack.onConfirm();
		ImageView imageView = (ImageView)this.imageViews.get(i);
		imageView.setImageBitmap(photo.bitmap);
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LogUtils.log("MyGallery", "getRawX.down=" + ev.getRawX());
			downX = (int) ev.getRawX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			LogUtils.log("MyGallery", ev.getRawX() + "____downx=" + downX
					+ "_abs=" + Math.abs(ev.getRawX() - downX) + "_screenWidth/8="
					+ (screenWidth / 8));
			// With a 1080 px screen the threshold is 135 px: a 200 px drag changes the page, while
			// a 100 px drag snaps back to the current page.
			if (Math.abs(ev.getRawX() - downX) > screenWidth / 8) {
				LogUtils.log("MyGallery", ev.getRawX() + "____downx=" + downX);
				// A positive distance means the finger moved right, which shows the previous page.
				if (ev.getRawX() - downX > 0) {
					scrollToPreviousPage();
					updatePoints();
				} else {
					scrollToNextPage();
					updatePoints();
				}
			} else {
				scrollToCurrentPage();
				updatePoints();
			}
			break;
		default:
			break;
		}
		// The event is still passed on, so child views and onTouchEvent receive the whole gesture
		// as well as the paging above.
		return super.dispatchTouchEvent(ev);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public ArrayList getImageViews() {
		return imageViews;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	public void setLoadPicCallBack(ConfirmCallback loadPicCallBack) {
		this.loadPicCallBack = loadPicCallBack;
	}

	/**
	 * This replaces the dot list outright, whereas addPoint appends to it.
	 */
	public void setPointS(ArrayList pointViews) {
		this.pointViews = pointViews;
	}
	
	

}
