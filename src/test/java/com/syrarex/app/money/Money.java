package com.syrarex.app.money;

import android.widget.TextView;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.ServerApi;

/** Setup and steps the balance tests share. */
final class Money {

    static final String IBAN_FIRST = "DE89370400440532013000";
    static final String IBAN_SECOND = "DE02120300000000202051";

    private Money() {
    }

    /**
     * The buyer's order is placed, confirmed and paid by bank transfer, then the seller closes it:
     * the amount paid comes back to the buyer's balance. Answers the order id.
     */
    static int refundedOrder(ServerApi buyer) {
        int id = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(OrderSetup.seller(), id);
        OrderSetup.pay(buyer, id);
        OrderSetup.seller().ok("/buyer/order/cancel", "order_id", String.valueOf(id));
        return id;
    }

    /** Two payout accounts; the first one added is the default. */
    static void twoAccounts(ServerApi user) {
        user.ok("/user/receiptaccount/add", "name", "Eva Muster", "iban", IBAN_FIRST, "bic", "COBADEFFXXX");
        user.ok("/user/receiptaccount/add", "name", "Eva Muster Zwei", "iban", IBAN_SECOND, "bic", "BYLADEM1001");
    }

    /** The user's balance as the server keeps it, e.g. "€192.64". */
    static String balance(ServerApi user) {
        return user.ok("/buyer/index/get-overall-info").get("account_balance_text").getAsString();
    }

    /** "€1,234.56" as 123456. */
    static long cents(String money) {
        return Long.parseLong(money.replaceAll("[^0-9]", ""));
    }

    /** The titles of the shown history rows, top first, joined by " | ". */
    static String rows(AppDriver d) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) d.require("recycler_view");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(com.syrarex.app.R.id.tv_title);
            if (title != null) sb.append(sb.length() == 0 ? "" : " | ").append(title.getText());
        }
        return sb.toString();
    }

    static String text(AppDriver d, String id) {
        return ((TextView) d.require(id)).getText().toString();
    }

    /** From the buyer main screen: Me → My wallet (FragmentUserMoney). */
    static void openWallet(AppDriver d) {
        d.tap("Me").tap("My wallet");
        d.require("tv_available_balance");
    }
}
