package com.fast.library.view;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View state helpers: text, visibility, enabled state and clicks. Every method ignores a null
 * view. "hide" and "gone" both mean View.GONE; "invisible" keeps the space (View.INVISIBLE).
 */
public class ViewUtils {

    private ViewUtils() {
    }

    // ---------------------------------------------------------------- text

    /**
     * Sets the text of a TextView (EditText and buttons included); other views are ignored.
     */
    public static void setText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void setText(View view, int resId) {
        if (view instanceof TextView) {
            ((TextView) view).setText(resId);
        }
    }

    /**
     * Sets the string resource formatted with the arguments.
     */
    public static void setText(View view, int resId, Object... formatArgs) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(textView.getContext().getString(resId, formatArgs));
        }
    }

    public static void setTextRes(View view, int resId) {
        setText(view, resId);
    }

    public static void setTextResource(View view, int resId) {
        setText(view, resId);
    }

    public static void setFormatText(View view, int resId, Object... formatArgs) {
        setText(view, resId, formatArgs);
    }

    public static void setTextFormat(View view, int resId, Object... formatArgs) {
        setText(view, resId, formatArgs);
    }

    public static void setViewText(View view, CharSequence text) {
        setText(view, text);
    }

    public static void setTextValue(View view, CharSequence text) {
        setText(view, text);
    }

    /**
     * @param color a colour value, not a resource id
     */
    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    /**
     * Puts the drawable beside the text and clears the other three sides; resId 0 clears all.
     *
     * @param direction 0 left, 1 top, 2 right, 3 bottom (the order of getCompoundDrawables)
     */
    public static void setDrawable(TextView view, int resId, int direction) {
        if (view == null) {
            return;
        }
        Drawable drawable = null;
        if (resId != 0) {
            drawable = ContextCompat.getDrawable(view.getContext(), resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        view.setCompoundDrawables(direction == 0 ? drawable : null, direction == 1 ? drawable : null,
                direction == 2 ? drawable : null, direction == 3 ? drawable : null);
    }

    /**
     * Draws a line through the text.
     */
    public static void setStrikeThrough(TextView view) {
        if (view != null) {
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public static void clearStrikeThrough(TextView view) {
        if (view != null) {
            view.setPaintFlags(view.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * One label/value row: with empty text the row and its divider are hidden, otherwise the text
     * is set and both are shown. line may be null.
     */
    public static void setRow(View row, TextView textView, String text, View line) {
        if (TextUtils.isEmpty(text)) {
            gone(row, line);
        } else {
            setText(textView, text);
            show(row, line);
        }
    }

    // ---------------------------------------------------------------- visibility

    public static void show(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void showViews(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void showAll(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void showView(View view) {
        setVisibility(View.VISIBLE, view);
    }

    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideViews(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideAll(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideView(View view) {
        setVisibility(View.GONE, view);
    }

    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void setGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void goneView(View view) {
        setVisibility(View.GONE, view);
    }

    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void invisibleView(View view) {
        setVisibility(View.INVISIBLE, view);
    }

    public static void setVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * true shows the view, false makes it GONE.
     */
    public static void setVisible(View view, boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE, view);
    }

    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    // ---------------------------------------------------------------- state, clicks, lookup

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setViewEnabled(View view, boolean enabled) {
        setEnabled(view, enabled);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Finds the child with the id under root, sets the listener on it and returns it (null when
     * there is no such child).
     */
    public static View bindClick(View root, int id, View.OnClickListener listener) {
        View view = findView(root, id);
        setOnClickListener(view, listener);
        return view;
    }

    public static void setImage(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }
}
