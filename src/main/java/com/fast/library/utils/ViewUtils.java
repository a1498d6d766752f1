/*
 * Gathers view helpers that resolve everything through the application context from AppHolder: dp
 * and sp to pixels, string and color resources, screen size, layout inflation, layout-param
 * resizing, color parsing and progress-bar tinting. The sizing helpers only act on views that
 * already carry LayoutParams.
 */
package com.fast.library.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.fast.library.AppHolder;

public final class ViewUtils {

    public static int dp2px(double dp) {
        // Rounds up, so 1dp at density 2.75 gives 3 pixels and any positive dp gives at least one
        // pixel.
        return (int) Math.ceil(dp * AppHolder.getContext().getResources().getDisplayMetrics().density);
    }

    public static int sp2px(float sp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 14sp at
        // scaledDensity 1.5 is 21.0, plus 0.5 gives 21.
        return (int) (sp * AppHolder.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static Resources getResources2() {
        return AppHolder.getContext().getResources();
    }

    public static String getString(int resId, Object... formatArgs) {
        // Formatting uses the default locale. Without arguments the text is returned as it is.
        if (formatArgs == null || formatArgs.length == 0) return getResources2().getString(resId);
        return String.format(getResources2().getString(resId), formatArgs);
    }

    public static String formatString(int resId, int value) {
        // The resource string is a format whose single argument is the int value.
        return getResources2().getString(resId, value);
    }

    public static int getColor(int colorId) {
        return getResources2().getColor(colorId);
    }

    public static int getScreenWidth() {
        // getMetrics reports the app's display area, which can be smaller than the physical panel
        // when system bars take up space.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) AppHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) AppHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static View inflate(int layoutResID, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(AppHolder.getContext()).inflate(layoutResID, root, attachToRoot);
    }

    public static View inflate(int layoutResID) {
        // With no root, the inflated view has no LayoutParams until it is added to a parent, so
        // setSize, setHeight and setWidth leave it unchanged before then.
        return LayoutInflater.from(AppHolder.getContext()).inflate(layoutResID, null, false);
    }

    /**
     * 设置控件大小
     *
     * @param view
     * @param width
     * @param height
     */
    public static void setSize(View view, int width, int height) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                // Skipping an unchanged size avoids setLayoutParams, which requests a new layout
                // pass.
                if (width == lp.width && height == lp.height)
                    return;
                lp.width = width;
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * 设置控件的高
     *
     * @param view
     * @param height
     */
    public static void setHeight(View view, int height) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (height == lp.height)
                    return;
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * 设置控件的宽
     *
     * @param view
     * @param width
     */
    public static void setWidth(View view, int width) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (width == lp.width)
                    return;
                lp.width = width;
                view.setLayoutParams(lp);
            }
        }
    }

    public static ColorStateList getColorStateList(int color) {
        // The argument is a color resource id resolved through getColor, and the list holds that
        // one color for every state.
        return ColorStateList.valueOf(ViewUtils.getColor(color));
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.WHITE;
    }

    /**
     * 设置ProgressBar颜色 API 21
     *
     * @param bar
     * @param color
     */
    public static void setProgressTint(ProgressBar bar, int color) {
        // Below API 21 nothing happens; only the indeterminate drawable is tinted, and color is a
        // resource id passed on to getColorStateList.
        if (bar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            bar.setIndeterminateTintList(getColorStateList(color));
        }
    }

}
