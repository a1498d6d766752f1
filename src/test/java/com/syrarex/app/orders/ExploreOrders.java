package com.syrarex.app.orders;

import com.google.gson.JsonObject;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreOrders {

    static int productId(ServerApi api, String kw) {
        JsonObject list = api.ok("/product/product/get-list", "keyword", kw, "page", "1", "page_size", "20");
        return list.getAsJsonArray("rows").get(0).getAsJsonObject().get("product_id").getAsInt();
    }

    static int order(ServerApi b, int pid, int addr) {
        b.ok("/buyer/cart/add", "product_id", String.valueOf(pid), "quantity", "2");
        JsonObject cart = b.ok("/buyer/cart/get-all");
        int item = cart.getAsJsonArray("rows").get(0).getAsJsonObject().getAsJsonArray("item_list").get(0).getAsJsonObject().get("item_id").getAsInt();
        return b.ok("/buyer/order/place", "item_ids", String.valueOf(item), "address_id", String.valueOf(addr)).get("order_id").getAsInt();
    }

    static void pay(ServerApi b, int o) {
        b.ok("/buyer/finance/submit-bank-transfer-audit", "order_id", String.valueOf(o), "transfer_voucher_images", "v.png");
        System.out.println(ServerApi.hook("/standin/review?order_id=" + o + "&result=pass"));
    }

    static String top(AppDriver d) {
        String s = d.screen();
        return s.substring(s.lastIndexOf("== "));
    }

    @Test
    public void explore() {
        AppDriver.waitForBackend();
        String email = "buyer-" + System.nanoTime() + "@example.com";
        ServerApi b = ServerApi.register(email, "Secret-123");
        b.ok("/user/account/complete-company-info", "firstname", "Bea", "lastname", "Buyer", "company_name", "Bea Trade", "country_id", "1", "mobile_phone", "+49 1", "location_zip_code", "10115", "location_city", "Berlin", "location_street_name", "Main", "location_street_number", "1");
        b.ok("/user/address/add", "firstname", "Bea", "lastname", "Buyer", "country_id", "1", "mobile_phone", "+49 1", "location_zip_code", "10115", "location_city", "Berlin", "location_street_name", "Main", "location_street_number", "1");
        int addr = Integer.parseInt(b.ok("/user/address/get-all").toString().replaceAll("(?s).*?\"address_id\":(\\d+).*", "$1"));
        int pid = productId(b, "linen");
        ServerApi s = ServerApi.login("anna@berlin-textil.example", "Berlin-2024");
        int o1 = order(b, pid, addr);
        int o2 = order(b, pid, addr);
        JsonObject det = s.ok("/saler/order/get-detail", "order_id", String.valueOf(o2));
        int item = det.getAsJsonObject("order_detail").getAsJsonArray("item_list").get(0).getAsJsonObject().get("item_id").getAsInt();
        s.ok("/saler/order/adjust-submit", "order_id", String.valueOf(o2), "adjust_info", "{\"item_list\":[{\"item_id\":" + item + ",\"quantity\":3}],\"adjusted_price\":-10}");
        int o3 = order(b, pid, addr);
        s.ok("/saler/order/confirm", "order_id", String.valueOf(o3));
        pay(b, o3);
        s.ok("/saler/order/submit-shipping", "order_id", String.valueOf(o3), "shipping_company", "DHL", "shipping_number", "JD0001");
        int o4 = order(b, pid, addr);
        s.ok("/saler/order/confirm", "order_id", String.valueOf(o4));
        pay(b, o4);
        s.ok("/saler/order/submit-shipping", "order_id", String.valueOf(o4), "shipping_company", "DHL", "shipping_number", "JD0002");
        b.ok("/buyer/order/confirm-receipt", "order_id", String.valueOf(o4));
        b.ok("/buyer/order/invoke-refund", "order_id", String.valueOf(o4), "service_type", "RETURN_PRODUCT_AND_MONEY", "amount", "20", "reason", "broken");
        JsonObject login = ServerApi.call(null, "/user/account/login", "email", email, "password", "Secret-123");
        AppDriver d = new AppDriver().launch();
        try {
            new com.google.gson.Gson().fromJson(login.getAsJsonObject("data"), UserBean.class).save();
            d.back();
            d.tap("Me");
            d.tap("My orders");
            for (int i = 0; i < 60; i += 6) {
                d.scroll("recycler_view", String.valueOf(i));
                System.out.println("---- scroll " + i + "\n" + top(d));
            }
            d.tap("ll_order_type");
            System.out.println("---- popup\n" + top(d));
            d.back();
            d.scroll("recycler_view", "0");
            d.tap("Pending buyer");
            System.out.println("---- detail\n" + top(d));
            d.scroll("recycler_view", "end");
            System.out.println("---- detail end\n" + top(d));
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
