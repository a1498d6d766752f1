/*
 * Sets up balances on the server through ServerApi and ShopServer, then checks the wallet screens
 * through AppDriver. Buyer tests get their money from Money.refundedOrder, and the seller test
 * builds its own seller, product and orders. The money helper formats doubles the way the balance
 * texts are compared, while history amounts use a comma decimal and are adjusted at the point of
 * comparison.
 */
package com.syrarex.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.ServerApi;
import com.syrarex.app.shop.ShopServer;
import com.syrarex.app.ui.fragment.FragmentAccountMoneyManager;
import com.syrarex.app.ui.fragment.FragmentBalanceOfWithdrawal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The rules under the balance jobs: a withdrawal stays within the balance, a payout account must
 * exist, the seller's figures come from the sales, and each history filter finds its changes.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest {

    /**
     * US locale with grouping and two decimals: 1234.5 becomes "€1,234.50", and 12.5 becomes
     * "€12.50".
     */
    static String money(double v) {
        return String.format(Locale.US, "€%,.2f", v);
    }

    /** Above the balance and zero are refused with the server's reason; the whole balance goes. */
    @Test
    public void withdrawalStaysWithinTheBalance() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        ServerApi buyer = OrderSetup.buyer();
        Money.refundedOrder(buyer);
        Money.twoAccounts(buyer);
        String balance = Money.balance(buyer);
        Money.openWallet(d);
        d.tap("ll_use_money");

        // Far above any refunded balance; the refusal keeps the withdrawal screen open for the
        // next attempt.
        d.type("et_money", "100000").tap("btn_ok");
        assertEquals("You can withdraw at most " + balance, d.lastToast());
        Flows.expectFragment(d, FragmentBalanceOfWithdrawal.class);
        d.type("et_money", "0").tap("btn_ok");
        assertEquals("The amount must be more than zero", d.lastToast());
        // Neither refused attempt changed the balance the server keeps.
        assertEquals(balance, Money.balance(buyer));

        // Turns "€1,234.56" into "1234,56", the comma-decimal form et_money takes; grouping commas
        // are removed before the dot becomes a comma, otherwise the decimal comma would be
        // stripped too.
        d.type("et_money", balance.replace("€", "").replace(",", "").replace('.', ',')).tap("btn_ok");
        // Dismisses the "Withdrawal requested" dialog and returns to the wallet, as in
        // withdrawToAnotherAccount.
        d.tap("rb_left");
        assertEquals("€0.00", Money.text(d, "tv_available_balance"));
    }

    /** Without a payout account nothing can be sent; the empty row opens the accounts. */
    @Test
    public void withdrawalNeedsAnAccount() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        // The refund puts money on the balance, but no payout account is added here, unlike the
        // other withdrawal tests.
        Money.refundedOrder(OrderSetup.buyer());
        Money.openWallet(d);
        d.tap("ll_use_money");
        d.require("tv_empty_account");
        assertFalse(d.require("btn_ok").isEnabled());
        d.tap("tv_empty_account");
        Flows.expectFragment(d, FragmentAccountMoneyManager.class);
    }

    /** Seller: income of received orders is balance and accumulated income; paid, not received is "not recorded". */
    @Test
    public void sellerFundsComeFromSales() {
        // seller[0] is what logInSeller takes with Flows.PASSWORD; seller[1] is what the
        // ShopServer calls take for the seller.
        String[] seller = ShopServer.newSeller("Funds Handel GmbH");
        int product = ShopServer.addProduct(seller[1], "Wool scarf", 12.5);
        String[] buyer = ShopServer.newBuyer();
        double received = ShopServer.paidOrder(buyer, seller[1], product, 10, 0);
        // The buyer has only the order just paid at this point, so the first row is that order.
        String order = ShopServer.ok(buyer[0], "/buyer/order/get-list", "page", "1", "page_size", "10")
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("order_id").getAsString();
        ShopServer.ok(seller[1], "/saler/order/submit-shipping", "order_id", order, "shipping_company", "DHL", "shipping_number", "JD0003");
        ShopServer.ok(buyer[0], "/buyer/order/confirm-receipt", "order_id", order);
        // This second order is paid but never shipped or received, so its amount should show only
        // as not recorded income.
        double pending = ShopServer.paidOrder(buyer, seller[1], product, 4, 0);

        AppDriver d = Flows.launch();
        Flows.logInSeller(d, seller[0], Flows.PASSWORD);
        d.tap("Me").tap("My wallet");
        assertEquals(money(received), Money.text(d, "tv_available_balance"));
        assertEquals(money(received), Money.text(d, "tv_accumulated_income"));
        assertEquals(money(pending), Money.text(d, "tv_incomeing_available_balance"));
        d.tap("ll_money_type").tap("Sale");
        // Only the received order yields a Sale row; the pending one does not.
        assertEquals("Sale", Money.rows(d));
    }

    /** The invitation commission is found by its filter (the app asks for it as INVITE_BONUS). */
    @Test
    public void commissionFilterFindsTheCommission() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        String code = OrderSetup.buyer().ok("/user/account/get-info").get("invite_code_mine").getAsString();
        // Registers with no session; invite_code_parent links the new friend to the signed-in
        // buyer, whose wallet is checked below.
        JsonObject friend = ShopServer.ok(null, "/user/account/regist", "email", Flows.newEmail("friend"),
                "password", Flows.PASSWORD, "invite_code_parent", code);
        ServerApi invited = ServerApi.of(friend.get("token").getAsString());
        invited.ok("/user/account/complete-company-info", "firstname", "Fritz", "lastname", "Freund",
                "company_name", "Freund KG", "country_id", "1", "mobile_phone", "+49 151 3333333");
        int id = OrderSetup.shippedOrder(invited, OrderSetup.seller(), "JD0004");
        invited.ok("/buyer/order/confirm-receipt", "order_id", String.valueOf(id));

        Money.openWallet(d);
        d.tap("ll_money_type").tap("Invitation commission");
        assertEquals("Invitation commission", Money.rows(d));
        // Expected value as computed here: e.g. a paid amount of 137.60 rounds to 138, gives 1.38,
        // is formatted as "€1.38" and compared as "+€1,38".
        assertEquals("+" + money(Math.round(OrderSetup.paid(invited, id)) / 100.0).replace('.', ','), Money.text(d, "tv_money"));
    }
}
