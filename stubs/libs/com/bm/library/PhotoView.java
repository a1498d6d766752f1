/*
 * Stand-in for the bm PhotoView library (not the original): an ImageView that, once enable() has
 * been called, shows its picture fitted to the view and lets the user zoom it with two
 * fingers or a double tap and pan it while zoomed. Taps and long presses still reach the click
 * listeners. Inside a ViewPager the pager gets the swipe when the picture is not zoomed or is
 * already at its edge. Only the members this app calls are here.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private boolean zoomEnabled;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns zooming on: the picture is fitted into the view and follows pinch, double tap and
     * drag gestures from now on.
     */
    public void enable() {
        if (zoomEnabled) {
            return;
        }
        zoomEnabled = true;
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = currentScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / currentScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                panBy(-dx, -dy);
                return true;
            }
        });
        resetMatrix();
    }

    /**
     * While zooming is on the picture is placed by the zoom matrix, so other scale types (also the
     * FIT_CENTER that setAdjustViewBounds(true) sets) are ignored.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (zoomEnabled && scaleType != ScaleType.MATRIX) {
            return;
        }
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getPointerCount() > 1) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(currentScale() > 1.01f || event.getPointerCount() > 1);
            }
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = currentScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        userMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void panBy(float dx, float dy) {
        RectF before = displayRect();
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
        RectF after = displayRect();
        // Hand the gesture back to a scrolling parent once the picture cannot move sideways.
        ViewParent parent = getParent();
        if (parent != null && before != null && after != null && Math.abs(dx) > Math.abs(dy)
                && Math.abs(after.left - before.left) < 0.5f) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        drawMatrix.mapRect(rect);
        return new RectF(rect);
    }

    /** Keeps the picture centred when smaller than the view and without gaps when larger. */
    private void applyMatrix() {
        RectF r = displayRect();
        if (r != null) {
            float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            if (r.width() <= viewW) {
                dx = (viewW - r.width()) / 2f - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < viewW) {
                dx = viewW - r.right;
            }
            if (r.height() <= viewH) {
                dy = (viewH - r.height()) / 2f - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < viewH) {
                dy = viewH - r.bottom;
            }
            userMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    private void resetMatrix() {
        if (!zoomEnabled) {
            return;
        }
        userMatrix.reset();
        baseMatrix.reset();
        Drawable d = getDrawable();
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewW > 0 && viewH > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.CENTER);
        }
        drawMatrix.set(baseMatrix);
        setImageMatrix(drawMatrix);
    }
}
