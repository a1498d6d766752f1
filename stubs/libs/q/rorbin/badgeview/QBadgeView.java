/*
 * Stand-in for the q.rorbin BadgeView library (not the original): a count badge drawn over a
 * target view. bindTarget puts the target and the badge into a small FrameLayout that takes the
 * target's place in its parent (binding a new badge to the same target replaces the old badge).
 * The badge is a filled red circle or pill with the number in white, placed at the chosen gravity
 * corner of the target, moved inwards by the offset; 0 hides it, and unless exact mode is on,
 * numbers above 99 show as "99+". Only the members this app calls are here.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final Rect textBounds = new Rect();
    private final float density;
    private View target;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetPx;
    private boolean exact;
    private int number;

    public QBadgeView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setFakeBoldText(true);
        offsetPx = 1 * density;
        setWillNotDraw(false);
    }

    /** Container that takes the target's place; it holds the target and its badge. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }

    public QBadgeView bindTarget(View targetView) {
        ViewParent parent = targetView.getParent();
        if (parent instanceof BadgeContainer) {
            BadgeContainer container = (BadgeContainer) parent;
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View child = container.getChildAt(i);
                if (child instanceof QBadgeView && child != this) {
                    container.removeViewAt(i);
                }
            }
            if (getParent() != container) {
                detachFromParent();
                container.addView(this, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            group.removeViewAt(index);
            BadgeContainer container = new BadgeContainer(getContext());
            container.setClipChildren(false);
            container.setClipToPadding(false);
            group.addView(container, index, params);
            container.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            detachFromParent();
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        target = targetView;
        invalidate();
        return this;
    }

    private void detachFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Badge gravity: a Gravity combination such as END | TOP. */
    public QBadgeView setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    /** Offset of the badge from the gravity corner towards the middle of the target. */
    public QBadgeView setGravityOffset(float offset, boolean isDpValue) {
        offsetPx = isDpValue ? offset * density : offset;
        invalidate();
        return this;
    }

    /** Exact mode shows every number in full; otherwise numbers above 99 show as "99+". */
    public QBadgeView setExactMode(boolean isExact) {
        exact = isExact;
        invalidate();
        return this;
    }

    /** The number on the badge; 0 (or less) hides the badge. */
    public QBadgeView setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number <= 0 || target == null) {
            return;
        }
        String text = !exact && number > 99 ? "99+" : String.valueOf(number);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float height = Math.max(textPaint.getTextSize() * 1.5f, 16 * density);
        float width = Math.max(height, textPaint.measureText(text) + height * 0.6f);

        int gravity = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection());
        float left;
        float top;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = target.getLeft() + offsetPx;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = target.getLeft() + (target.getWidth() - width) / 2f;
                break;
            default:
                left = target.getRight() - offsetPx - width;
                break;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = target.getBottom() - offsetPx - height;
                break;
            case Gravity.CENTER_VERTICAL:
                top = target.getTop() + (target.getHeight() - height) / 2f;
                break;
            default:
                top = target.getTop() + offsetPx;
                break;
        }
        badgeRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(badgeRect, height / 2f, height / 2f, backgroundPaint);
        float textX = badgeRect.centerX() - textPaint.measureText(text) / 2f;
        float textY = badgeRect.centerY() + textBounds.height() / 2f;
        canvas.drawText(text, textX, textY, textPaint);
    }
}
