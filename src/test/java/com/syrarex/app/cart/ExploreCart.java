package com.syrarex.app.cart;

import com.google.gson.JsonObject;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.host.AppDriver;
import com.fast.library.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1400dp")
public class ExploreCart {

    @Test
    public void explore() {
        AppDriver.waitForBackend();
        String email = "buyer-" + System.nanoTime() + "@example.com";
        JsonObject user = Backend.data(null, "/user/account/regist", "email", email, "password", "Secret-123").getAsJsonObject();
        String token = user.get("token").getAsString();
        Backend.data(token, "/user/account/complete-company-info", "firstname", "Bea", "lastname", "Buyer",
                "company_name", "Bea GmbH", "country_id", "1", "mobile_phone", "+49 151 1111111");
        Backend.data(token, "/user/account/complete-address-info", "location_zip_code", "10115", "location_city", "Berlin",
                "location_street_name", "Hauptstr.", "location_street_number", "1");
        Backend.data(token, "/user/address/add", "firstname", "Bea", "lastname", "Buyer", "country_id", "1",
                "mobile_phone", "+49 151 1111111", "location_zip_code", "10115", "location_city", "Berlin",
                "location_street_name", "Hauptstr.", "location_street_number", "1");
        Backend.addToCart(token, Backend.productId("Summer linen dress"), 2);
        Backend.addToCart(token, Backend.productId("Silicone phone case"), 1);
        JsonObject fresh = Backend.data(token, "/user/account/get-info").getAsJsonObject();
        fresh.addProperty("token", token);
        JsonUtils.parseObject(fresh.toString(), UserBean.class).save();
        AppDriver d = new AppDriver().launch();
        if (d.find("Update available") != null) d.tap("Cancel");
        d.tap("Cart");
        android.view.View cart = d.require("rl_shop_car");
        android.view.View bottom = d.require("ll_bottom");
        System.out.println("CART\n" + Ui.text(cart) + Ui.text(bottom));
        Ui.tap(d, Ui.in(Ui.row(d, "Bright Electronics"), "iv_selected"));
        System.out.println("SHOP SELECTED\n" + Ui.text(cart) + Ui.text(bottom));
        Ui.tap(d, Ui.in(Ui.row(d, "Silicone phone case"), "fl_add"));
        System.out.println("PLUS\n" + Ui.text(cart) + Ui.text(bottom) + d.lastToast());
        Ui.tap(d, Ui.in(bottom, "iv_selected"));
        System.out.println("ALL\n" + Ui.text(cart) + Ui.text(bottom));
        Ui.tap(d, Ui.in(bottom, "iv_selected"));
        System.out.println("ALL AGAIN\n" + Ui.text(cart) + Ui.text(bottom));
        Ui.tap(d, Ui.in(Ui.row(d, "Silicone phone case"), "tv_number"));
        Ui.edit(Ui.top(d)).setText("5");
        Ui.tap(d, Ui.in(Ui.top(d), "Confirm"));
        System.out.println("TYPED 5\n" + Ui.text(cart) + Ui.text(bottom) + d.lastToast());
        Ui.tap(d, Ui.in(Ui.row(d, "Silicone phone case"), "tv_number"));
        Ui.edit(Ui.top(d)).setText("0");
        Ui.tap(d, Ui.in(Ui.top(d), "Confirm"));
        System.out.println("TYPED 0\n" + Ui.text(cart) + Ui.text(bottom) + d.lastToast());
        for (int i = 0; i < 4; i++) Ui.tap(d, Ui.in(Ui.row(d, "Silicone phone case"), "fl_sub"));
        System.out.println("AT 1: windows=" + d.windows().size());
        android.view.View sub = Ui.in(Ui.row(d, "Silicone phone case"), "fl_sub");
        System.out.println("sub enabled=" + sub.isEnabled() + " clickable=" + sub.isClickable() + " hasListener=" + sub.hasOnClickListeners());
        Ui.tap(d, sub);
        System.out.println("AFTER: windows=" + d.windows().size() + " toast=" + d.lastToast());
        for (android.view.View w : d.windows()) System.out.println("  win " + w + " " + w.getContext());
        System.out.println("MINUS TO 0\n" + Ui.text(cart) + Ui.text(bottom) + Ui.text(Ui.top(d)));
        Ui.tap(d, Ui.in(Ui.top(d), "Confirm"));
        System.out.println("DELETED\n" + Ui.text(cart) + Ui.text(bottom) + d.lastToast());
        Ui.tap(d, Ui.in(bottom, "rb_confirm"));
        System.out.println("CONFIRM ORDER " + d.topActivity() + "\n" + Ui.text(Ui.top(d)) + d.lastToast());
        d.tap("Hauptstr.");
        System.out.println("ADDRESSES " + d.topActivity() + "\n" + Ui.text(Ui.top(d)) + d.lastToast());
        d.tap("Hauptstr.");
        System.out.println("PICKED " + d.topActivity() + " windows=" + d.windows().size() + "\n" + Ui.text(Ui.top(d)) + d.lastToast());
        d.tap("rb_confirm");
        System.out.println("PLACED " + d.topActivity() + "\n" + Ui.text(Ui.top(d)) + d.lastToast());
    }
}
