package com.syrarex.app.account;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExploreAccount {

    void dump(AppDriver d, String what) {
        System.out.println("######## " + what + " top=" + d.topActivity() + " toast=" + d.lastToast());
        System.out.println(d.screen());
    }

    static void png() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(new File(dir, "p.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void explorePicture() throws Exception {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        try {
            d.tap("Me");
            d.tap("rl_head");
            d.scroll("recycler_view", "end");
            android.view.View sw = d.require("switch_open");
            java.lang.reflect.Field f = sw.getClass().getDeclaredField("opened"); f.setAccessible(true);
            System.out.println("SWITCH before " + f.get(sw) + " pref " + com.syrarex.app.ui.item.PushItem.isAcceptPushEmail());
            d.tap("switch_open");
            sw = d.require("switch_open");
            System.out.println("SWITCH after " + f.get(sw) + " pref " + com.syrarex.app.ui.item.PushItem.isAcceptPushEmail());
            System.out.println("SERVER " + com.syrarex.app.orders.OrderSetup.buyer().ok("/buyer/index/get-overall-info").getAsJsonObject("setting_info"));
            d.back(); d.back();
            d.tap("Home");
            d.tap("et_search");
            d.tap("dress");
            d.tap("Summer linen dress");
            android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) d.require("banner")).getChildAt(0);
            System.out.println("VP " + vp.getCurrentItem() + " " + vp.getAdapter().getCount() + " children " + vp.getChildCount());
            java.lang.reflect.Field pf = android.support.v4.view.ViewPager.LayoutParams.class.getDeclaredField("position");
            pf.setAccessible(true);
            for (int i = 0; i < vp.getChildCount(); i++) {
                android.view.View c = vp.getChildAt(i);
                if (pf.getInt(c.getLayoutParams()) == vp.getCurrentItem()) { c.performClick(); break; }
            }
            d.settle();
            dump(d, "picture");
            d.scroll("view_pager", "1");
            dump(d, "picture 2");
            android.widget.ImageView iv = (android.widget.ImageView) d.require("iv_img");
            System.out.println("IMG " + iv.getDrawable() + " " + iv.getClass());
            for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("THREAD " + t.getName() + " " + t.getState());
            for (int i = 0; i < 20; i++) { Thread.sleep(200); d.settle(); }
            iv = (android.widget.ImageView) d.require("iv_img");
            System.out.println("IMG2 " + iv.getDrawable());
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    @org.junit.Ignore @Test
    public void explorePickers() throws Exception {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        com.syrarex.app.orders.ServerApi me = com.syrarex.app.orders.OrderSetup.buyer();
        me.ok("/user/address/add", "firstname", "Eva", "lastname", "Erste", "country_id", "1",
                    "mobile_phone", "+49 151 1111111", "location_zip_code", "10115", "location_city", "Berlin",
                    "location_street_name", "Invalidenstrasse", "location_street_number", "12");
        me.ok("/user/address/add", "firstname", "Otto", "lastname", "Zweite", "country_id", "1",
                    "mobile_phone", "+49 151 2222222", "location_zip_code", "80331", "location_city", "Muenchen",
                    "location_street_name", "Marienplatz", "location_street_number", "1");
        me.ok("/user/receiptaccount/add", "name", "Erstes Konto", "iban", "DE89370400440532013000", "bic", "COBADEFFXXX");
        me.ok("/user/receiptaccount/add", "name", "Zweites Konto", "iban", "DE02120300000000202051", "bic", "BYLADEM1001");
        try {
            d.tap("Me");
            d.tap("My wallet");
            dump(d, "wallet");
            d.tap("Withdraw");
            dump(d, "withdraw");
            d.tap("ll_account");
            dump(d, "acc picker");
            d.tap("Zweites Konto");
            dump(d, "acc picked");
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    @org.junit.Ignore @Test
    public void exploreUserPage() throws Exception {
        com.syrarex.app.orders.ServerApi b = com.syrarex.app.orders.ServerApi.register(Flows.newEmail("prof"), "Buyer-pass-1");
        b.ok("/user/account/complete-company-info", "firstname", "Paul", "lastname", "Profil", "company_name", "Profil Handel KG",
                "country_id", "1", "mobile_phone", "+49 170 5550000");
        b.ok("/user/account/complete-address-info", "location_zip_code", "20095", "location_city", "Hamburg",
                "location_street_name", "Jungfernstieg", "location_street_number", "7");
        int order = com.syrarex.app.orders.OrderSetup.placeOrder(b);
        AppDriver d = Flows.launch();
        try {
            Flows.logInSeller(d, Flows.ANNA, Flows.ANNA_PASSWORD);
            dump(d, "shop main");
            d.tap("Orders");
            dump(d, "orders");
            d.tap("Profil Handel KG");
            dump(d, "user page");
            d.tap("rb_call_phone");
            d.tap("rb_send_email");
            System.out.println("EXT " + d.externalIntents);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
