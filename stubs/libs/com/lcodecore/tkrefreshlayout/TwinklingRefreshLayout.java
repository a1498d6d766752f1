/*
 * Stand-in for tkrefreshlayout's TwinklingRefreshLayout (not the original): wraps one content view
 * (usually a list). Pulling down when the content is at its top drags it down over a header with a
 * spinner; released past the header height it refreshes (onRefresh) until finishRefreshing().
 * Pulling up when the content is at its bottom does the same with a footer and onLoadMore until
 * finishLoadmore. startRefresh() opens the header and refreshes without a pull. The listener
 * is a RefreshListenerAdapter. Only the members this app calls are here.
 */
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;
    private static final int SETTLING = 5;

    private final int touchSlop;
    private final int headerHeight;
    private final FrameLayout header;
    private final FrameLayout footer;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private int state = IDLE;
    private float offset;
    private float downX;
    private float downY;
    private float dragStartY;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        header = spinnerBox(context);
        footer = spinnerBox(context);
    }

    private FrameLayout spinnerBox(Context context) {
        FrameLayout box = new FrameLayout(context);
        int size = headerHeight / 2;
        box.addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
        box.setVisibility(INVISIBLE);
        return box;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachSpinners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachSpinners();
    }

    private void attachSpinners() {
        if (header.getParent() == null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
            addView(footer, 1, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM));
            applyOffset();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /** Opens the header and calls onRefresh, as if the user had pulled. */
    public void startRefresh() {
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        state = SETTLING;
        animateTo(headerHeight, true, new Runnable() {
            @Override
            public void run() {
                state = REFRESHING;
                if (listener != null) {
                    listener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /** Closes the header. */
    public void finishRefreshing() {
        if (offset <= 0 && state != REFRESHING) {
            return;
        }
        closeSpinner();
    }

    public void finishLoadmore() {
        if (offset >= 0 && state != LOADING) {
            return;
        }
        closeSpinner();
    }

    private void closeSpinner() {
        state = SETTLING;
        animateTo(0, false, new Runnable() {
            @Override
            public void run() {
                state = IDLE;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || (state != IDLE && state != DRAG_DOWN && state != DRAG_UP)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                state = IDLE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev);
            default:
                return state == DRAG_DOWN || state == DRAG_UP;
        }
    }

    private boolean startDragIfPulled(MotionEvent ev) {
        if (state == DRAG_DOWN || state == DRAG_UP) {
            return true;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View content = content();
        if (dy > 0 && enableRefresh && (content == null || !canScroll(content, -1))) {
            state = DRAG_DOWN;
        } else if (dy < 0 && enableLoadmore && (content == null || !canScroll(content, 1))) {
            state = DRAG_UP;
        } else {
            return false;
        }
        dragStartY = ev.getY();
        return true;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView) && !(view instanceof AbsListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (state != IDLE) {
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != DRAG_DOWN && state != DRAG_UP && (state != IDLE || !startDragIfPulled(event))) {
                    return state == IDLE;
                }
                float pulled = (event.getY() - dragStartY) * 0.5f;
                float max = headerHeight * 2.5f;
                if (state == DRAG_DOWN) {
                    offset = Math.max(0f, Math.min(max, pulled));
                    applyOffset();
                    if (listener != null) {
                        listener.onPullingDown(this, offset / headerHeight);
                    }
                } else {
                    // Pulling up only moves the content and footer here and reports nothing to the
                    // listener. In tkrefreshlayout, the listener also gets onPullingUp with the
                    // footer fraction.
                    offset = Math.min(0f, Math.max(-max, pulled));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (state == DRAG_DOWN) {
            if (offset >= headerHeight) {
                state = SETTLING;
                animateTo(headerHeight, false, new Runnable() {
                    @Override
                    public void run() {
                        state = REFRESHING;
                        if (listener != null) {
                            listener.onRefresh(TwinklingRefreshLayout.this);
                        }
                    }
                });
            } else {
                closeSpinner();
            }
        } else if (state == DRAG_UP) {
            if (-offset >= headerHeight) {
                state = SETTLING;
                animateTo(-headerHeight, false, new Runnable() {
                    @Override
                    public void run() {
                        state = LOADING;
                        if (listener != null) {
                            listener.onLoadMore(TwinklingRefreshLayout.this);
                        }
                    }
                });
            } else {
                closeSpinner();
            }
        }
    }

    /**
     * Moves the content to the given offset; while it moves in the header area the listener gets
     * onPullingDown (opening) or onPullDownReleasing (settling) with the fraction.
     */
    private void animateTo(float target, final boolean opening, final Runnable endAction) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            animator = null;
            endAction.run();
            return;
        }
        final boolean headerZone = offset > 0 || target > 0;
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(Math.max(120, (long) (Math.abs(target - offset) * 300 / headerHeight)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
                // Only movement in the header area reaches the listener. The footer settling back
                // gets no callback here, unlike tkrefreshlayout, which reports it through
                // onPullUpReleasing.
                if (listener != null && headerZone && offset >= 0f) {
                    if (opening) {
                        listener.onPullingDown(TwinklingRefreshLayout.this, offset / headerHeight);
                    } else {
                        listener.onPullDownReleasing(TwinklingRefreshLayout.this, offset / headerHeight);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animator = null;
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    private void applyOffset() {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setTranslationY(offset - headerHeight);
        footer.setTranslationY(offset + headerHeight);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
