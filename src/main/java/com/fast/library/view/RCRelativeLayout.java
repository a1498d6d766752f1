/*
 * A RelativeLayout that clips its children to a rounded rectangle or a circle inside its padding,
 * and can draw a border along that outline. Radii, circle mode and stroke are read once from XML
 * attributes in the constructor. onSizeChanged turns them into a clip path for the current size.
 * dispatchDraw then draws the children into an offscreen layer, strokes the path, and masks the
 * layer with the filled path. The outline therefore follows the size from the most recent
 * onSizeChanged call.
 */
package com.fast.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fast.library.R;

/**
 * An custom RelativeLayout can set round corner ,set view as a circle and set border
 */
public class RCRelativeLayout extends RelativeLayout {
    /**
     * Each corner holds an x radius and then a y radius, eight floats in all, which is the layout
     * Path.addRoundRect takes.
     */
    private float[] cornerRadii = new float[8];  // top-left, top-right, bottom-right, bottom-left

    private int strokeColor;
    private int strokeWidth;
    private boolean roundAsCircle = false;
    /**
     * Distance outside the view's corners used by the extra moveTo points in circle mode.
     */
    private int circleOffset = 10;

    private Path clipPath;
    private Region clipRegion;
    private Paint paint;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Frame_RCRelativeLayout);
        roundAsCircle = typedArray.getBoolean(R.styleable.Frame_RCRelativeLayout_round_as_circle, false);
        strokeColor = typedArray.getColor(R.styleable.Frame_RCRelativeLayout_stroke_color, Color.WHITE);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.Frame_RCRelativeLayout_stroke_width, 0);
        int cornerRadius = typedArray.getDimensionPixelSize(R.styleable.Frame_RCRelativeLayout_round_corner, 0);
        // Each corner-specific attribute falls back to the shared round_corner value, so
        // round_corner=8dp with round_corner_top_left=0 rounds every corner except the top-left.
        int topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.Frame_RCRelativeLayout_round_corner_top_left, cornerRadius);
        int topRightRadius = typedArray.getDimensionPixelSize(R.styleable.Frame_RCRelativeLayout_round_corner_top_right, cornerRadius);
        int bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.Frame_RCRelativeLayout_round_corner_bottom_right, cornerRadius);
        int bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.Frame_RCRelativeLayout_round_corner_bottom_left, cornerRadius);

        cornerRadii[0] = cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = cornerRadii[3] = topRightRadius;
        cornerRadii[4] = cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = cornerRadii[7] = bottomLeftRadius;

        clipPath = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        RectF bound = new RectF();
        bound.left = getPaddingLeft();
        bound.top = getPaddingTop();
        bound.right = width - getPaddingRight();
        bound.bottom = height - getPaddingBottom();
        clipPath.reset();
        if (roundAsCircle) {
            // The radius is half the shorter padded side. For example, a 200x120 view with no
            // padding gets radius 60, centered at (100, 60); the center uses the full size, not
            // the padded box.
            float radius =
                    (bound.width() >= bound.height() ? bound.height() : bound.width()) / 2f;
            PointF center = new PointF(width / 2, height / 2);
            clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
            // These moveTo calls add no line or area; only the circle contour is filled or
            // stroked.
            clipPath.moveTo(-circleOffset, -circleOffset);
            clipPath.moveTo(width + circleOffset, height + circleOffset);
        } else {
            clipPath.addRoundRect(bound, cornerRadii, Path.Direction.CW);
        }

        // The region is bounded by the padded rectangle, so clipRegion covers only the part of the
        // path inside the padding.
        Region clip = new Region((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom);
        clipRegion.setPath(clipPath, clip);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn into their own layer, so the DST_IN mask below erases only this
        // view's pixels outside the path and not whatever lies beneath the view.
        canvas.saveLayer(new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight()), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        if (strokeWidth > 0) {
            // The paint is reused across frames and is left in DST_IN mode by the previous draw,
            // so the mode must be reset before stroking.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // A stroke is centered on the path, and the mask later removes the half that lies
            // outside it; doubling the width leaves strokeWidth pixels visible inside the outline.
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
        }
        // Keep only the content inside the clip path.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The color is reset because the stroke changed it. With DST_IN only alpha matters, and
        // opaque white keeps everything inside the path fully visible.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, paint);
        // Restoring composites the masked layer back onto the canvas.
        canvas.restore();
    }

}
