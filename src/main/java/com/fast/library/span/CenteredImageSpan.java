/*
 * Image span that sizes and draws its drawable so it sits vertically centred in the line rather
 * than on the baseline.
 */
package com.fast.library.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Desc: 设置ImageSpan的时候须要设置位置居中,否则默认是底部对齐
 */

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 获取字体的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Grows the line metrics around the image: e.g. font height 40 and image height 60
            // give m = 10, ascent -40 and descent 20, a 60-pixel span centred a quarter font
            // height above the baseline.
            int m = fontHeight / 4;
            int top = drHeight / 2 + m;
            int bottom = drHeight / 2 - m;
            fm.ascent = -top;
            fm.descent = bottom;
            fm.bottom = bottom;
            fm.top = -top;
        }
        // The width is the bounds' right edge, which equals the image width when the bounds start
        // at 0.
        return rect.right;
    }


    /**
     * 把图片在 top 与 bottom 之间垂直居中绘制
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres using bounds.bottom as the image height: line top 0, bottom 60 and image height
        // 40 give an offset of 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
