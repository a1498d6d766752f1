/*
 * Stand-in for com.yanzhenjie:loading's LoadingView (not the original; loading 1.0.0 is left out of
 * the build): a busy indicator of three dots, one per colour, that take turns growing while the
 * view is shown and attached. The colours are set with setCircleColors (called by the app and by
 * recyclerview-swipe's DefaultLoadMoreView). Only the members this app and recyclerview-swipe call
 * are here.
 */
package com.yanzhenjie.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors = {0xFFFF4081, 0xFF3F51B5, 0xFF00BCD4};
    private ValueAnimator animator;
    private float phase;
    /** Set while the window is reported hidden (onWindowVisibilityChanged). */
    private boolean windowHidden;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int colorStart, int colorMiddle, int colorEnd) {
        colors[0] = colorStart;
        colors[1] = colorMiddle;
        colors[2] = colorEnd;
        invalidate();
    }

    private void updateAnimation() {
        boolean run = isShown() && !windowHidden;
        if (run && animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(900);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else if (!run && animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowHidden = visibility != VISIBLE;
        updateAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (36 * density + 0.5f) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (24 * density + 0.5f) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float slot = w / 3f;
        float maxR = Math.min(slot, h) / 2f * 0.85f;
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < 3; i++) {
            // The dot whose turn it is is full size; the others shrink to half.
            float p = (phase * 3f - i + 3f) % 3f;
            float grow = p < 1f ? (float) Math.sin(Math.PI * p) : 0f;
            paint.setColor(colors[i]);
            canvas.drawCircle(getPaddingLeft() + slot * i + slot / 2f, cy, maxR * (0.5f + 0.5f * grow), paint);
        }
    }
}
