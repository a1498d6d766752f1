/*
 * Draws the image as usual, then paints a filled rounded badge with the bold word TOP over its top
 * left corner, but only while the flag is set. setTop and remove change the flag and invalidate
 * only when it actually changes, so calling either twice costs no extra redraw. The badge is sized
 * from the measured text on every draw, so it follows the text paint's size.
 */
package com.syrarex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Product picture that can carry a "TOP" badge in its top left corner, for products pinned to the
 * top of a shop. setTop shows the badge and remove hides it.
 */
public class ProductImageView extends AppCompatImageView {

    private static final String TOP_TEXT = "TOP";

    private boolean mTop;
    private Paint mBadgePaint;
    private Paint mTextPaint;
    private RectF mBadgeRect = new RectF();

    public ProductImageView(Context context) {
        this(context, null);
    }

    public ProductImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgePaint.setColor(Color.parseColor("#f54b37"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setFakeBoldText(true);
        // Ten sp turned into pixels, so the badge text follows the user's font scale.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * Shows the badge.
     */
    public void setTop() {
        if (!mTop) {
            mTop = true;
            invalidate();
        }
    }

    /**
     * Hides the badge.
     */
    public void remove() {
        if (mTop) {
            mTop = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mTop) {
            return;
        }
        // Example at density 2: padH is 10px and padV 4px, so a word 40px wide with a 26px line
        // gives a badge 60 by 34 px.
        float density = getResources().getDisplayMetrics().density;
        float padH = 5 * density;
        float padV = 2 * density;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textWidth = mTextPaint.measureText(TOP_TEXT);
        float textHeight = fm.descent - fm.ascent;
        mBadgeRect.set(0, 0, textWidth + padH * 2, textHeight + padV * 2);
        canvas.drawRoundRect(mBadgeRect, 2 * density, 2 * density, mBadgePaint);
        // Ascent is negative, so this baseline puts the top of the text's line box padV below the
        // badge's top edge.
        canvas.drawText(TOP_TEXT, padH, padV - fm.ascent, mTextPaint);
    }
}
