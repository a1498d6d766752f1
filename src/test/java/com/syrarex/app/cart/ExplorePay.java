package com.syrarex.app.cart;

import com.google.gson.JsonObject;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.fast.library.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ExplorePay {

    static String token;

    static AppDriver buyer() {
        AppDriver.waitForBackend();
        String email = "buyer-" + System.nanoTime() + "@example.com";
        JsonObject user = Backend.data(null, "/user/account/regist", "email", email, "password", "Secret-123").getAsJsonObject();
        token = user.get("token").getAsString();
        Backend.data(token, "/user/account/complete-company-info", "firstname", "Bea", "lastname", "Buyer",
                "company_name", "Bea GmbH", "country_id", "1", "mobile_phone", "+49 151 1111111");
        Backend.data(token, "/user/account/complete-address-info", "location_zip_code", "10115", "location_city", "Berlin",
                "location_street_name", "Hauptstr.", "location_street_number", "1");
        int address = Backend.addAddress(token, 1, "Berlin", "Hauptstr.");
        double bal = 0;
        System.out.println("BALANCE " + bal);
        int order = Backend.placeOrder(token, address, "Summer linen dress", 4);
        Backend.sellerConfirms(Backend.anna(), order);
        JsonObject fresh = Backend.data(token, "/user/account/get-info").getAsJsonObject();
        fresh.addProperty("token", token);
        JsonUtils.parseObject(fresh.toString(), UserBean.class).save();
        return Flows.launch();
    }

    static void show(AppDriver d, String title) {
        System.out.println(title + " " + d.topActivity() + " windows=" + d.windows().size() + " toast=" + d.lastToast() + "\n" + Ui.text(Ui.top(d)));
    }

    @Test
    public void explore() {
        AppDriver d = buyer();
        d.tap("Me");
        d.tap("To pay");
        show(d, "TO PAY");
        d.tap("Pay now");
        show(d, "PAY NOW");
        Ui.tap(d, Ui.in(Ui.top(d), "ll_paypal"));
        show(d, "PAYPAL");
        Ui.tap(d, Ui.in(Ui.top(d), "btn_ok"));
        show(d, "WEB");
        android.webkit.WebView web = (android.webkit.WebView) d.require("webView");
        System.out.println("URL " + org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        d.back();
        show(d, "BACK");
        d.tap("Pay now");
        Ui.tap(d, Ui.in(Ui.top(d), "ll_visa"));
        show(d, "VISA");
        android.view.View top = Ui.top(d);
        ((android.widget.EditText) Ui.in(top, "et_card_number")).setText("4970101122334455");
        ((android.widget.EditText) Ui.in(top, "et_card_month")).setText("12");
        ((android.widget.EditText) Ui.in(top, "et_card_year")).setText("29");
        ((android.widget.EditText) Ui.in(top, "et_auth_code")).setText("123");
        d.settle();
        show(d, "VISA FILLED");
        Ui.tap(d, Ui.in(top, "btn_ok"));
        show(d, "VISA PAID");
    }
}
