package com.syrarex.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.activity.ActivityWeb;
import com.google.gson.JsonArray;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.ServerApi;
import com.syrarex.app.ui.fragment.FragmentUserMoney;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The buyer's balance with its history filtered by type and the FAQ page, and a
 * withdrawal to a payout account. The money comes from a paid order the seller closed (the
 * stand-in pays it back to the balance), set up through its API.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /** Balance, history of all changes, then only the purchases; the FAQ opens as a web page. */
    @Test
    public void balanceAndHistoryByTypeWithFaq() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        ServerApi buyer = OrderSetup.buyer();
        Money.refundedOrder(buyer);
        int second = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(OrderSetup.seller(), second);
        buyer.ok("/buyer/finance/pay-with-balance", "order_id", String.valueOf(second), "amount", "50");

        Money.openWallet(d);
        assertEquals(Money.balance(buyer), Money.text(d, "tv_available_balance"));
        assertEquals("Purchase | Refund received", Money.rows(d));
        d.tap("ll_money_type").tap("Purchase");
        assertEquals("Purchase", Money.text(d, "tv_money_type"));
        assertEquals("Purchase", Money.rows(d));
        assertEquals("-€50,00", Money.text(d, "tv_money"));

        d.tap("tv_right_text");
        assertTrue(d.screen(), d.topActivity() instanceof ActivityWeb);
        CommonRouter.WebConfig web = d.topActivity().getIntent().getParcelableExtra("WEB_CONFIG");
        assertEquals("https://www.shop.example/h5/en-us/account-faq.html", web.getUrl());
    }

    /** The default account is preselected, another is picked, the amount goes out, the history shows it. */
    @Test
    public void withdrawToAnotherAccount() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        ServerApi buyer = OrderSetup.buyer();
        Money.refundedOrder(buyer);
        Money.twoAccounts(buyer);
        Money.openWallet(d);
        String before = Money.text(d, "tv_available_balance");

        d.tap("ll_use_money");
        assertEquals(Money.IBAN_FIRST, Money.text(d, "tv_iban"));
        d.tap("ll_account").tap("Eva Muster Zwei");
        assertEquals(Money.IBAN_SECOND, Money.text(d, "tv_iban"));
        d.type("et_money", "42,50").tap("btn_ok");
        d.require("Withdrawal requested");
        d.tap("rb_left");

        Flows.expectFragment(d, FragmentUserMoney.class);
        assertEquals(Money.balance(buyer), Money.text(d, "tv_available_balance"));
        assertEquals(Money.cents(before) - 4250, Money.cents(Money.text(d, "tv_available_balance")));
        assertTrue(Money.rows(d), Money.rows(d).startsWith("Withdrawal | "));
        JsonArray accounts = buyer.ok("/user/receiptaccount/get-all").getAsJsonArray("rows");
        assertTrue(accounts.get(1).getAsJsonObject().get("is_default").getAsBoolean());
    }
}
