package com.syrarex.app.sellergoods;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1800dp")
public class ExploreSellerGoods2 {

    interface Step { void run() throws Exception; }

    static void step(AppDriver d, String name, Step s) {
        System.out.println("##### " + name);
        try {
            s.run();
        } catch (Throwable t) {
            System.out.println("!! " + t);
        }
        System.out.println(d.screen());
        System.out.println("TOAST " + d.lastToast());
    }

    @Test
    public void explore() throws Exception {
        String title = "Quokka mug " + System.nanoTime();
        ServerApi marco = ServerApi.login(Flows.MARCO, Flows.MARCO_PASSWORD);
        for (int i = 1; i <= 3; i++)
        System.out.println(marco.ok("/saler/product/add", "title", title + " " + i, "goods_code", "QM-" + i, "images", "/standin/img/mug_600x600.png",
                "category_id", "111", "price_shipping", "4", "price_shipping_type", "TYPE_EVERY",
                "specific", "[{\"name\":\"White\",\"price\":24,\"weight\":3}]", "attribute", "[{\"name\":\"Size\",\"value\":\"M\"}]",
                "count_per_package", "12", "minimal_quantity", "2", "is_on_sale", "0"));
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, Flows.MARCO, Flows.MARCO_PASSWORD);
        d.tap("Products");
        step(d, "preview", () -> ((android.view.ViewGroup) d.require(title + " 1").getParent().getParent()).findViewById(com.syrarex.app.R.id.iv_img).performClick());
        step(d, "settle", () -> d.settle());
        step(d, "back", () -> d.back());
        step(d, "batch", () -> d.tap("iv_change_goods"));
        step(d, "choose goods", () -> d.tap("ll_choose_goods"));
        step(d, "search", () -> d.type("et_search", title));
        step(d, "pick1", () -> d.tap(title + " 1"));
        step(d, "pick2", () -> d.tap(title + " 2"));
        step(d, "done", () -> d.tap("tv_right_text"));
        step(d, "choose items", () -> d.tap("ll_choose_items"));
        step(d, "item5", () -> d.tap("item5_layout"));
        step(d, "item6", () -> d.tap("item6_layout"));
        step(d, "item7", () -> d.tap("item7_layout"));
        step(d, "state", () -> d.tap("ll_state"));
        step(d, "done", () -> d.tap("tv_right_text"));
        step(d, "min", () -> d.type("et_product_min_wholesale", "7"));
        step(d, "numbers", () -> d.type("et_product_numbers", "9"));
        step(d, "on sale", () -> d.tap("rb_put_on_sale"));
    }
}
