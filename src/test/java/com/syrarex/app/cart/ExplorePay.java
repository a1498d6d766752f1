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
        double bal = Backend.fundWallet(token, address, "Summer linen dress", 2);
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
        android.widget.EditText et = Ui.edit(Ui.top(d));
        et.setText("50");
        d.settle();
        show(d, "TYPED 50");
        Ui.tap(d, Ui.in(Ui.top(d), "btn_ok"));
        show(d, "PAID 50");
        Ui.tap(d, Ui.in(Ui.top(d), "ll_pay_bank"));
        show(d, "BANK");
    }
}
