/*
 * Shows a drawable through a matrix so it can be pinch-zoomed and dragged behind a square crop
 * frame. On the first global layout with a drawable, onGlobalLayout centres the image, scales it
 * to fit the frame and derives the min, mid and max zoom from that fit. onTouch feeds the gesture
 * detector first and, when that detector does not claim the event, runs the scale detector and a
 * drag that follows the centre of all fingers. After every scale or drag, constrainMatrix pushes
 * the image back so it covers the frame on each axis where it is large enough. getCropInfo maps
 * the frame back into bitmap pixels.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pelrazo.callback.CodeCallback;
import com.pelrazo.model.GridCell;
import com.pelrazo.utils.LogUtils;

public class SFClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String LOG_TAG = SFClipZoomImageView.class.getSimpleName();
    /**
     * Compared in isBeyondTouchSlop; while it holds its default of 0, every move starts the drag.
     */
    private int touchSlop;
    /**
     * lastCenterX and lastCenterY are the finger centroid from the previous event; downX and downY
     * are the first finger's position at ACTION_DOWN and are used only for tap detection.
     */
    private float lastCenterX, lastCenterY, downX, downY;
    private boolean moveStarted;
    boolean dragActive;
    /**
     * Pointer count from the previous event; a change re-bases the drag centre so that adding or
     * lifting a finger does not make the image jump.
     */
    private int lastPointerCount;
    float minScale = 1.0f;
    /**
     * Each view's zoom limits; its initial fit overwrites them.
     */
    public float maxScale = 4.0f;
    /**
     * Set to twice minScale by the initial fit.
     */
    float midScale = 2f;
    /**
     * True until onGlobalLayout has fitted a drawable; reset sets it again.
     */
    private boolean needsInitialFit = true;
    /**
     * verticalPadding is computed in onGlobalLayout so that the frame inside both paddings is
     * square.
     */
    private int horizontalPadding, verticalPadding;
    /**
     * Scratch buffer reused by getScale so it can read the matrix without allocating.
     */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector = null;
    private GestureDetector gestureDetector;
    /**
     * The single matrix that every zoom and pan step composes into; each change here is followed
     * by setImageMatrix to show it.
     */
    final Matrix imageMatrix = new Matrix();
    CodeCallback downCheckListener;
    int type;

    public SFClipZoomImageView(Context context) {
        this(context, null);
    }

    public SFClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with imageMatrix instead of fitting the
        // drawable itself.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new SFClipZoomDoubleTapListener(this));
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    /**
     * Euclidean length of the centre's movement compared with touchSlop; for example, dx 3 and dy
     * 4 give 5.
     */
    private boolean isBeyondTouchSlop(float dx, float dy) {

        return Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
    }

    /**
     * Only axes where the image is at least as large as the frame are corrected, and a smaller
     * axis is left where it is; the 0.01 tolerance absorbs float error after scaling. Example:
     * with a frame from 60 to 1020 and the image's left edge at 100, deltaX is -40, which moves
     * that edge back to 60.
     */
    final void constrainMatrix() {
        RectF rect = getMatrixRectF();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float deltaX = 0, deltaY = 0;
        if (rect.width() + 0.01 >= viewWidth - horizontalPadding * 2) {
            if (rect.left > horizontalPadding) {
                deltaX = -rect.left + horizontalPadding;
            }
            if (rect.right < viewWidth - horizontalPadding) {
                deltaX = viewWidth - horizontalPadding - rect.right;
            }
        }
        if (rect.height() + 0.01 >= viewHeight - verticalPadding * 2) {
            if (rect.top > verticalPadding) {
                deltaY = -rect.top + verticalPadding;
            }
            if (rect.bottom < viewHeight - verticalPadding) {
                deltaY = viewHeight - verticalPadding - rect.bottom;
            }
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Drawable bounds in view coordinates after imageMatrix is applied; the rect stays empty when
     * there is no drawable.
     */
    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Returns only the x scale; every scale applied in this class uses equal x and y factors, so
     * it stands for both axes.
     */
    public final float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so the initial fit runs once the view has a size.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes keep calling this; the flag makes the fit happen once, and it stays
        // pending for as long as there is no drawable.
        if (needsInitialFit) {
            Drawable d = getDrawable();
            if (d != null) {
                float scale = 1.0f;
                // Makes the frame square. Example: a 1080x1920 view with 180-px horizontal padding
                // has a 720-px frame, and the vertical padding is (1920 - 720) / 2 = 600.
                verticalPadding = ((getHeight() - (getWidth() - horizontalPadding * 2)) / 2);
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                int drawableWidth = d.getIntrinsicWidth();
                int drawableHeight = d.getIntrinsicHeight();

                // 如果是宽度过小
                if ((drawableWidth < getWidth() - horizontalPadding * 2)
                        && (drawableHeight > getHeight() - verticalPadding * 2)) {
                    scale = ((getWidth() * 1.0f) - horizontalPadding * 2) / drawableWidth;
                }
                // 如果高度过小
                if ((drawableHeight < getHeight() - verticalPadding * 2)
                        && (drawableWidth > getWidth() - horizontalPadding * 2)) {
                    scale = ((getHeight() * 1.0f) - verticalPadding * 2) / drawableHeight;
                }
                // 如果宽度和高度都过小
                if ((drawableWidth < getWidth() - horizontalPadding * 2)
                        && (drawableHeight < getHeight() - verticalPadding * 2)) {
                    scale = Math.max((getWidth() * 1.0f - horizontalPadding * 2) / drawableWidth,
                            ((1.0f * getHeight()) - verticalPadding * 2) / drawableHeight);
                }
                // The zoom range is relative to the fit: with a fit of 1.44, mid becomes 2.88 and
                // max 5.76.
                minScale = scale;
                midScale = minScale * 2;
                maxScale = minScale * 4;
                // Centres the drawable at its natural size first, then scales about the view
                // centre so it stays centred; the integer division drops odd half-pixels.
                imageMatrix.postTranslate((viewWidth - drawableWidth) / 2, (viewHeight - drawableHeight) / 2);
                imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
                setImageMatrix(imageMatrix);
                needsInitialFit = false;

            }
        }

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        // Ignores pinches that push past a limit already reached, for example zooming in while
        // already at maxScale.
        if ((getDrawable() != null)
                && (((scale < maxScale) && (scaleFactor > 1.0f)) || ((scale > minScale) && (scaleFactor < 1.0f)))) {
            // Clamps the factor so the result lands exactly on a limit: at scale 3 with max 4, a
            // factor of 1.5 becomes 4 / 3.
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }

            if (((scaleFactor * scale)) > maxScale) {
                scaleFactor = maxScale / scale;
            }

            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            constrainMatrix();
            setImageMatrix(imageMatrix);
        }
        // Returning true tells the detector the change was used, so each later call reports the
        // change since the previous one.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the scale gesture continue into onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events the GestureDetector consumes, such as a handled double tap, skip the scale and
        // drag handling.
        if (!gestureDetector.onTouchEvent(event)) {
            scaleDetector.onTouchEvent(event);
            float x = 0, y = 0;
            final int pointerCount = event.getPointerCount(); // 当前几个手指
            // 得到多个手指的中心点
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }

            x = x / pointerCount;
            y = y / pointerCount;

            // A finger added or lifted restarts the slop check and re-bases the centre, so the
            // centroid's sudden shift is not applied as a drag.
            if (pointerCount != lastPointerCount) {
                moveStarted = false;
                lastCenterX = x;
                lastCenterY = y;
            }

            lastPointerCount = pointerCount;

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Uses the first pointer's position, unlike the drag, which uses the centroid.
                downX = event.getX();
                downY = event.getY();
                LogUtils.log(LOG_TAG, "SFClip.clickX="+downX+"__y="+downY);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastCenterX;
                float dy = y - lastCenterY;

                if (!moveStarted) {
                    moveStarted = isBeyondTouchSlop(dx, dy);
                }

                // Each axis moves only when the image is wider or taller than the frame on that
                // axis; a smaller axis stays put.
                if (moveStarted && (getDrawable() != null)) {
                    RectF rect = getMatrixRectF();
                    dx = 0;
                    dy = 0;
                    if (rect.width() <= getWidth() - horizontalPadding * 2) {
                        dx = 0;
                    } else {
                        dx = x - lastCenterX;
                    }

                    if (rect.height() <= getHeight() - verticalPadding * 2) {
                        dy = 0;
                    } else {
                        dy = y - lastCenterY;
                    }
                    imageMatrix.postTranslate(dx, dy);
                    constrainMatrix();
                    setImageMatrix(imageMatrix);
                }
                // Updated on every move, even before the slop is passed, so the slop test compares
                // movement between consecutive events.
                lastCenterX = x;
                lastCenterY = y;
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.log(LOG_TAG, "SFClip.up.x="+event.getX()+"__up.y="+event.getY());
                // A release within 15 px of the down point on both axes counts as a tap; a single
                // one reports code 0 once the gesture detector confirms it is no double tap.
                // It resets the pointer count too, so the next gesture starts from its own centre.
                if(Math.abs(event.getX()-downX)<=15 && Math.abs(event.getY()-downY)<=15){
                    LogUtils.log(LOG_TAG, "SFClip.up.this is down.up");
                    lastPointerCount = 0;
                    return false;
                }
            // An up that moved more than 15 px on either axis falls through into this cancel
            // handling.
            case MotionEvent.ACTION_CANCEL:
                LogUtils.log(LOG_TAG, "SFClip.cancel="+pointerCount);
                lastPointerCount = 0;
                break;
            }
        }
        // Every event except a tap's up returns true, so this view keeps receiving the gesture.
        return true;
    }
    public void setDownCheck(CodeCallback listener){
        downCheckListener = listener;
    }
    /**
     * Must be set before the first layout, since onGlobalLayout derives verticalPadding and the
     * fit from it.
     */
    public void setHorizontalPadding(int pad){
        horizontalPadding = pad;
    }

    /**
     * The square inside the paddings, in pixels of the shown bitmap of the given size.
     */
    public GridCell getCropInfo(int bitmapWidth, int bitmapHeight) {
        RectF rect = getMatrixRectF();
        // View pixels per bitmap pixel; the drawable's size may differ from the bitmap's.
        float scaleX = rect.width() / bitmapWidth;
        float scaleY = rect.height() / bitmapHeight;
        // Example: frame edge at 60, image left at -140 and scaleX 2 give x = (60 + 140) / 2 = 100
        // bitmap pixels; Math.max keeps x at 0 when the image starts inside the frame.
        int x = (int) Math.max(0, (horizontalPadding - rect.left) / scaleX);
        int y = (int) Math.max(0, (verticalPadding - rect.top) / scaleY);
        // The frame's size converted to bitmap pixels; it depends on the view size and zoom, not
        // on where the image sits.
        int width = (int) ((getWidth() - horizontalPadding * 2) / scaleX);
        int height = (int) ((getHeight() - verticalPadding * 2) / scaleY);
        return new GridCell(new RectF(x, y, x + width, y + height), x, y, width, height);
    }

    /**
     * Drops zoom and pan and fits the current drawable again.
     */
    public void reset() {
        // The matrix is cleared first because onGlobalLayout posts its translate and scale onto
        // whatever the matrix already holds.
        imageMatrix.reset();
        needsInitialFit = true;
        onGlobalLayout();
    }

    /**
     * The picture type being clipped (as in AppUtils.getPicDirByType).
     */
    public void setType(int type) {
        this.type = type;
    }
}
