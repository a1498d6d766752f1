package com.syrarex.app.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrarex.app.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

    static void all(View v, StringBuilder sb, int d) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = AppDriver.idName(v);
        String t = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
        if (id != null || !t.isEmpty()) {
            for (int i = 0; i < d; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName()).append(id == null ? "" : " #" + id).append(t.isEmpty() ? "" : " \"" + t + "\"").append(v.isSelected() ? " [sel]" : "").append('\n');
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), sb, d + 1);
    }

    static String dump(AppDriver driver, String tag) {
        StringBuilder sb = new StringBuilder("STEP " + tag + " " + driver.topActivity() + " toast=" + driver.lastToast() + "\n");
        for (View w : driver.windows()) { sb.append("--win\n"); all(w, sb, 1); }
        System.out.println(sb);
        return sb.toString();
    }

    @Test
    public void explore() {
        AppDriver driver = new AppDriver().launch();
        if (driver.find("Update available") != null) driver.tap("Cancel");
        driver.tap("et_search");
        driver.tap("dress");
        driver.tap("Summer linen dress");
        dump(driver, "detail");
        driver.tap("Details");
        dump(driver, "page2");
        driver.tap("Product");
        driver.tap("ll_specification");
        dump(driver, "spec");
    }
}
