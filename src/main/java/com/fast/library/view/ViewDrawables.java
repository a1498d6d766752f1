/*
 * Static factory for three builders that assemble state-dependent visuals in code.
 * StateDrawableBuilder maps drawables to view states, ColorStateBuilder maps colors to states for
 * text, and ShapeBuilder generates one GradientDrawable per state, all sharing shape, radii,
 * stroke width and an optional gradient. In each builder the default setter fills every state not
 * yet set explicitly, while the specific setters raise a has-flag. build emits entries in a fixed
 * order: disabled, pressed, selected, focused, then an empty catch-all. Android state lists use
 * the first entry that matches, so disabled wins over pressed and the catch-all has to stay last.
 */
package com.fast.library.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

public class ViewDrawables {

	public static ShapeBuilder newShapeBuilder() {
		return new ShapeBuilder();
	}

	/**
	 * Alias of newShapeBuilder.
	 */
	public static ShapeBuilder builder() {
		return new ShapeBuilder();
	}

	public static ColorStateBuilder newColorStateBuilder() {
		return new ColorStateBuilder();
	}

	public static StateDrawableBuilder newStateDrawableBuilder() {
		return new StateDrawableBuilder();
	}


	public static final class StateDrawableBuilder {
		private Drawable normalDrawable;
		private Drawable pressedDrawable;
		private Drawable disabledDrawable;
		private Drawable selectedDrawable;
		private Drawable focusedDrawable;
		/**
		 * Each flag records an explicit setter call. A later setDefault then leaves that state
		 * alone, and build adds entries only for flagged states.
		 */
		private boolean hasDisabled = false, hasPressed = false, hasSelected = false, hasFocused = false;

		private StateDrawableBuilder() {
			// Transparent fallback, so the catch-all entry never holds null when setDefault is
			// never called.
			this.normalDrawable = new ColorDrawable(Color.TRANSPARENT);
		}

		public StateDrawableBuilder setDefault(Drawable drawable) {
			normalDrawable = drawable;
			if (!hasDisabled) disabledDrawable = drawable;
			if (!hasPressed) pressedDrawable = drawable;
			if (!hasSelected) selectedDrawable = drawable;
			if (!hasFocused) focusedDrawable = drawable;
			return this;
		}

		public StateDrawableBuilder setDisabled(Drawable drawable) {
			disabledDrawable = drawable;
			hasDisabled = true;
			return this;
		}

		public StateDrawableBuilder setPressed(Drawable drawable) {
			pressedDrawable = drawable;
			hasPressed = true;
			return this;
		}

		public StateDrawableBuilder setSelected(Drawable drawable) {
			selectedDrawable = drawable;
			hasSelected = true;
			return this;
		}

		public StateListDrawable build() {
			StateListDrawable bg = new StateListDrawable();
			if (hasDisabled) {
				// A negative attribute id matches when the state is absent. This entry therefore
				// fits any disabled view, and because it comes first it takes priority over
				// pressed.
				bg.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
			}
			if (hasPressed) {
				bg.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
			}
			if (hasSelected) {
				bg.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
			}
			if (hasFocused) {
				bg.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
			}
			// An empty state set matches everything, so it applies only when no earlier entry
			// fits.
			bg.addState(new int[]{}, normalDrawable);
			return bg;
		}
	}

	public static final class ColorStateBuilder {
		/**
		 * Gray for disabled and black elsewhere, until setDefault replaces them.
		 */
		private int normalColor = Color.BLACK, disabledColor = Color.GRAY, pressedColor = Color.BLACK,
				selectedColor = Color.BLACK, focusedColor = Color.BLACK;
		private boolean hasDisabled = false, hasPressed = false, hasSelected = false, hasFocused = false;

		private ColorStateBuilder() {
		}

		public ColorStateBuilder setDefault(int color) {
			normalColor = color;
			if (!hasDisabled) disabledColor = color;
			if (!hasPressed) pressedColor = color;
			if (!hasSelected) selectedColor = color;
			if (!hasFocused) focusedColor = color;
			return this;
		}

		public ColorStateBuilder setPressed(int color) {
			pressedColor = color;
			hasPressed = true;
			return this;
		}

		public ColorStateList build() {
			// Unlike StateDrawableBuilder, all five entries are always present, and states without
			// an explicit color reuse normalColor. For example, setDefault(white) then
			// setPressed(red) gives white, red, white, white, white, matched index by index with
			// the states below.
			int[] colors = new int[]{hasDisabled ? disabledColor : normalColor,
					hasPressed ? pressedColor : normalColor,
					hasSelected ? selectedColor : normalColor,
					hasFocused ? focusedColor : normalColor,
					normalColor
			};
			// Same order as the drawable builders: the disabled entry first, the empty catch-all
			// last.
			int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled},
					new int[]{android.R.attr.state_pressed},
					new int[]{android.R.attr.state_selected},
					new int[]{android.R.attr.state_focused},
					new int[]{}
			};
			return new ColorStateList(states, colors);
		}
	}

	public interface ShapeListener {
		void onShapeCreated(GradientDrawable drawable);
	}

	public static final class ShapeBuilder {
		private int shape, solidColor, disabledColor, pressedColor, selectedColor, focusedColor,
				strokeColor, disabledStrokeColor, pressedStrokeColor, selectedStrokeColor,
				focusedStrokeColor;

		private int strokeWidth;

		/**
		 * cornerRadius starts at -1, but the constructor sets it to 0, so by default createShape
		 * uses the per-corner radii.
		 */
		private int cornerRadius = -1, topLeftRadius, bottomLeftRadius, bottomRightRadius, topRightRadius;
		private boolean hasDisabled = false, hasPressed = false, hasSelected = false, hasFocused = false;
		/**
		 * build checks these alongside the fill flags, so a state gets its own entry if either its
		 * fill or its stroke was set explicitly.
		 */
		private boolean hasDisabledStroke = false, hasPressedStroke = false, hasSelectedStroke = false,
				hasFocusedStroke = false;

		private ShapeListener listener;
		private int[] colors;

		private ShapeBuilder() {
			cornerRadius = 0;
		}

		public ShapeBuilder setListener(ShapeListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Sets the shape type.
		 *
		 * @see GradientDrawable#RECTANGLE
		 * @see GradientDrawable#OVAL
		 * @see GradientDrawable#LINE
		 * @see GradientDrawable#RING
		 */
		public ShapeBuilder setShape(int shape) {
			this.shape = shape;
			return this;
		}

		public ShapeBuilder setColors(int[] colors) {
			this.colors = colors;
			return this;
		}

		/**
		 * Copies the color into every state not yet flagged. Because flagged states are skipped,
		 * explicit pressed or disabled colors survive whether they are set before or after this
		 * call.
		 */
		public ShapeBuilder setSolidColor(int color) {
			solidColor = color;
			if (!hasDisabled) disabledColor = color;
			if (!hasPressed) pressedColor = color;
			if (!hasSelected) selectedColor = color;
			if (!hasFocused) focusedColor = color;
			return this;
		}

		public ShapeBuilder solidColor(int color) {
			return setSolidColor(color);
		}

		public ShapeBuilder setDisabledColor(int color) {
			disabledColor = color;
			hasDisabled = true;
			return this;
		}

		public ShapeBuilder setPressedColor(int color) {
			pressedColor = color;
			hasPressed = true;
			return this;
		}

		public ShapeBuilder setStrokeWidth(int width) {
			strokeWidth = width;
			return this;
		}

		/**
		 * Works like setSolidColor, but for the per-state stroke colors.
		 */
		public ShapeBuilder setStrokeColor(int color) {
			strokeColor = color;
			if (!hasDisabledStroke) disabledStrokeColor = color;
			if (!hasPressedStroke) pressedStrokeColor = color;
			if (!hasSelectedStroke) selectedStrokeColor = color;
			if (!hasFocusedStroke) focusedStrokeColor = color;
			return this;
		}

		public ShapeBuilder setCornerRadius(int radius) {
			cornerRadius = radius;
			return this;
		}

		/**
		 * cornerRadius, setRadius and radius are all aliases of setCornerRadius.
		 */
		public ShapeBuilder cornerRadius(int radius) {
			return setCornerRadius(radius);
		}

		public ShapeBuilder setRadius(int radius) {
			return setCornerRadius(radius);
		}

		public ShapeBuilder radius(int radius) {
			return setCornerRadius(radius);
		}

		public ShapeBuilder setCornerRadii(int lt, int rt, int rb, int lb) {
			topLeftRadius = lt;
			topRightRadius = rt;
			bottomRightRadius = rb;
			bottomLeftRadius = lb;
			return this;
		}

		/**
		 * Each entry gets its own GradientDrawable. For example, with only a pressed color set,
		 * the list holds two shapes: pressed first, then the catch-all with the solid color.
		 */
		public StateListDrawable build() {
			StateListDrawable bg = new StateListDrawable();
			GradientDrawable shape;
			if (hasDisabled || hasDisabledStroke) {
				shape = createShape(listener, this.shape, cornerRadius, topLeftRadius, topRightRadius,
						bottomRightRadius, bottomLeftRadius, this.disabledColor, this.colors, this.strokeWidth,
						this.disabledStrokeColor);
				bg.addState(new int[]{-android.R.attr.state_enabled}, shape);
			}
			if (hasPressed || hasPressedStroke) {
				shape = createShape(listener, this.shape, cornerRadius, topLeftRadius, topRightRadius,
						bottomRightRadius, bottomLeftRadius, this.pressedColor, this.colors, this.strokeWidth,
						this.pressedStrokeColor);
				bg.addState(new int[]{android.R.attr.state_pressed}, shape);
			}
			if (hasSelected || hasSelectedStroke) {
				shape = createShape(listener, this.shape, cornerRadius, topLeftRadius, topRightRadius,
						bottomRightRadius, bottomLeftRadius, this.selectedColor, this.colors, this.strokeWidth,
						this.selectedStrokeColor);
				bg.addState(new int[]{android.R.attr.state_selected}, shape);
			}
			if (hasFocused || hasFocusedStroke) {
				shape = createShape(listener, this.shape, cornerRadius, topLeftRadius, topRightRadius,
						bottomRightRadius, bottomLeftRadius, this.focusedColor, this.colors, this.strokeWidth,
						this.focusedStrokeColor);
				bg.addState(new int[]{android.R.attr.state_focused}, shape);
			}
			shape = createShape(listener, this.shape, cornerRadius, topLeftRadius, topRightRadius,
					bottomRightRadius, bottomLeftRadius, this.solidColor, this.colors, this.strokeWidth,
					this.strokeColor);
			bg.addState(new int[]{}, shape);
			return bg;
		}

		private GradientDrawable createShape(ShapeListener listener, int shape, int radius, int ltr, int rtr, int rbr,
											 int lbr, int solidColor, int[] colors, int strokeWidth, int strokeColor) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(shape);
			drawable.setStroke(strokeWidth, strokeColor);
			// A positive single radius overrides the per-corner values. Otherwise the eight-value
			// array is used, with an x and y radius per corner clockwise from top-left; radius 0
			// with corners 8, 8, 0, 0 rounds only the top two corners.
			if (radius > 0) {
				drawable.setCornerRadius(radius);
			} else {
				float[] radii = new float[8];
				radii[0] = radii[1] = ltr;
				radii[2] = radii[3] = rtr;
				radii[4] = radii[5] = rbr;
				radii[6] = radii[7] = lbr;
				drawable.setCornerRadii(radii);
			}
			drawable.setColor(solidColor);
			// setColors exists only from API 16 (JELLY_BEAN) on. Below that, or with no colors,
			// the solid color set above remains; when applied, the gradient replaces the solid
			// fill in every state.
			if(colors != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				drawable.setColors(colors);
			}
			if (listener != null) {
				// The listener receives each state's drawable after it is fully configured, so it
				// can adjust the drawable before it enters the list.
				listener.onShapeCreated(drawable);
			}
			return drawable;
		}
	}
}
