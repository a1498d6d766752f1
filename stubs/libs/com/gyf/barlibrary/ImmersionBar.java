/*
 * Stand-in for the gyf ImmersionBar library (not the original): makes an activity's status bar
 * see-through so the layout runs under it. statusBarDarkFont asks for dark status-bar icons (on
 * Android 6+; older versions get the bar tinted dark instead, by the given alpha);
 * fitsSystemWindows(true) keeps the content below the status bar with a top padding. The settings
 * are applied by init(). setTitleBar pads a title view by the status-bar height so it stays
 * readable, and getStatusBarHeight gives that height. Only the members this app calls are here.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private Activity activity;
    private boolean darkFont;
    private float darkAlpha;
    private boolean fits;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * Dark status-bar icons. Where the system cannot draw them, the bar is tinted black at
     * darkModeAlpha (0 to 1) so that light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float darkModeAlpha) {
        this.darkFont = isDarkFont;
        this.darkAlpha = darkModeAlpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        this.fits = fitsSystemWindows;
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int color = Color.TRANSPARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (darkFont) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (darkFont) {
                color = Color.argb(Math.round(255 * Math.max(0f, Math.min(1f, darkAlpha))), 0, 0, 0);
            }
            decor.setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            int top = fits ? getStatusBarHeight(activity) : 0;
            content.setPadding(content.getPaddingLeft(), top, content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    public void destroy() {
        activity = null;
    }

    /**
     * Lets a title view sit under the see-through status bar: its top padding grows by the
     * status-bar height, and so does its height when that is a fixed size.
     */
    public static void setTitleBar(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
