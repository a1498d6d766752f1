/*
 * Drives the buyer's order and refund screens end to end under Robolectric. Each test signs up a
 * fresh buyer through the app, builds the order state it needs by calling the server as buyer and
 * seller through OrderSetup and ServerApi, then taps through the screens with AppDriver and
 * Screens. Assertions check both what the screens show (texts, toasts, clipboard, the launched
 * activity) and the state the server reports afterwards, so each UI step is confirmed to have
 * reached the backend. The buyer's ServerApi is always built after Screens.newBuyer, because
 * OrderSetup.buyer reads the token the app stored at sign-up.
 */
package com.syrarex.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.activity.ActivityWeb;
import com.google.gson.JsonObject;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.fragment.FragmentShopIntroduction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The buyer's orders and refunds, each from the app's start through its own screens.
 * The seller's side of an order (confirm, adjust, ship, refund decisions) and the payment are set
 * up through the stand-in's API (OrderSetup).
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderJobsTest {

    /**
     * Casts the required view to TextView, so an id that names another kind of view throws
     * ClassCastException instead of returning text.
     */
    static String text(AppDriver d, String id) {
        return ((TextView) d.require(id)).getText().toString();
    }

    /**
     * Screens show the order_number, while API calls take the numeric order_id, so the shown
     * number is looked up from the order detail.
     */
    static String number(ServerApi buyer, int orderId) {
        return buyer.ok("/buyer/order/get-detail", "order_id", OrderSetup.s(orderId)).get("order_number").getAsString();
    }

    /** Checkout ends in my orders; the status popup and the Me shortcut filter them. */
    @Test
    public void myOrdersAllAndByStatus() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        // This order is confirmed by the seller and so awaits payment; the checkout below places a
        // second order that stays waiting for the seller, giving the list two orders in different
        // states.
        int toPay = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(OrderSetup.seller(), toPay);
        Screens.checkoutInApp(d, buyer);

        // Checkout ends on my orders; requiring the status selector proves that screen is open
        // before the list is searched.
        d.require("tv_order_type");
        assertTrue(Screens.listShows(d, "Waiting for the seller"));
        assertTrue(Screens.listShows(d, "Pay now"));

        // Filtering by "Awaiting payment" must keep the confirmed order and hide the unconfirmed
        // one.
        d.tap("ll_order_type");
        d.tap("Awaiting payment");
        assertEquals("Awaiting payment", text(d, "tv_order_type"));
        assertTrue(Screens.listShows(d, number(buyer, toPay)));
        assertFalse(Screens.listShows(d, "Waiting for the seller"));

        // Leaving my orders and using the "To pay" shortcut must give the same filtered list.
        d.back();
        d.tap("To pay");
        assertTrue(Screens.listShows(d, number(buyer, toPay)));
        assertFalse(Screens.listShows(d, "Waiting for the seller"));
    }

    /** Search my orders by keyword (an order number). */
    @Test
    public void searchMyOrders() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        // Both orders hold the same product, so only their order numbers tell them apart; the
        // search must filter by number.
        String first = number(buyer, OrderSetup.placeOrder(buyer));
        String second = number(buyer, OrderSetup.placeOrder(buyer));

        Screens.openMyOrders(d);
        d.tap("iv_search");
        Screens.search(d, "et_search", first);
        assertTrue(Screens.listShows(d, first));
        assertFalse(Screens.listShows(d, second));
    }

    /** An order's detail: state, address, seller, goods, prices, number and its buttons. */
    @Test
    public void orderDetail() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.placeOrder(buyer);

        Screens.openMyOrders(d);
        // placeOrder always adds one product at quantity 2, and this is the only order, so this
        // text picks its row.
        Screens.tapInList(d, "1 kinds, 2 items");
        assertEquals("Order details", text(d, "tv_custom_title"));
        // An unconfirmed order shows the waiting state, and its only cancel action sits in rb_two.
        assertEquals("Order status: Waiting for the seller", text(d, "tv_state_text"));
        assertEquals("Cancel order", text(d, "rb_two"));
        // Each reveal scrolls the detail list and fails the test with the screen dump if the text
        // never appears.
        Screens.reveal(d, "Address: Invalidenstrasse 12");
        Screens.reveal(d, "Berlin Textil");
        Screens.reveal(d, OrderSetup.PRODUCT);
        Screens.reveal(d, "VAT 19%");
        Screens.reveal(d, "€192.64");
        Screens.reveal(d, number(buyer, id));
    }

    /** Tapping an order's header row copies its id. */
    @Test
    public void copyOrderId() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.placeOrder(buyer);

        Screens.openMyOrders(d);
        // Tapping the row that shows the order_number copies the numeric order_id, as the
        // clipboard check below expects.
        Screens.tapInList(d, number(buyer, id));
        assertEquals("Copied", d.lastToast());
        ClipboardManager clip = (ClipboardManager) d.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(id), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Cancel an order: confirm dialog, toast, the list shows it cancelled. */
    @Test
    public void cancelOrder() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.placeOrder(buyer);

        Screens.openMyOrders(d);
        // Only one order exists, so the first "Cancel order" found belongs to it.
        Screens.tapInList(d, "Cancel order");
        assertEquals("Cancel this order?", text(d, "tv_title"));
        // rb_left is the dialog's confirming button here, as in the confirm and receipt dialogs
        // further down.
        d.tap("rb_left");
        assertEquals("Order cancelled", d.lastToast());
        // The server state is checked as well as the toast, so a toast shown without a successful
        // call would fail.
        assertEquals("BUYER_CANCELED", OrderSetup.state(buyer, id));
        d.scroll("recycler_view", "0");
        assertTrue(Screens.listShows(d, "Cancelled"));
        // Once cancelled, the order no longer offers "Cancel order".
        assertFalse(Screens.listShows(d, "Cancel order"));
    }

    /** The seller adjusted the order; the buyer views the original, then accepts. */
    @Test
    public void viewOriginalThenAcceptAdjustedOrder() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.placeOrder(buyer);
        // The seller changes the first line to 3 items with an adjustment of -10, so the order
        // waits for the buyer's acceptance.
        OrderSetup.adjust(OrderSetup.seller(), id, 3, -10);

        Screens.openMyOrders(d);
        // The row now shows the adjusted quantity of 3, not the 2 that were ordered.
        Screens.tapInList(d, "1 kinds, 3 items");
        Screens.reveal(d, "Price adjustment");
        // The original order screen keeps the pre-adjustment data: 2 items and the €192.64 total
        // checked below.
        Screens.tapInList(d, "Original order");
        assertEquals("Original order", text(d, "tv_custom_title"));
        // Tapping the shop name opens the shop introduction fragment; back returns to the original
        // order.
        d.tap("Berlin Textil");
        Flows.expectFragment(d, FragmentShopIntroduction.class);
        d.back();
        Screens.reveal(d, "1 kinds, 2 items");
        Screens.reveal(d, "€192.64");
        // Back again lands on the adjusted order's detail, where "Confirm and submit" is offered.
        d.back();

        d.tap("Confirm and submit");
        d.tap("rb_left");
        assertEquals("Order confirmed", d.lastToast());
        // Accepting moves the order to PENDING_PAYMENT; rb_one turns into "Pay now" and the total
        // shown is the adjusted one, not €192.64.
        assertEquals("PENDING_PAYMENT", OrderSetup.state(buyer, id));
        assertEquals("Pay now", text(d, "rb_one"));
        Screens.reveal(d, "€274.74");
    }

    /** Track the shipment (the carrier's page in the web screen), then confirm receipt. */
    @Test
    public void trackShipmentThenConfirmReceipt() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        // shippedOrder places, confirms, pays and ships under this tracking number, which must
        // reappear in the tracking URL.
        int id = OrderSetup.shippedOrder(buyer, OrderSetup.seller(), "JD014600");

        Screens.openMyOrders(d);
        Screens.tapInList(d, "Track shipment");
        // The screen dump is the failure message, so a wrong top activity shows what is open
        // instead.
        assertTrue(d.screen(), d.topActivity() instanceof ActivityWeb);
        // The web screen gets its URL through the WEB_CONFIG parcelable extra; the check asserts
        // the tracking number is appended to the carrier's query.
        CommonRouter.WebConfig web = d.topActivity().getIntent().getParcelableExtra("WEB_CONFIG");
        assertEquals("https://www.dhl.com/tracking?number=JD014600", web.getUrl());
        assertEquals("Shipment tracking", text(d, "tv_custom_title"));
        d.back();

        Screens.tapInList(d, "Confirm receipt");
        assertEquals("Have you received the goods?", text(d, "tv_msg"));
        d.tap("rb_left");
        assertEquals("Receipt confirmed", d.lastToast());
        // Confirming receipt finishes the order, and the receipt button disappears from the list.
        assertEquals("FINISHED", OrderSetup.state(buyer, id));
        assertFalse(Screens.listShows(d, "Confirm receipt"));
    }

    /** Ask for a return with amount, reason and a voucher photo. */
    @Test
    public void requestRefundWithVoucher() throws Exception {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.shippedOrder(buyer, OrderSetup.seller(), "JD014601");
        // Prepares a 40x30 red picture named voucher.png so the iv_add tap has an image to attach;
        // the server then lists exactly one voucher.
        AppDriver.putPicture("voucher.png", 40, 30, android.graphics.Color.RED);

        Screens.openMyOrders(d);
        Screens.tapInList(d, "Refunds / returns");
        assertEquals("Request a refund", text(d, "tv_custom_title"));
        d.tap("ll_refund_type");
        d.tap("Return goods and refund");
        assertEquals("Return goods and refund", text(d, "tv_refund_type"));
        // The amount uses a decimal comma; the server reports €20.50, so the form accepts a comma
        // as decimal separator.
        d.type("et_refund_money", "20,50");
        d.type("et_refund_reason", "Two dresses torn");
        d.tap("iv_add");
        d.tap("Submit request");

        assertEquals("Refund requested", d.lastToast());
        // While a refund is pending the order itself moves to PROCESSING_REFUND_OR_RETURN.
        assertEquals("PROCESSING_REFUND_OR_RETURN", OrderSetup.state(buyer, id));
        JsonObject refund = OrderSetup.lastRefund(buyer, id);
        assertEquals("RETURN_PRODUCT_AND_MONEY", refund.get("service_type").getAsString());
        assertEquals("€20.50", refund.get("amount_text").getAsString());
        assertEquals("Two dresses torn", refund.get("reason").getAsString());
        assertEquals(1, refund.getAsJsonArray("voucher_image_list").size());
        // The order row shows a refund bar with the amount and the refund's state.
        assertTrue(Screens.listShows(d, "Refund of €20.50: waiting for the seller"));
    }

    /** A refund's detail from the order's refund bar, then cancel the request. */
    @Test
    public void refundDetailThenCancel() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.shippedOrder(buyer, OrderSetup.seller(), "JD014602");
        // The refund is created through the API; JUST_RETURN_MONEY is shown on screen as "Refund
        // only".
        buyer.ok("/buyer/order/invoke-refund", "order_id", OrderSetup.s(id), "service_type", "JUST_RETURN_MONEY",
                "amount", "20", "reason", "Two dresses torn");

        Screens.openMyOrders(d);
        Screens.tapInList(d, "Refund of €20.00: waiting for the seller");
        assertEquals("Refund details", text(d, "tv_custom_title"));
        Screens.reveal(d, "Refund only");
        Screens.reveal(d, "Two dresses torn");
        d.tap("Cancel refund");

        assertEquals("Refund request cancelled", d.lastToast());
        // Cancelling closes the refund and returns the order to PENDING_RECEIPT, the state it had
        // after shipping.
        assertEquals("BUYER_CANCELED", OrderSetup.lastRefund(buyer, id).get("state").getAsString());
        assertEquals("PENDING_RECEIPT", OrderSetup.state(buyer, id));
        Screens.reveal(d, "Refund of €20.00 cancelled");
        // After cancelling, the detail offers no rb_two action any more.
        assertTrue(d.find("rb_two") == null);
    }

    /** The seller accepted a return; the buyer ships the goods back with a carrier and number. */
    @Test
    public void shipReturnedGoods() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer(), seller = OrderSetup.seller();
        int id = OrderSetup.shippedOrder(buyer, seller, "JD014603");
        buyer.ok("/buyer/order/invoke-refund", "order_id", OrderSetup.s(id), "service_type", "RETURN_PRODUCT_AND_MONEY",
                "amount", "20", "reason", "Wrong size");
        int refund = OrderSetup.lastRefund(buyer, id).get("refund_id").getAsInt();
        // The seller accepts the return and names a return address; sellerAddress adds one if the
        // seller has none.
        seller.ok("/saler/order/accept-return-product-and-money", "refund_id", OrderSetup.s(refund),
                "address_id", OrderSetup.s(OrderSetup.sellerAddress(seller)));

        Screens.openMyOrders(d);
        Screens.tapInList(d, "please send the goods back");
        // The refund detail shows the seller's return address, whose name comes from
        // sellerAddress.
        Screens.reveal(d, "Anna Schmidt");
        d.tap("Ship now");
        d.tap("DHL");
        assertEquals("DHL", text(d, "tv_company_name"));
        d.type("et_order_code", "RT-778899");
        // rb_ok submits the chosen carrier and the return tracking number together.
        d.tap("rb_ok");

        JsonObject after = OrderSetup.lastRefund(buyer, id);
        // The refund now waits for the seller's receipt, and its first shipping_tracking entry
        // holds the carrier and number typed above.
        assertEquals("PENDING_SALER_RECEIPT", after.get("state").getAsString());
        JsonObject tracking = after.getAsJsonArray("shipping_tracking").get(0).getAsJsonObject();
        assertEquals("DHL", tracking.get("shipping_company").getAsString());
        assertEquals("RT-778899", tracking.get("shipping_number").getAsString());
        // Once the goods are shipped back, "Ship now" is gone and the tracking number is shown
        // instead.
        assertTrue(d.find("Ship now") == null);
        Screens.reveal(d, "RT-778899");
    }
}
