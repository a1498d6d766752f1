package com.syrarex.app.money;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreMoneyTest {
    @Test
    public void explore() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        ServerApi buyer = OrderSetup.buyer();
        ServerApi seller = OrderSetup.seller();
        int id = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(seller, id);
        OrderSetup.pay(buyer, id);
        System.out.println("CANCEL " + seller.post("/buyer/order/cancel", "order_id", String.valueOf(id)));
        buyer.ok("/user/receiptaccount/add", "name", "Eva Muster", "iban", "DE89370400440532013000", "bic", "COBADEFFXXX");
        buyer.ok("/user/receiptaccount/add", "name", "Eva Muster Zwei", "iban", "DE02120300000000202051", "bic", "BYLADEM1001");
        d.tap("Me");
        System.out.println("ME\n" + d.screen());
        d.tap("My wallet");
        System.out.println("WALLET\n" + d.screen());
        d.tap("ll_money_type");
        System.out.println("TYPES\n" + d.screen());
        d.back();
        d.tap("ll_use_money");
        System.out.println("WITHDRAW\n" + d.screen());
        d.tap("ll_account");
        System.out.println("PICKER\n" + d.screen());
        d.tap("Eva Muster Zwei");
        System.out.println("PICKED\n" + d.screen());
        d.type("et_money", "10");
        d.tap("btn_ok");
        System.out.println("DONE " + d.lastToast() + "\n" + d.screen());
    }
}
