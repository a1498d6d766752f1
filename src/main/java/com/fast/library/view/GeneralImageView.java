/*
 * An image view that shows a different drawable for its default, pressed, selected and disabled
 * states. Images come from XML attributes in the constructor or from the chained setters. Each
 * change rebuilds a StateListDrawable through ViewDrawables.StateDrawableBuilder and sets it as
 * the image, so the view's own state picks which drawable is drawn.
 */
package com.fast.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fast.library.R;

public class GeneralImageView extends AppCompatImageView {

	private Drawable defaultImage;
	private Drawable pressedImage;
	private Drawable selectedImage;
	private Drawable disabledImage;

	public GeneralImageView(Context context) {
		this(context, null);
	}

	public GeneralImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GeneralImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Frame_GeneralImageView);
		defaultImage = typedArray.getDrawable(R.styleable.Frame_GeneralImageView_defImg);
		pressedImage = typedArray.getDrawable(R.styleable.Frame_GeneralImageView_pressedImg);
		selectedImage = typedArray.getDrawable(R.styleable.Frame_GeneralImageView_selectedImg);
		disabledImage = typedArray.getDrawable(R.styleable.Frame_GeneralImageView_disableImg);
		typedArray.recycle();
		// A state list is built only when at least one state attribute is present, so a view with
		// none of them keeps whatever image the superclass constructor set.
		if (defaultImage != null || pressedImage != null || selectedImage != null || disabledImage != null) {
			updateDrawables();
		}
	}

	public void updateDrawables() {

		// A state is added to the list only when its image exists, so a view with only a pressed
		// image shows a transparent drawable in every other state.
		ViewDrawables.StateDrawableBuilder builder = ViewDrawables.newStateDrawableBuilder();
		if (selectedImage != null) {
			builder.setSelected(selectedImage);
		}
		if (defaultImage != null) {
			builder.setDefault(defaultImage);
		}

		if (pressedImage != null) {
			builder.setPressed(pressedImage);
		}

		if (disabledImage != null) {
			builder.setDisabled(disabledImage);
		}
		setImageDrawable(builder.build());
	}

	public GeneralImageView setDefaultImage(int defResId) {
		// Each setter loads the resource and rebuilds the whole state list at once. No setter
		// exists for the disabled image, so it can only come from XML.
		this.defaultImage = getContext().getResources().getDrawable(defResId);
		updateDrawables();
		return this;
	}

	public GeneralImageView setPressedImage(int resourceId) {
		this.pressedImage = getContext().getResources().getDrawable(resourceId);
		updateDrawables();
		return this;
	}

	public GeneralImageView setSelectedImage(int SelectedResId) {
		this.selectedImage = getContext().getResources().getDrawable(SelectedResId);
		updateDrawables();
		return this;
	}
}
