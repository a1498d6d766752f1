package com.syrarex.app.sellerorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.Screens;
import com.syrarex.app.orders.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The rules the seller's order jobs rest on: the buttons each order and refund state offers, the
 * adjust preview's totals (priced by the server, kept only on submit), the refund branches by
 * type, and actions the state no longer allows.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderRulesTest {

    static String s(int v) {
        return String.valueOf(v);
    }

    /** Each order state shows its own buttons in the shop's order list (one order per state, picked by the status popup). */
    @Test
    public void eachStateShowsItsButtons() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        SellerSetup.order(buyer, seller, 1);
        OrderSetup.adjust(seller.api, SellerSetup.order(buyer, seller, 1), 2, 0);
        OrderSetup.confirm(seller.api, SellerSetup.order(buyer, seller, 1));
        SellerSetup.paidOrder(buyer, seller, 1);
        int shipped = SellerSetup.paidOrder(buyer, seller, 1);
        OrderSetup.ship(seller.api, shipped, "JD1");
        int finished = SellerSetup.paidOrder(buyer, seller, 1);
        OrderSetup.ship(seller.api, finished, "JD2");
        buyer.ok("/buyer/order/confirm-receipt", "order_id", s(finished));
        seller.api.ok("/buyer/order/cancel", "order_id", s(SellerSetup.order(buyer, seller, 1)));

        AppDriver d = SellerSetup.openOrders(seller);
        assertEquals(Arrays.asList("Cancel order", "Adjust order", "Confirm and submit"), Screens.filter(d, "Awaiting seller confirmation"));
        assertEquals(Arrays.asList("Cancel order"), Screens.filter(d, "Awaiting buyer confirmation"));
        assertEquals(Arrays.asList(), Screens.filter(d, "Awaiting payment"));
        assertEquals(Arrays.asList("Cancel order", "Ship now"), Screens.filter(d, "Awaiting shipment"));
        assertEquals(Arrays.asList("Track shipment"), Screens.filter(d, "Shipped"));
        assertEquals(Arrays.asList("Track shipment"), Screens.filter(d, "Completed"));
        assertEquals(Arrays.asList(), Screens.filter(d, "Closed"));
    }

    /**
     * The seller may still close a paid order before shipping it: the buyer gets what he paid
     * back to his balance.
     */
    @Test
    public void closingAPaidOrderPaysTheBuyerBack() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.paidOrder(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Cancel order");
        d.tap("rb_left");
        assertEquals("Order closed", d.lastToast());
        assertEquals("SALER_CLOSED", SellerSetup.state(seller, id));
        assertEquals("€95.20", buyer.ok("/buyer/index/get-overall-info").get("account_balance_text").getAsString());
        assertEquals(Arrays.asList(), Screens.buttons(d));
    }

    /**
     * The adjust screen shows the server's prices for each change but keeps nothing until
     * "confirm": a change the server refuses (a reduction below zero, no product left) is shown
     * and dropped, leaving the previous preview; leaving the screen keeps the order as placed, and
     * confirming without changes accepts it as it is.
     */
    @Test
    public void adjustPreviewIsPricedByTheServerAndKeptOnlyOnSubmit() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.order(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Adjust order");
        Screens.reveal(d, "To pay (incl. tax): €95.20");
        Screens.tapInList(d, "Adjusted price");
        SellerSetup.enter(d, "100");
        assertEquals("The price cannot go below zero (products: €80.00)", d.lastToast());
        Screens.reveal(d, "To pay (incl. tax): €95.20");

        Screens.tapInList(d, "Adjusted price");
        SellerSetup.enter(d, "30,25");
        // (80 - 30.25) plus 19% VAT
        Screens.reveal(d, "To pay (incl. tax): €59.20");
        Screens.reveal(d, "-€30.25");
        Screens.tapInList(d, "tv_number");
        SellerSetup.enter(d, "0");
        assertEquals("An order needs at least one product", d.lastToast());
        Screens.reveal(d, "1 kinds, 2 items");
        Screens.reveal(d, "To pay (incl. tax): €59.20");

        d.back();
        JsonObject summary = SellerSetup.detail(seller, id).getAsJsonObject("order_detail").getAsJsonObject("summary");
        assertEquals("€95.20", summary.get("order_price_text").getAsString());
        assertEquals("PENDING_SALER_CONFIRM", SellerSetup.state(seller, id));

        Screens.tapInList(d, "Adjust order");
        d.tap("rb_confirm");
        assertEquals("Order confirmed", d.lastToast());
        assertEquals("PENDING_PAYMENT", SellerSetup.state(seller, id));
    }

    /**
     * A change the server refuses drops only itself: the price and quantity accepted before it
     * stay in the adjustment, and "confirm" submits them.
     */
    @Test
    public void refusedAdjustChangeKeepsTheAcceptedOnesForSubmit() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.order(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Adjust order");
        Screens.tapInList(d, "tv_number");
        SellerSetup.enter(d, "3");
        Screens.tapInList(d, "Adjusted price");
        SellerSetup.enter(d, "20");
        Screens.reveal(d, "To pay (incl. tax): €119.00");
        Screens.tapInList(d, "Adjusted price");
        SellerSetup.enter(d, "200");
        assertEquals("The price cannot go below zero (products: €120.00)", d.lastToast());
        Screens.tapInList(d, "tv_number");
        SellerSetup.enter(d, "0");
        assertEquals("An order needs at least one product", d.lastToast());
        d.tap("rb_confirm");

        assertEquals("PENDING_BUYER_CONFIRM", SellerSetup.state(seller, id));
        JsonObject summary = SellerSetup.detail(seller, id).getAsJsonObject("order_detail").getAsJsonObject("summary");
        assertEquals("€119.00", summary.get("order_price_text").getAsString());
        assertEquals("3", summary.get("total_quantity").getAsString());
    }

    /**
     * A refund request offers what its type allows: money only is refunded at once, a return is
     * agreed to first (backing out of the address picker sends nothing); either can be refused,
     * which puts the order back; while the goods travel back there is nothing to do.
     */
    @Test
    public void refundOffersWhatItsTypeAllows() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int[] order = new int[1];
        SellerSetup.refund(buyer, seller, "JUST_RETURN_MONEY", "12.50", order);
        int ret = SellerSetup.refund(buyer, seller, "RETURN_PRODUCT_AND_MONEY", "20", order);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Refund of €12.50: waiting for the seller");
        Screens.reveal(d, "Refund only");
        assertEquals(Arrays.asList("Refuse refund", "Confirm refund"), Screens.buttons(d));
        d.tap("Confirm refund");
        assertEquals("Refund paid", d.lastToast());
        Screens.reveal(d, "Refund of €12.50 paid");
        assertEquals(Arrays.asList(), Screens.buttons(d));
        assertEquals("€12.50", buyer.ok("/buyer/index/get-overall-info").get("account_balance_text").getAsString());
        d.back();

        Screens.tapInList(d, "Refund of €20.00: waiting for the seller");
        Screens.reveal(d, "Return goods and refund");
        assertEquals(Arrays.asList("Refuse refund", "Agree"), Screens.buttons(d));
        d.tap("Agree");
        d.back();
        assertEquals("PENDING_SALER_HANDLE", refundState(seller, ret));
        d.tap("Refuse refund");
        assertEquals("Refund refused", d.lastToast());
        Screens.reveal(d, "Refund of €20.00 refused");
        assertEquals(Arrays.asList(), Screens.buttons(d));
        assertEquals("PENDING_RECEIPT", SellerSetup.state(seller, order[0]));
        d.back();
        assertTrue(SellerSetup.listHas(d, "Refund of €20.00 refused"));

        int accepted = SellerSetup.refund(buyer, seller, "RETURN_PRODUCT_AND_MONEY", "15", order);
        seller.api.ok("/saler/order/accept-return-product-and-money", "refund_id", s(accepted),
                "address_id", s(SellerSetup.address(seller.api, "Sven", "Seller", "Ruecklauf")));
        d.tap("ll_order_type");
        d.tap("All orders");
        Screens.tapInList(d, "Refund of €15.00: please send the goods back");
        assertEquals(Arrays.asList(), Screens.buttons(d));
    }

    static String refundState(SellerSetup.Seller seller, int refund) {
        return seller.api.ok("/saler/order/get-refund-detail", "refund_id", s(refund)).get("state").getAsString();
    }

    /** An action the order's (or refund's) state no longer allows is refused, and nothing changes. */
    @Test
    public void actionsTheStateNoLongerAllowsAreRefused() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.order(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        buyer.ok("/buyer/order/cancel", "order_id", s(id));
        Screens.tapInList(d, "Confirm and submit");
        assertEquals("Not possible while the order is: Cancelled", d.lastToast());
        assertEquals("BUYER_CANCELED", SellerSetup.state(seller, id));

        int[] order = new int[1];
        int refund = SellerSetup.refund(buyer, seller, "JUST_RETURN_MONEY", "10", order);
        d.tap("ll_order_type");
        d.tap("All orders");
        Screens.tapInList(d, "Refund of €10.00: waiting for the seller");
        buyer.ok("/buyer/order/cancel-refund", "refund_id", s(refund));
        d.tap("Confirm refund");
        assertEquals("Not possible while the refund is: Cancelled", d.lastToast());
        assertEquals("BUYER_CANCELED", refundState(seller, refund));
        assertEquals("€0.00", buyer.ok("/buyer/index/get-overall-info").get("account_balance_text").getAsString());
    }
}
