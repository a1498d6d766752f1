package com.syrarex.app.sellergoods;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreSellerGoods {

    static AppDriver goods() {
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, Flows.MARCO, Flows.MARCO_PASSWORD);
        d.tap("Products");
        return d;
    }

    @Test
    public void explore() {
        AppDriver d = goods();
        try {
            System.out.println(d.screen());
            d.tap("iv_add_goods");
            System.out.println(d.screen());
            d.scroll("recycler_view", "end");
            System.out.println(d.screen());
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
