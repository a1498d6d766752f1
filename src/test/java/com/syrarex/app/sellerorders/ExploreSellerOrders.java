package com.syrarex.app.sellerorders;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.Screens;
import com.syrarex.app.orders.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreSellerOrders {
    static void dump(AppDriver d, String title) {
        System.out.println("=== " + title);
        for (int i = 0; i < 60; i += 5) {
            d.scroll("recycler_view", String.valueOf(i));
            System.out.println(d.screen());
        }
    }

    @Test
    public void explore() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Explore lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int[] order = new int[1];
        int refund = SellerSetup.refund(buyer, seller, "RETURN_PRODUCT_AND_MONEY", "30", order);
        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "1 kinds, 2 items");
        dump(d, "DETAIL");
        Screens.tapInList(d, "JD" + order[0]);
        System.out.println("AFTER TRACK ROW " + d.topActivity() + "\n" + d.screen());
        d.back();
        Screens.tapInList(d, "Muster Handel GmbH");
        System.out.println("USER PAGE\n" + d.screen());
        d.back();
        Screens.tapInList(d, "Refund of");
        dump(d, "REFUND");
    }
}
