package com.syrarex.app.browse;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syrarex.app.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseExploreTest {

    static void p(AppDriver d, String label) {
        System.out.println("######## " + label + " top=" + d.topActivity() + " toast=" + d.lastToast() + " ext=" + d.externalIntents);
        System.out.println(d.screen());
    }

    AppDriver start() {
        AppDriver d = new AppDriver().launch();
        if (d.find("Update available") != null) d.tap("Cancel");
        return d;
    }

    static void tapBanner(AppDriver d, int index) throws Exception {
        ViewPager vp = (ViewPager) ((android.view.ViewGroup) d.require("banner")).getChildAt(0);
        int count = vp.getAdapter().getCount() / 500;
        int cur = vp.getCurrentItem();
        vp.setCurrentItem(cur - cur % count + index, false);
        java.lang.reflect.Field f = ViewPager.LayoutParams.class.getDeclaredField("position");
        f.setAccessible(true);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View c = vp.getChildAt(i);
            if (f.getInt(c.getLayoutParams()) == vp.getCurrentItem()) {
                c.performClick();
                break;
            }
        }
        d.settle();
    }

    static void search(AppDriver d, String kw) {
        d.type("et_search", kw);
        ((EditText) d.require("et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.settle();
    }

    static void dumpAll(View v, String indent) {
        String id = AppDriver.idName(v);
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " #" + id + t + " vis=" + v.getVisibility() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dumpAll(g.getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void classifyPicker() {
        AppDriver d = start();
        try {
            d.tap("et_search");
            d.tap("Suppliers");
            search(d, "");
            d.tap("Main business");
            dumpAll(d.require("recycler_view"), "");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }

    @Test
    public void noCache() {
        for (int i = 0; i < 3; i++) {
            org.robolectric.android.controller.ActivityController<com.syrarex.app.ui.activity.ActivityMain> c;
            synchronized (android.os.Looper.getMainLooper().getQueue()) {
            c = org.robolectric.Robolectric.buildActivity(com.syrarex.app.ui.activity.ActivityMain.class).setup();
            for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof com.syrarex.app.ui.fragment.FragmentCustomerHome) System.out.println("ROWS " + i + " " + ((com.syrarex.app.ui.fragment.FragmentCustomerHome) f).mAdapter.getItems());
            }
            }
            new AppDriver().settle();
        }
    }

    @Test
    public void clearHistory() {
        AppDriver d = com.syrarex.app.host.Flows.launch();
        try {
            d.tap("et_search");
            search(d, "dress");
            d.back();
            p(d, "key");
            View v = d.require("iv_clear_history");
            System.out.println("clear view clickable=" + v.isClickable() + " hasOnClick=" + v.hasOnClickListeners());
            d.tap("iv_clear_history");
            p(d, "after clear tap");
            android.support.v4.app.FragmentActivity a = (android.support.v4.app.FragmentActivity) d.topActivity();
            for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                System.out.println("F " + f + " children=" + f.getChildFragmentManager().getFragments());
                for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("  C " + c + " children=" + c.getChildFragmentManager().getFragments());
            }
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
