/*
 * Lays out GridView pages side by side in a horizontal scroller and snaps between them on swipes.
 * addPage appends each page to the inflated content row and records its left offset as the page
 * index times the screen width. dispatchTouchEvent remembers the raw x on down and, on up or
 * cancel, picks the previous, next or same page by the swipe distance, scrolls there and redraws
 * the point indicators. Paging wraps around at both ends, and the view's own onTouchEvent claims
 * no touches.
 */
package com.pelrazo.myview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrolin.swap.R;
import com.pelrazo.utils.LogUtils;

import java.util.ArrayList;

//图片滚动布局
public class MyHorScrollView extends HorizontalScrollView {
	LinearLayout contentLayout;

	ArrayList pageViewList = new ArrayList();

	private int scrollFlag = 0;


	ArrayList pageItemList = new ArrayList();

	ArrayList pageGroupList = new ArrayList();

	int pageCount = 0;

	/**
	 * 页面容器
	 */
	private ViewGroup pageContainer = null;

	/**
	 * downX is the raw screen x of the last down; currentPage indexes both pageOffsets and
	 * pointViews and starts at 0.
	 */
	private int downX = 0, currentPage = 0;

	/**
	 * Filled only by the two-argument constructor from the display metrics; page offsets and the
	 * swipe threshold both use screenWidth.
	 */
	int screenWidth, screenHeight;

	/**
	 * Left scroll x of each page as boxed Integers, one per addPage call, in the order pages were
	 * added.
	 */
	private ArrayList pageOffsets = new ArrayList();

	ArrayList pointViews = new ArrayList();

	int sentinelValue = 19870532;

	Context hostContext;// 上下文

	public MyHorScrollView(Context context) {
		super(context);
	}

	public MyHorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 不显示滚动条
		setHorizontalScrollBarEnabled(false);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout to the scroller, so gv_content is
		// looked up inside it.
		View mFrontView = inflater.inflate(R.layout.myfacehoriscroll, this);
		contentLayout = (LinearLayout) mFrontView
				.findViewById(R.id.gv_content);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		hostContext = context;
	}

	/**
	 * 滚动到当前页
	 */
	private void scrollToCurrentPage() {
		// Assumes at least one page was added; with pageOffsets empty, get(0) throws
		// IndexOutOfBoundsException.
		smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
	}

	/**
	 * 滚动到下一页
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void scrollToNextPage() {
		/**
		 * 最后一页时回到第一页
		 */

		LogUtils.log("MyHorScrollView", "currentpage.smoothScrollToNextPage="
				+ currentPage);

		// Example with 3 pages: from index 1 it moves to 2; from index 2, the last, it wraps to 0
		// and scrolls back to x 0.
		if (currentPage < pageOffsets.size() - 1) {
			currentPage++;
			smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
		} else if (currentPage == pageOffsets.size() - 1) {
			currentPage = 0;
			smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
		}

	}

	/**
	 * 滚动到上一页
	 */
	private void scrollToPrevPage() {
		/**
		 * 第一页时跳到最后一页
		 */
		LogUtils.log("MyHorScrollView", "currentpage.smoothScrollToPrePage="
				+ currentPage);
		// Example with 3 pages: from page 0 this jumps to index 2; the else-if matches only 0,
		// since currentPage never goes negative.
		if (currentPage > 0) {
			currentPage--;
			smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
		} else if (currentPage == 0) {
			currentPage = pageOffsets.size() - 1;
			smoothScrollTo((Integer) pageOffsets.get(currentPage), 0);
		}
	}

	/**
	 * Runs after every page change; the dot at currentPage gets the light drawable and all others
	 * the black one, so pointViews must hold ImageViews in page order.
	 */
	private void updatePointIndicators() {
		for (int i = 0; i < pointViews.size(); i++) {
			ImageView iv = (ImageView) pointViews.get(i);
			if (i == currentPage) {

				LogUtils.log("MyHorScrollView", "currentPage" + "=" + currentPage);
				iv.setBackgroundResource(R.drawable.lightpoint);
			} else {
				iv.setBackgroundResource(R.drawable.blackpoint);
			}

		}
	}

	public void addPage(GridView view) {
		contentLayout.addView(view);
		// The offset uses the count before the increment, so on a 1080-pixel screen the pages sit
		// at 0, 1080 and 2160.
		pageOffsets.add(pageCount * screenWidth);
		pageCount++;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			LogUtils.log("MyHorScrollView", "getRawX.down=" + ev.getRawX());
			downX = (int) ev.getRawX();
		}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			LogUtils.log("MyHorScrollView", ev.getRawX() + "____downx="
					+ downX + "_abs=" + Math.abs(ev.getRawX() - downX)
					+ "_screenWidth/8=" + screenWidth / 8
					);
			// The threshold is an eighth of the screen width in integer pixels: on a 1080-pixel
			// screen a swipe of 135 pixels or less snaps back, and anything longer changes page.
			if (Math.abs(ev.getRawX() - downX) > screenWidth / 8) {
				LogUtils.log("MyHorScrollView", ev.getRawX() + "____downx="
						+ downX);
				// A positive difference means the finger ended to the right of where it went down.
				if (ev.getRawX() - downX > 0) {// 向右滑动
					scrollToPrevPage();
					updatePointIndicators();

				} else {// 向左滑动
					scrollToNextPage();
					updatePointIndicators();

				}
			} else {// 如果滑动的距离不超过1/8屏幕，则返回当前
				scrollToCurrentPage();
				updatePointIndicators();
			}
		}
			break;
		}
		// The event is always passed on after the paging logic, so children still receive the
		// touch.
		return super.dispatchTouchEvent(ev);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false keeps HorizontalScrollView's own drag handling from running on events
		// delivered here; page moves come from the smoothScrollTo calls.
		return false;
	}

	/**
	 * Both setters replace the same indicator list; the list is kept by reference, not copied.
	 */
	public void setIv_Points(ArrayList points) {
		pointViews = points;
	}

	public void setPointS(ArrayList points) {
		pointViews = points;
	}


}
