package com.syrarex.app.shop;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H12ExploreTest {

    static void show(AppDriver d, String label) {
        System.out.println("######## " + label + " top=" + d.topActivity() + " toast=" + d.lastToast());
        try {
            java.lang.reflect.Field f = AppDriver.class.getDeclaredField("stack");
            f.setAccessible(true);
            for (Object e : (java.util.List<?>) f.get(d)) {
                java.lang.reflect.Method m = e.getClass().getDeclaredMethod("activity");
                m.setAccessible(true);
                android.app.Activity a = (android.app.Activity) m.invoke(e);
                System.out.println("   stack: " + a + " " + a.getIntent().getExtras());
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        System.out.println(d.screen());
    }

    @Test
    public void explore() {
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, Flows.MARCO, Flows.MARCO_PASSWORD);
        show(d, "shop main");
        try {
            d.tap("tv_seven");
            show(d, "seven");
            d.tap("Me");
            d.tap("rl_head");
            show(d, "user info");
            d.back();
            show(d, "after back");
            d.tap("Product groups");
            show(d, "groups");
            d.tap("rb_ok");
            show(d, "one classify");
            d.back();
            d.tap("tv_manager");
            show(d, "two classify");
            d.back();
            d.back();
            d.scroll("recycler_view", "end");
            d.tap("Shipping templates");
            show(d, "templates");
            d.tap("rb_ok");
            show(d, "add freight");
            d.tap("ll_select_country");
            show(d, "countries");
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
