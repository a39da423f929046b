/*
 * A ListView whose rows can be swiped sideways off screen; once a row has slid away, the owner
 * gets its position and direction. dispatchTouchEvent records the row under each down and turns on
 * sliding when a move is fast or clearly horizontal; onTouchEvent then scrolls that row's content
 * with the finger and, on release, flings it out or settles it. A Scroller animates the slide,
 * computeScroll applies each step, and when the slide finishes the row is reset and the listener
 * is called. The VelocityTracker is created on down and released on up.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

public class SlideCutListView extends ListView {
	/**
	 * RemoveListener
	 */
	private SwipeListener removeListener;

	/**
	 * Max slide delta x
	 */
	private int screenWidth;

	/**
	 * Item Head View
	 */
	private View slidingView;

	/**
	 * Mark is swiping?
	 */
	private boolean isSliding = false;

	/**
	 * The direction for deleting item.
	 */
	private SwipeDirection slideDirection;

	/**
	 * Touch-down item position and coordinates.
	 */
	private int downPosition, downX, downY;

	private Scroller scroller;

	private VelocityTracker velocityTracker;

	/**
	 * The system touch slop in pixels, scaled for screen density.
	 */
	private int touchSlop;

	public SlideCutListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Swipe the item to Left_Direction
	 */
	private void slideOutLeft() {
		slideDirection = SwipeDirection.LEFT;
		// Scroll x grows as the content moves left, so the row animates to +screenWidth and the
		// duration in ms equals the distance in pixels: width 1080 and scrollX 300 give 780 px
		// over 780 ms.
		int swipeDistance = screenWidth - slidingView.getScrollX();

		scroller.startScroll(slidingView.getScrollX(), 0, swipeDistance, 0,
				Math.abs(swipeDistance));
		postInvalidate();
	}

	/**
	 * Swipe the item to Right_Direction
	 */
	private void slideOutRight() {
		slideDirection = SwipeDirection.RIGHT;
		// Example: width 1080 and scrollX -200 give a distance of 880, scrolled by -880 so the row
		// ends at -1080.
		int swipeDistance = screenWidth + slidingView.getScrollX();

		scroller.startScroll(slidingView.getScrollX(), 0, -swipeDistance, 0,
				Math.abs(swipeDistance));
		postInvalidate();

	}

	private void settleSlide() {
		// Past a third of the width the slide completes. With 1080 px, scrollX 360 slides out
		// left, while 359 snaps straight back without animation or a listener call.
		if (slidingView.getScrollX() >= screenWidth / 3) {
			slideOutLeft();
		} else if (slidingView.getScrollX() <= -screenWidth / 3) {
			slideOutRight();
		} else {
			slidingView.scrollTo(0, 0);
		}
	}

	private int getScrollVelocity() {
		// A unit of 1000 gives pixels per second; a positive value means the finger moved right.
		velocityTracker.computeCurrentVelocity(1000);
		return (int) velocityTracker.getXVelocity();
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	@Override
	public void computeScroll() {
		// Called while drawing; postInvalidate keeps frames coming until the Scroller finishes.
		// The row is scrolled back to 0 before the listener runs, so the view is in place when the
		// listener changes the data.
		if (scroller.computeScrollOffset()) {
			slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished()) {
				if (removeListener == null) {
					// A completed slide needs setRemoveListener to have been called; otherwise it
					// throws here.
					throw new NullPointerException(
							"RemoveListener is null, we should called setRemoveListener()");
				}
				slidingView.scrollTo(0, 0);
				removeListener.onSwipe(slideDirection, downPosition);
			}
		}
	}

	/**
	 * Scroll the listView item when MotionEvent trigged
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			trackVelocity(event);
			// While an animation is running, a new down passes through without retargeting
			// slidingView, so the running slide keeps its row and position.
			if (!scroller.isFinished()) {
				return super.dispatchTouchEvent(event);
			}
			downX = (int) event.getX();
			downY = (int) event.getY();
			downPosition = pointToPosition(downX, downY);
			// A down on no row leaves slidingView unchanged; onTouchEvent checks downPosition and
			// skips sliding.
			if (downPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(event);
			}
			// The child index is relative to the first visible row, because ListView only holds
			// views for visible rows.
			slidingView = getChildAt(downPosition - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			int velocityX = getScrollVelocity();
			// Sliding starts on a move faster than 600 px/s, or one past the slop horizontally
			// while still inside it vertically; once set, isSliding stays true until the up in
			// onTouchEvent.
			if (Math.abs(velocityX) > 600
					|| ((Math.abs(event.getX() - downX) > touchSlop) && (Math
							.abs(event.getY() - downY) < touchSlop))) {
				isSliding = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// The release is handled first, so a sliding row still reads the gesture's velocity.
			boolean handled = super.dispatchTouchEvent(event);
			recycleVelocityTracker();
			return handled;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The row follows the finger by the x change since the last event, which is why downX is
		// overwritten on every move.
		if (isSliding && downPosition != AdapterView.INVALID_POSITION) {
			trackVelocity(event);
			int action = event.getAction();
			int x = (int) event.getX();
			int deltaX, velocityX;
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				// A finger moving left gives a positive deltaX, which scrolls the content left.
				deltaX = downX - x;
				downX = x;
				slidingView.scrollBy(deltaX, 0);
				break;
			case MotionEvent.ACTION_UP:
				velocityX = getScrollVelocity();
				// A fast fling beats position: above 600 px/s to the right, the row slides out
				// right whatever its current offset.
				if (velocityX > 600) {
					slideOutRight();
				} else if (velocityX < -600) {
					slideOutLeft();
				} else {
					settleSlide();
				}
				recycleVelocityTracker();
				isSliding = false;
				break;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Set swipe listener
	 */
	public void setRemoveListener(SwipeListener listener) {
		removeListener = listener;
	}
}
