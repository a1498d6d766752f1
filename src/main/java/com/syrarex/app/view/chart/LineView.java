/*
 * Gives each point a fixed-width column and scales every value against the largest one, so that
 * value sits at chartTop and zero or less at chartBottom. onMeasure widens the view to hold all
 * columns. onDraw paints the grid and labels, the optional average line, the polyline, the circles
 * and, last, the popup for mSelected. onTouchEvent turns a tap into a new selected index. The
 * style setters store their value and return this, so calls can be chained; setData returns
 * nothing.
 */
package com.syrarex.app.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * A line chart drawn on a Canvas. Each LineBean gets a column of backgroundGridWidth pixels with a
 * vertical grid line, its label under the column and a point joined to its neighbours; the view is
 * as wide as its columns (at least its parent's width), so it scrolls inside a
 * HorizontalScrollView. With drawDotLine a dotted line marks the daily average. One point is
 * selected (the last one after setData, or the one tapped) and shows its float text in a popup.
 */
public class LineView extends View {

    /**
     * Never null: setData swaps in an owned copy, so onMeasure and onDraw read its size without
     * checks.
     */
    private ArrayList<LineBean> mData = new ArrayList<>();
    /**
     * Index of the highlighted point. It is -1 only for empty data, because setData picks size - 1
     * and a tap clamps into range.
     */
    private int mSelected = -1;

    /**
     * In pixels. The setter keeps it at least 1, and onTouchEvent divides by it.
     */
    private int mGridWidth;
    /**
     * Already in pixels, because both paths run sp() before storing. onDraw sets it on the label
     * paint each frame.
     */
    private int mBottomTextSize;
    private int mLineColor = Color.WHITE;
    private int mBigCircleColor = Color.WHITE;
    private int mSmallCircleColor = Color.RED;
    private int mPopupColor = 0x88000000;
    private int mBackgroundLineColor = 0x88FFFFFF;
    private boolean mDrawDotLine;

    /**
     * onDraw sets each paint's color from the color fields on every draw, so the color setters
     * never touch the paints.
     */
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPopupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPopupTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by the average line, the polyline and the popup pointer; each use resets it first.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    private final float mDensity;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGridWidth = dp(60);
        mBottomTextSize = sp(12);

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(2));
        mGridPaint.setStyle(Paint.Style.STROKE);
        // Below density 1, dp(0.5f) rounds to 0, so the grid stroke is held at 1px.
        mGridPaint.setStrokeWidth(Math.max(1, dp(0.5f)));
        mDotPaint.setStyle(Paint.Style.STROKE);
        mDotPaint.setStrokeWidth(dp(1));
        // Average-line dashes and gaps are each 4dp long.
        mDotPaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(4)}, 0));
        mCirclePaint.setStyle(Paint.Style.FILL);
        mBottomTextPaint.setTextAlign(Paint.Align.CENTER);
        mPopupTextPaint.setColor(Color.WHITE);
        mPopupTextPaint.setTextAlign(Paint.Align.CENTER);
        mPopupTextPaint.setTextSize(sp(11));
    }

    /**
     * Width in pixels of each point's column.
     */
    public LineView setBackgroundGridWidth(int width) {
        mGridWidth = Math.max(1, width);
        requestLayout();
        return this;
    }

    /**
     * Size of the labels under the columns, in sp.
     */
    public LineView setBottomTextSize(int sp) {
        mBottomTextSize = sp(sp);
        requestLayout();
        return this;
    }

    /**
     * Color of the line and the labels.
     */
    public LineView setLineColor(int color) {
        mLineColor = color;
        invalidate();
        return this;
    }

    public LineView setBigCircleColor(int color) {
        mBigCircleColor = color;
        invalidate();
        return this;
    }

    public LineView setSmallCircleColor(int color) {
        mSmallCircleColor = color;
        invalidate();
        return this;
    }

    public LineView setPopupColor(int color) {
        mPopupColor = color;
        invalidate();
        return this;
    }

    /**
     * Color of the grid lines and the average line.
     */
    public LineView setBackgroundLineColor(int color) {
        mBackgroundLineColor = color;
        invalidate();
        return this;
    }

    /**
     * Whether the dotted line at the daily average is drawn.
     */
    public LineView setDrawDotLine(boolean drawDotLine) {
        mDrawDotLine = drawDotLine;
        invalidate();
        return this;
    }

    /**
     * Charts the points in list order, left to right, and selects the last one.
     */
    public void setData(ArrayList<LineBean> data) {
        // A copy, so later edits to the caller's list do not reach the chart. Null charts nothing.
        mData = data == null ? new ArrayList<LineBean>() : new ArrayList<>(data);
        // An empty list gives -1, which onDraw's range check treats as no selection.
        mSelected = mData.size() - 1;
        // The width depends on the point count, so a new measure is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width, as inside a HorizontalScrollView, the screen width becomes
        // the floor.
        int minWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        // Once the parent has been laid out, its width replaces that floor, so a few points still
        // fill the visible area. On the first pass its width is 0, so the spec is used.
        if (getParent() instanceof View && ((View) getParent()).getWidth() > 0) {
            minWidth = ((View) getParent()).getWidth();
        }
        // Example at density 2 with no padding: 8 columns of 120px need 960px, so on a 720px
        // parent the view is 960px and scrolls. With 5 columns (600px) it stays 720px.
        int width = Math.max(minWidth, mGridWidth * mData.size() + getPaddingLeft() + getPaddingRight());
        // Only an exact height is honoured; any other mode gets 200dp.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : dp(200);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mData.size();
        if (size == 0) {
            return;
        }
        mBottomTextPaint.setTextSize(mBottomTextSize);
        Paint.FontMetrics bottomFm = mBottomTextPaint.getFontMetrics();
        Paint.FontMetrics popupFm = mPopupTextPaint.getFontMetrics();
        float popupLine = popupFm.descent - popupFm.ascent;

        // Space above the plot fits three popup lines plus 16dp, so the top point's popup can sit
        // above it. The space below fits one label line plus 12dp.
        float chartTop = getPaddingTop() + popupLine * 3 + dp(16);
        float chartBottom = getHeight() - getPaddingBottom() - (bottomFm.descent - bottomFm.ascent) - dp(12);
        // When the view is too short for both margins, the top margin shrinks to 8dp.
        if (chartBottom <= chartTop) {
            chartTop = getPaddingTop() + dp(8);
        }

        float max = 0;
        float sum = 0;
        for (LineBean bean : mData) {
            max = Math.max(max, bean.getValue());
            sum += bean.getValue();
        }
        // If every value is zero or negative, max would divide by zero, so it becomes 1 and valueY
        // puts every point on chartBottom.
        if (max <= 0) {
            max = 1;
        }

        // grid and labels
        mGridPaint.setColor(mBackgroundLineColor);
        mBottomTextPaint.setColor(mLineColor);
        // Ascent is negative, so the top of the label text sits 8dp below chartBottom.
        float labelBaseline = chartBottom + dp(8) - bottomFm.ascent;
        for (int i = 0; i < size; i++) {
            float x = columnX(i);
            canvas.drawLine(x, chartTop, x, chartBottom, mGridPaint);
            String label = mData.get(i).getBottomText();
            if (label != null) {
                canvas.drawText(label, x, labelBaseline, mBottomTextPaint);
            }
        }
        canvas.drawLine(getPaddingLeft(), chartBottom, getWidth() - getPaddingRight(), chartBottom, mGridPaint);

        // daily average
        if (mDrawDotLine) {
            // Every value goes into the average. Example: values 2, 4 and 6 with max 6 average 4,
            // so the line sits two thirds of the plot height above chartBottom.
            float avgY = valueY(sum / size, max, chartTop, chartBottom);
            mDotPaint.setColor(mBackgroundLineColor);
            mPath.reset();
            mPath.moveTo(getPaddingLeft(), avgY);
            mPath.lineTo(getWidth() - getPaddingRight(), avgY);
            canvas.drawPath(mPath, mDotPaint);
        }

        // line
        mLinePaint.setColor(mLineColor);
        mPath.reset();
        for (int i = 0; i < size; i++) {
            float x = columnX(i);
            float y = valueY(mData.get(i).getValue(), max, chartTop, chartBottom);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mLinePaint);

        // points
        for (int i = 0; i < size; i++) {
            float x = columnX(i);
            float y = valueY(mData.get(i).getValue(), max, chartTop, chartBottom);
            // A big circle with a smaller one on top in the other colour. The selected point uses
            // radii of 6dp and 3dp instead of 4dp and 2dp.
            mCirclePaint.setColor(mBigCircleColor);
            canvas.drawCircle(x, y, dp(i == mSelected ? 6 : 4), mCirclePaint);
            mCirclePaint.setColor(mSmallCircleColor);
            canvas.drawCircle(x, y, dp(i == mSelected ? 3 : 2), mCirclePaint);
        }

        if (mSelected >= 0 && mSelected < size) {
            // Drawn last, so the popup covers the line and the circles under it.
            drawPopup(canvas, mSelected, valueY(mData.get(mSelected).getValue(), max, chartTop, chartBottom), popupFm);
        }
    }

    /**
     * The selected point's float text in a rounded box above the point (below it when there is no
     * room above), with a small pointer.
     */
    private void drawPopup(Canvas canvas, int index, float pointY, Paint.FontMetrics fm) {
        String text = mData.get(index).getFloatText();
        // A point without float text shows no popup, even when selected.
        if (text == null || text.length() == 0) {
            return;
        }
        // The box is as wide as the widest line, and each line is centred in it.
        String[] lines = text.split("\n");
        float lineHeight = fm.descent - fm.ascent;
        float textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, mPopupTextPaint.measureText(line));
        }
        float padding = dp(6);
        float arrow = dp(5);
        float boxWidth = textWidth + padding * 2;
        float boxHeight = lineHeight * lines.length + padding * 2;
        float x = columnX(index);
        // The box is centred on the column, then held inside the view. Example: a 100px box at
        // x=30 would start at -20, so it moves to 0 while the pointer stays at 30.
        float left = Math.max(0, Math.min(getWidth() - boxWidth, x - boxWidth / 2));
        // The box goes above only if it, the pointer and an 8dp gap all fit between the point and
        // the view's top edge. Otherwise it goes below the point.
        boolean above = pointY - dp(8) - arrow - boxHeight >= 0;
        float top = above ? pointY - dp(8) - arrow - boxHeight : pointY + dp(8) + arrow;
        mRect.set(left, top, left + boxWidth, top + boxHeight);
        mPopupPaint.setColor(mPopupColor);
        canvas.drawRoundRect(mRect, dp(4), dp(4), mPopupPaint);
        mPath.reset();
        // The triangle hangs from the box edge that faces the point, with its tip toward the
        // point.
        if (above) {
            mPath.moveTo(x - arrow, mRect.bottom);
            mPath.lineTo(x + arrow, mRect.bottom);
            mPath.lineTo(x, mRect.bottom + arrow);
        } else {
            mPath.moveTo(x - arrow, mRect.top);
            mPath.lineTo(x + arrow, mRect.top);
            mPath.lineTo(x, mRect.top - arrow);
        }
        mPath.close();
        canvas.drawPath(mPath, mPopupPaint);
        float centerX = mRect.centerX();
        // Ascent is negative, so the first line's text box starts padding below the box top. Each
        // later line moves down one line height.
        float baseline = mRect.top + padding - fm.ascent;
        for (String line : lines) {
            canvas.drawText(line, centerX, baseline, mPopupTextPaint);
            baseline += lineHeight;
        }
    }

    /**
     * A tap selects the column under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // It is a tap only if the touch ends within the slop of where it began on both
                // axes, so a drag does not change the selection.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop
                        && !mData.isEmpty()) {
                    // Example with no padding, no offset and 120px columns: x=250 gives 250/120,
                    // which is 2, the third column. Taps left of right-aligned columns give a
                    // negative quotient, and the cast or the clamp turns it into 0.
                    int index = (int) ((event.getX() - getPaddingLeft() - startOffset()) / mGridWidth);
                    index = Math.max(0, Math.min(mData.size() - 1, index));
                    if (index != mSelected) {
                        mSelected = index;
                        invalidate();
                    }
                    // Runs even when the same column is tapped again, so click listeners and
                    // accessibility services see every tap.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Columns are right-aligned when they do not fill the width, so the newest point sits at the
     * right edge.
     */
    private float startOffset() {
        // Example: 720px of content with 4 columns of 120px leaves 240px before the first column.
        // Once the columns fill or overflow the width, the result is 0.
        float content = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, content - mGridWidth * mData.size());
    }

    private float columnX(int index) {
        // The centre of the column. Example: index 2 with 120px columns and no padding or offset
        // gives 2×120+60 = 300px.
        return getPaddingLeft() + startOffset() + mGridWidth * index + mGridWidth / 2f;
    }

    private float valueY(float value, float max, float top, float bottom) {
        // A linear map from value to y, with values below zero held at bottom. Example: value 3 of
        // max 6 on a plot from 100 to 500 gives 500 − 400×0.5 = 300.
        return bottom - (bottom - top) * Math.max(0, value) / max;
    }

    private int dp(float dp) {
        // Adds half before truncating, so positive sizes round to the nearest pixel.
        return (int) (dp * mDensity + 0.5f);
    }

    private int sp(float sp) {
        // Truncates instead of rounding, so the fraction of a pixel is dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
