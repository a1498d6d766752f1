/*
 * Checks the rules the buyer's order screens rest on: which action buttons each order state shows,
 * how a refund amount is bounded on the form and on the server, and that an action made stale by a
 * change on the server is refused without changing anything. Each test builds its orders through
 * OrderSetup and the seller's ServerApi, then works through the app and compares toasts and screen
 * texts with the state the server reports.
 */
package com.syrarex.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syrarex.app.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules the buyer's order jobs rest on: buttons per state, refund bounds, refused state changes. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderRulesTest {

    /** Each order state shows its own buttons in my orders (one order per state, picked by the status popup). */
    @Test
    public void eachStateShowsItsButtons() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer(), seller = OrderSetup.seller();
        // Builds one order per state: placed only (awaiting the seller), confirmed (awaiting
        // payment), adjusted (awaiting the buyer), paid (awaiting shipment), shipped, and shipped
        // then received (completed).
        OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(seller, OrderSetup.placeOrder(buyer));
        // An adjustment of 0 with quantity 3 still sends the order to the buyer for acceptance.
        OrderSetup.adjust(seller, OrderSetup.placeOrder(buyer), 3, 0);
        int paid = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(seller, paid);
        OrderSetup.pay(buyer, paid);
        OrderSetup.shippedOrder(buyer, seller, "JD1");
        int finished = OrderSetup.shippedOrder(buyer, seller, "JD2");
        buyer.ok("/buyer/order/confirm-receipt", "order_id", OrderSetup.s(finished));

        Screens.openMyOrders(d);
        // Each status holds exactly one order, so Screens.filter's buttons, read rb_three, rb_two,
        // rb_one, belong to that order alone and the lists can be compared exactly.
        assertEquals(Arrays.asList("Cancel order", "Pay now"), Screens.filter(d, "Awaiting payment"));
        assertEquals(Arrays.asList("Cancel order"), Screens.filter(d, "Awaiting seller confirmation"));
        assertEquals(Arrays.asList("Cancel order", "Confirm and submit"), Screens.filter(d, "Awaiting buyer confirmation"));
        // A paid order waiting for shipment offers the buyer no action at all.
        assertEquals(Arrays.asList(), Screens.filter(d, "Awaiting shipment"));
        assertEquals(Arrays.asList("Refunds / returns", "Track shipment", "Confirm receipt"), Screens.filter(d, "Shipped"));
        // A completed order keeps refunds and tracking but no longer offers "Confirm receipt".
        assertEquals(Arrays.asList("Refunds / returns", "Track shipment"), Screens.filter(d, "Completed"));
    }

    /**
     * A refund needs an amount and is bounded by what was paid: the form refuses more than the
     * order's payment, the server more than is left after earlier refunds.
     */
    @Test
    public void refundIsBoundedByWhatWasPaid() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer(), seller = OrderSetup.seller();
        int id = OrderSetup.shippedOrder(buyer, seller, "JD3");
        assertEquals(192.64, OrderSetup.paid(buyer, id), 0.001);
        // A first refund of 100 confirmed by the seller leaves 192.64 - 100 = 92.64 refundable.
        buyer.ok("/buyer/order/invoke-refund", "order_id", OrderSetup.s(id), "service_type", "JUST_RETURN_MONEY",
                "amount", "100", "reason", "One box missing");
        seller.ok("/saler/order/confirm-return-money", "refund_id",
                OrderSetup.s(OrderSetup.lastRefund(buyer, id).get("refund_id").getAsInt()));

        Screens.openMyOrders(d);
        Screens.tapInList(d, "Refunds / returns");
        d.tap("Submit request");
        // Submitting with no amount is refused before any other check.
        assertEquals("Please enter the refund amount", d.lastToast());
        d.type("et_refund_reason", "Colour faded");
        // 192.65 is 0.01 over the payment, so the form refuses it; the form compares only with the
        // order's payment.
        d.type("et_refund_money", "192.65");
        d.tap("Submit request");
        assertEquals("The refund can be at most 192.64", d.lastToast());
        // 92.65 passes the form (below 192.64) but the server refuses it, because only 92.64 is
        // left after the earlier refund.
        d.type("et_refund_money", "92.65");
        d.tap("Submit request");
        assertEquals("At most €92.64 can be refunded", d.lastToast());
        // The request form is still open and the newest refund is still the earlier FINISHED one,
        // so the refused calls created nothing.
        assertEquals("Request a refund", ((TextView) d.require("tv_custom_title")).getText().toString());
        assertEquals("FINISHED", OrderSetup.lastRefund(buyer, id).get("state").getAsString());

        // Exactly the remaining 92.64 is accepted and becomes the newest refund, waiting for the
        // seller.
        d.type("et_refund_money", "92.64");
        d.tap("Submit request");
        assertEquals("Refund requested", d.lastToast());
        assertEquals("PENDING_SALER_HANDLE", OrderSetup.lastRefund(buyer, id).get("state").getAsString());
    }

    /** An action the order's (or refund's) state no longer allows is refused, and nothing changes. */
    @Test
    public void actionsTheStateNoLongerAllowsAreRefused() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer(), seller = OrderSetup.seller();
        int adjusted = OrderSetup.placeOrder(buyer);
        OrderSetup.adjust(seller, adjusted, 3, 0);

        Screens.openMyOrders(d);
        Screens.tapInList(d, "1 kinds, 3 items");
        // The order is closed on the server while its detail is open, so the screen still offers
        // "Confirm and submit".
        seller.ok("/buyer/order/cancel", "order_id", OrderSetup.s(adjusted));
        d.tap("Confirm and submit");
        d.tap("rb_left");
        // The refusal names the order's current state, and the server state stays SALER_CLOSED.
        assertEquals("Not possible while the order is: Closed", d.lastToast());
        assertEquals("SALER_CLOSED", OrderSetup.state(buyer, adjusted));
        d.back();

        int shipped = OrderSetup.shippedOrder(buyer, seller, "JD4");
        buyer.ok("/buyer/order/invoke-refund", "order_id", OrderSetup.s(shipped), "service_type", "JUST_RETURN_MONEY",
                "amount", "30", "reason", "Late");
        int refund = OrderSetup.lastRefund(buyer, shipped).get("refund_id").getAsInt();
        // Picks "All orders" so the newly shipped order's row is listed.
        d.tap("ll_order_type");
        d.tap("All orders");
        Screens.tapInList(d, "Refund of €30.00: waiting for the seller");
        // The seller refunds while the refund detail is open, so "Cancel refund" is stale when
        // tapped.
        seller.ok("/saler/order/confirm-return-money", "refund_id", OrderSetup.s(refund));
        d.tap("Cancel refund");
        // The refusal names the refund's state; the refund stays FINISHED and the screen still
        // shows its rb_two button.
        assertEquals("Not possible while the refund is: Refunded", d.lastToast());
        assertEquals("FINISHED", OrderSetup.lastRefund(buyer, shipped).get("state").getAsString());
        assertTrue(d.screen(), d.find("rb_two") != null);
    }
}
