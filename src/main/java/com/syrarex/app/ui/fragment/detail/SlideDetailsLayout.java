package com.syrarex.app.ui.fragment.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as this layout: the first child is shown, the second
 * lies below it. Pulling up at the end of the first page past a fifth of the height opens the
 * second page (Status.OPEN); pulling down at the top of the second page closes it again. The
 * listener hears every change of status.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    private static final float SWITCH_PERCENT = 0.2f;
    private static final long DURATION = 300;

    private View mFrontView;
    private View mBehindView;
    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /**
     * How far the pages are moved up: 0 shows the first page, -height the second.
     */
    private float mOffset;
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Shows the second page, animated when smooth is true.
     */
    public void smoothOpen(boolean smooth) {
        moveTo(-getHeight(), Status.OPEN, smooth);
    }

    /**
     * Shows the first page, animated when smooth is true.
     */
    public void smoothClose(boolean smooth) {
        moveTo(0, Status.CLOSE, smooth);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("SlideDetailsLayout needs exactly two children");
        }
        mFrontView = getChildAt(0);
        mBehindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mFrontView.layout(0, 0, width, height);
        mBehindView.layout(0, height, width, height * 2);
        // Keeps the shown page in place when the height changes, unless it is being moved.
        if (!mDragging && (mAnimator == null || !mAnimator.isRunning())) {
            setOffset(mStatus == Status.OPEN ? -height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep it, a drag may start from here.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkStartDrag(ev);
                } else {
                    float dy = ev.getY() - mDownY;
                    float base = mStatus == Status.OPEN ? -getHeight() : 0;
                    setOffset(Math.max(-getHeight(), Math.min(0, base + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float moved = mStatus == Status.OPEN ? mOffset + getHeight() : -mOffset;
                    boolean switchPage = moved > getHeight() * SWITCH_PERCENT;
                    if (mStatus == Status.CLOSE) {
                        if (switchPage) smoothOpen(true); else smoothClose(true);
                    } else {
                        if (switchPage) smoothClose(true); else smoothOpen(true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a drag for a vertical move that pulls up at the end of the first page or down at the
     * top of the second.
     */
    private void checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (mStatus == Status.CLOSE && dy < 0
                    && !canScroll(mFrontView, 1, ev.getX(), ev.getY() - mFrontView.getTop() - mOffset)) {
                mDragging = true;
            } else if (mStatus == Status.OPEN && dy > 0
                    && !canScroll(mBehindView, -1, ev.getX(), ev.getY() - mBehindView.getTop() - mOffset)) {
                mDragging = true;
            }
            if (mDragging) {
                mDownY = ev.getY();
            }
        }
    }

    private void moveTo(float target, final Status status, boolean smooth) {
        if (mAnimator != null) {
            // A replaced animation must not report the status it was heading for.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        if (!smooth || getHeight() == 0) {
            setOffset(target);
            changeStatus(status);
            return;
        }
        float distance = Math.abs(target - mOffset);
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration((long) (DURATION * distance / getHeight()));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeStatus(status);
            }
        });
        mAnimator.start();
    }

    private void changeStatus(Status status) {
        if (mStatus != status) {
            mStatus = status;
            if (mListener != null) {
                mListener.onStatucChanged(status);
            }
        }
    }

    private void setOffset(float offset) {
        mOffset = offset;
        mFrontView.setTranslationY(offset);
        mBehindView.setTranslationY(offset);
    }

    /**
     * Whether the view under (x, y) (in v's coordinates), or v itself, can scroll further in the
     * direction (1 down the content, -1 up).
     */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float localX = x + v.getScrollX();
            float localY = y + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float childX = localX - child.getLeft() - child.getTranslationX();
                float childY = localY - child.getTop() - child.getTranslationY();
                if (childX >= 0 && childX < child.getWidth() && childY >= 0 && childY < child.getHeight()
                        && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
