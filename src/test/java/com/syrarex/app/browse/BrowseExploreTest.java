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

    @Test
    public void productSort() {
        AppDriver d = start();
        try {
            d.tap("et_search");
            search(d, "");
            p(d, "all products");
            d.tap("Price");
            p(d, "price");
            d.tap("Discount");
            p(d, "discount");
            d.tap("Country");
            p(d, "country picker");
            d.tap("Italy");
            p(d, "italy");
            d.tap("Done");
            p(d, "country filtered");
            d.back();
            p(d, "back to key");
            search(d, "dress");
            d.back();
            p(d, "history");
            d.tap("iv_clear_history");
            p(d, "clear confirm");
            d.tap("Confirm");
            p(d, "cleared");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }

    @Test
    public void shopSort() {
        AppDriver d = start();
        try {
            d.tap("et_search");
            d.tap("Suppliers");
            search(d, "");
            p(d, "all shops");
            d.tap("All");
            p(d, "popup");
            d.tap("Minimum order");
            p(d, "min order");
            d.tap("Main business");
            p(d, "classify picker");
            d.tap("Electronics");
            p(d, "picked electronics");
            d.tap("Done");
            p(d, "filtered electronics");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }

    @Test
    public void shopPage() {
        AppDriver d = start();
        try {
            d.tap("et_search");
            d.tap("Suppliers");
            search(d, "Casa");
            d.tap("Casa Milano");
            d.tap("Price");
            p(d, "shop price");
            d.tap("Categories");
            p(d, "shop classify");
            d.tap("iv_shop_follow");
            p(d, "follow as guest");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }

    @Test
    public void buyerRecords() {
        AppDriver d = com.syrarex.app.host.Flows.launch();
        try {
            com.syrarex.app.host.Flows.signUpBuyer(d);
            p(d, "signed up");
            d.tap("Home");
            d.tap("et_search");
            d.tap("Suppliers");
            search(d, "Casa");
            d.tap("Casa Milano");
            d.tap("iv_shop_follow");
            p(d, "followed");
            d.scroll("rv_items", "end");
            p(d, "shop end");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
