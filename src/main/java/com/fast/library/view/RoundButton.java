/*
 * A text view styled as a button, whose text colors and background shape are generated in code
 * from XML attributes rather than drawable resources. The constructor reads colors, corner radii,
 * stroke and an optional gradient string. refreshStyle then builds a ColorStateList for the text
 * and a StateListDrawable for the background through the ViewDrawables builders. Each public
 * setter changes a field and calls refreshStyle again, so any change rebuilds both the text colors
 * and the background from the current fields.
 */
package com.fast.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fast.library.R;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RoundButton extends AppCompatTextView {

	/**
	 * The raw gradient attribute, for example "#FF0000#00FF00": colors joined by '#', which
	 * getGradientColor parses.
	 */
	private String gradientColors;
	private boolean circle;
	// normal color
	private ColorStateList solidColor;
	private int cornerRadius;
	private ColorStateList strokeColor;
	private int strokeWidth;
	private ViewDrawables.ShapeListener shapeListener;
	// disable color
	private ColorStateList disabledColor;
	/**
	 * Read from rbPressedColor and used as the background's pressed fill, not as a text color.
	 */
	private ColorStateList pressedTextColor;
	private ColorStateList textColor;
	private ColorStateList textPressedColor;

	/**
	 * Per-corner radii. They take effect only while cornerRadius is 0, because createShape prefers
	 * a positive single radius.
	 */
	private int leftTopCorner;
	private int rightTopCorner;
	private int leftBottomCorner;
	private int rightBottomCorner;

	public RoundButton(Context context) {
		this(context, null);
	}

	public RoundButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Frame_RoundButton);
		if (typedArray.hasValue(R.styleable.Frame_RoundButton_rbGradientColor)){
			gradientColors = typedArray.getString(R.styleable.Frame_RoundButton_rbGradientColor);
		}
		// set as a round button
		circle = typedArray.getBoolean(R.styleable.Frame_RoundButton_rbCircle, false);
		pressedTextColor = typedArray.getColorStateList(R.styleable.Frame_RoundButton_rbPressedColor);
		disabledColor = typedArray.getColorStateList(R.styleable.Frame_RoundButton_rbDisEnableColor);
		solidColor = typedArray.getColorStateList(R.styleable.Frame_RoundButton_rbSolidColor);
		textColor = typedArray.getColorStateList(R.styleable.Frame_RoundButton_rbTextColor);
		textPressedColor = typedArray.getColorStateList(R.styleable.Frame_RoundButton_rbTextPressedColor);
		cornerRadius = typedArray.getDimensionPixelSize(R.styleable.Frame_RoundButton_rbCornerRadius, 0);
		strokeColor = typedArray.getColorStateList(R.styleable.Frame_RoundButton_rbStrokeColor);
		strokeWidth = typedArray.getDimensionPixelSize(R.styleable.Frame_RoundButton_rbStrokeWidth, 0);

		leftTopCorner = typedArray.getDimensionPixelSize(R.styleable.Frame_RoundButton_rbLeftTopCorner, 0);
		rightTopCorner = typedArray.getDimensionPixelSize(R.styleable.Frame_RoundButton_rbRightTopCorner, 0);
		leftBottomCorner = typedArray.getDimensionPixelSize(R.styleable.Frame_RoundButton_rbLeftBottomCorner, 0);
		rightBottomCorner = typedArray.getDimensionPixelSize(R.styleable.Frame_RoundButton_rbRightBottomCorner, 0);

		typedArray.recycle();
		// Applied once here, so the XML styling is in place before the view is first drawn.
		refreshStyle();
	}



	public RoundButton setTextColorValue(int color){
		// Only one color is stored, because refreshStyle reads just the default color of each list
		// anyway.
		this.textColor = ColorStateList.valueOf(color);
		refreshStyle();
		return this;
	}

	/**
	 * Sets the four corner radii; they only apply while the corner radius is 0.
	 */
	public RoundButton setCorners(int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius) {
		// Arguments run clockwise from top-left, the same order refreshStyle passes to
		// setCornerRadii.
		this.leftTopCorner = leftTopRadius;
		this.leftBottomCorner = leftBottomRadius;
		this.rightTopCorner = rightTopRadius;
		this.rightBottomCorner = rightBottomRadius;
		refreshStyle();
		return this;
	}

	private void refreshStyle() {
		// set text color
		ViewDrawables.ColorStateBuilder colorStateBuilder = ViewDrawables.newColorStateBuilder();
		// Only the default color of each list is used. With no text color the builder's black
		// default applies to every state, so a pressed color set on its own still leaves normal
		// text black.
		if (textColor != null) {
			colorStateBuilder.setDefault(textColor.getDefaultColor());
		}
		if (textPressedColor != null){
			colorStateBuilder.setPressed(textPressedColor.getDefaultColor());
		}
		setTextColor(colorStateBuilder.build());
		// set background
		ViewDrawables.ShapeBuilder shapeBuilder = ViewDrawables.newShapeBuilder();
		// A newly created StateListDrawable has empty bounds, so in circle mode the radius works
		// out to 0. The round look comes from the OVAL shape, which fills whatever bounds the
		// background receives.
		StateListDrawable stateListDrawable = shapeBuilder.build();
		if (circle) {
			RectF rectF = new RectF(stateListDrawable.getBounds());
			int radius = (int) (rectF.height() > rectF.width() ? rectF.width() : rectF.height()) / 2;
			shapeBuilder.setCornerRadius(radius);
			shapeBuilder.setShape(GradientDrawable.OVAL);
		} else {
			shapeBuilder.setShape(GradientDrawable.RECTANGLE);
			shapeBuilder.setCornerRadius(cornerRadius);
			shapeBuilder.setCornerRadii(leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
		}
		// An unset solid color becomes fully transparent, so only the stroke or the gradient
		// shows.
		int solid = solidColor != null? solidColor.getDefaultColor() : Color.parseColor("#00000000");
		shapeBuilder.setSolidColor(solid);
		// The pressed and disabled fills become their own background entries only when given;
		// otherwise every state uses the solid fill.
		if (pressedTextColor != null){
			shapeBuilder.setPressedColor(pressedTextColor.getDefaultColor());
		}
		if (disabledColor != null){
			shapeBuilder.setDisabledColor(disabledColor.getDefaultColor());
		}
		if (strokeColor != null){
			shapeBuilder.setStrokeColor(strokeColor.getDefaultColor());
		}
		shapeBuilder.setListener(shapeListener);
		// This is null when no gradient is set, in which case createShape keeps the solid fill.
		shapeBuilder.setColors(getGradientColor());
		shapeBuilder.setStrokeWidth(strokeWidth);
		setBackgroundDrawable(shapeBuilder.build());

	}

	/**
	 * Splitting "#FF0000#00FF00" on '#' yields "", "FF0000" and "00FF00". The empty leading piece
	 * is skipped, and each remaining piece gets its '#' back before parsing, giving two colors.
	 * Returns null when the attribute is empty or absent.
	 */
	private int[] getGradientColor(){
		int[] colors = null;
		if(!TextUtils.isEmpty(gradientColors)){
			String[] colorsStr = gradientColors.split("#");
			List<Integer> integers = new ArrayList<>();
			for (String str : colorsStr) {
				if (!TextUtils.isEmpty(str)){
					integers.add(ViewUtils.parseColor("#" + str));
				}
			}
			// Copied into a primitive array because GradientDrawable.setColors takes an int[].
			colors = new int[integers.size()];
			for (int i = 0; i < integers.size(); i++) {
				colors[i] = integers.get(i);
			}
		}
		return colors;
	}

}
