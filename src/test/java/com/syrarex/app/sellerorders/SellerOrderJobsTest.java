/*
 * Drives the seller's order and refund screens under Robolectric from the Orders tab opened by
 * SellerSetup.openOrders, each test with its own seller, whose one product costs 40, and a new
 * buyer. Orders, payments, refunds and any earlier seller steps are made through ServerApi calls
 * before the app opens; the test then taps through lists, dialogs and detail fragments. Outcomes
 * are checked on screen through texts, toasts and the shown fragment or activity, and on the
 * server through order and refund states read back with SellerSetup.detail and state.
 */
package com.syrarex.app.sellerorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.activity.ActivityWeb;
import com.google.gson.JsonObject;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.Screens;
import com.syrarex.app.orders.ServerApi;
import com.syrarex.app.ui.fragment.FragmentUserPage;
import com.syrarex.app.ui.fragment.order.FragmentAdjustOrder;
import com.syrarex.app.ui.fragment.order.FragmentOriginalOrder;
import com.syrarex.app.ui.fragment.order.FragmentShopOrderDetail;
import com.syrarex.app.ui.fragment.refund.FragmentRefundDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller's orders, shipping and refunds, each from the app's start (a new seller
 * signed in, his shop's Orders tab) through the app's own screens. The buyer's side of an order
 * (placing, paying, asking for a refund) is set up through the stand-in's API.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderJobsTest {

    /**
     * Reads the text of a view found by id; require fails the test if the view is absent, and the
     * cast expects a TextView.
     */
    static String text(AppDriver d, String id) {
        return ((TextView) d.require(id)).getText().toString();
    }

    /**
     * Fetches the order number from the server's order detail, since the list and search show
     * numbers, not ids.
     */
    static String number(SellerSetup.Seller seller, int orderId) {
        return SellerSetup.detail(seller, orderId).get("order_number").getAsString();
    }

    /** The shop's orders, filtered by the status popup and searched by order number. */
    @Test
    public void listFilterAndSearchShopOrders() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        // fresh is placed but unpaid and paid is paid, so the two fall under different statuses of
        // the filter.
        int fresh = SellerSetup.order(buyer, seller, 2);
        int paid = SellerSetup.paidOrder(buyer, seller, 1);

        AppDriver d = SellerSetup.openOrders(seller);
        assertEquals("All orders", text(d, "tv_order_type"));
        assertTrue(SellerSetup.listHas(d, number(seller, fresh)));
        assertTrue(SellerSetup.listHas(d, number(seller, paid)));

        d.tap("ll_order_type");
        d.tap("Awaiting shipment");
        assertEquals("Awaiting shipment", text(d, "tv_order_type"));
        assertTrue(SellerSetup.listHas(d, number(seller, paid)));
        assertTrue(Screens.listShows(d, "Ship now"));
        assertFalse(SellerSetup.listHas(d, number(seller, fresh)));

        d.tap("ll_order_type");
        d.tap("All orders");
        d.tap("iv_search");
        // The search matches by order number, so only the unpaid order stays listed.
        Screens.search(d, "et_search", number(seller, fresh));
        assertTrue(SellerSetup.listHas(d, number(seller, fresh)));
        assertFalse(SellerSetup.listHas(d, number(seller, paid)));
        d.back(); // closes the search bar, the shop stays
        Flows.expect(d, com.syrarex.app.ui.activity.ActivityShopMain.class);
        // The screen dump serves as the failure message; the search field must be gone while the
        // back arrow remains.
        assertFalse(d.screen(), d.screen().contains("#et_search"));
        d.require("iv_back");
    }

    /** A list row opens the order's detail with the delivery address, the buyer and the order number. */
    @Test
    public void shopOrderDetail() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.order(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        // Rows are found by their summary text; a fresh order for 2 of the one product reads like
        // this.
        Screens.tapInList(d, "1 kinds, 2 items");
        Flows.expectFragment(d, FragmentShopOrderDetail.class);
        assertEquals("Order details", text(d, "tv_custom_title"));
        Screens.reveal(d, "Waiting for the seller");
        Screens.reveal(d, "Invalidenstrasse");
        Screens.reveal(d, "Muster Handel GmbH");
        Screens.reveal(d, "Desk lamp");
        Screens.reveal(d, number(seller, id));
        assertEquals("Confirm and submit", text(d, "rb_one"));
        assertEquals("Adjust order", text(d, "rb_two"));
        assertEquals("Cancel order", text(d, "rb_three"));
    }

    /** "confirm and submit" accepts a new order: it waits for the buyer's payment. */
    @Test
    public void acceptNewOrder() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.order(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Confirm and submit");
        assertEquals("Order confirmed", d.lastToast());
        // Confirming without changes moves the order straight to awaiting payment.
        assertEquals("PENDING_PAYMENT", SellerSetup.state(seller, id));
        // Scrolls the list back to the top before checking that no row still offers Confirm and
        // submit.
        d.scroll("recycler_view", "0");
        assertFalse(SellerSetup.listHas(d, "Confirm and submit"));
    }

    /** Adjust a new order: a line's quantity and a price reduction, each re-priced, then submitted. */
    @Test
    public void adjustOrderBeforeAccepting() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.order(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Adjust order");
        Flows.expectFragment(d, FragmentAdjustOrder.class);
        Screens.tapInList(d, "tv_number");
        SellerSetup.enter(d, "3");
        // 3 x 40 plus 19% VAT
        Screens.reveal(d, "1 kinds, 3 items");
        // Traced: 120 before tax, and 120 x 1.19 = 142.80.
        Screens.reveal(d, "To pay (incl. tax): €142.80");
        Screens.tapInList(d, "Adjusted price");
        SellerSetup.enter(d, "20");
        // A reduction of 20 takes 120 to 100, and 100 x 1.19 = 119.00.
        Screens.reveal(d, "To pay (incl. tax): €119.00");
        // The previews were priced without changing the order: it still waits for the seller until
        // rb_confirm.
        assertEquals("PENDING_SALER_CONFIRM", SellerSetup.state(seller, id));
        d.tap("rb_confirm");

        Flows.expect(d, com.syrarex.app.ui.activity.ActivityShopMain.class);
        // A submitted adjustment leaves the order waiting for the buyer, unlike a plain confirm,
        // and the stored summary now holds the adjusted total and quantity.
        assertEquals("PENDING_BUYER_CONFIRM", SellerSetup.state(seller, id));
        assertTrue(SellerSetup.listHas(d, "1 kinds, 3 items"));
        JsonObject summary = SellerSetup.detail(seller, id).getAsJsonObject("order_detail").getAsJsonObject("summary");
        assertEquals("€119.00", summary.get("order_price_text").getAsString());
        assertEquals("3", summary.get("total_quantity").getAsString());
    }

    /** An adjusted order's detail links to the order as the buyer placed it. */
    @Test
    public void originalOrderBeforeAdjustment() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.order(buyer, seller, 2);
        // The order is adjusted through the API before the app opens, so its list row already
        // shows 4 items.
        OrderSetup.adjust(seller.api, id, 4, -10);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "1 kinds, 4 items");
        Screens.tapInList(d, "Original order");
        Flows.expectFragment(d, FragmentOriginalOrder.class);
        assertEquals("Original order", text(d, "tv_custom_title"));
        Screens.reveal(d, "1 kinds, 2 items");
        // The original total: 2 x 40 = 80, and 80 x 1.19 = 95.20; the adjusted 4 items must not
        // appear here.
        Screens.reveal(d, "€95.20");
        assertFalse(Screens.listShows(d, "4 items"));
    }

    /** The seller cancels a new order: confirm dialog, toast, the order is closed. */
    @Test
    public void cancelOrderAsSeller() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.order(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Cancel order");
        assertEquals("Cancel this order?", text(d, "tv_title"));
        // rb_left is the dialog's confirming button here; the order ends as closed by the seller.
        d.tap("rb_left");
        assertEquals("Order closed", d.lastToast());
        assertEquals("SALER_CLOSED", SellerSetup.state(seller, id));
        d.scroll("recycler_view", "0");
        assertFalse(SellerSetup.listHas(d, "Cancel order"));
    }

    /** Ship a paid order: a carrier from the configuration, then the tracking number. */
    @Test
    public void shipOrderWithTrackingNumber() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.paidOrder(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Ship now");
        // The carrier is chosen by its label from the list the configuration supplies, and the
        // chosen name fills tv_company_name.
        d.tap("DPD");
        assertEquals("DPD", text(d, "tv_company_name"));
        d.type("et_order_code", "DPD-4711");
        d.tap("rb_ok");

        JsonObject detail = SellerSetup.detail(seller, id);
        assertEquals("PENDING_RECEIPT", detail.get("saler_status").getAsString());
        // The first tracking entry holds the carrier and number just entered; the row then offers
        // tracking instead of shipping.
        JsonObject tracking = detail.getAsJsonArray("shipping_tracking").get(0).getAsJsonObject();
        assertEquals("DPD", tracking.get("shipping_company").getAsString());
        assertEquals("DPD-4711", tracking.get("shipping_number").getAsString());
        assertFalse(SellerSetup.listHas(d, "Ship now"));
        assertTrue(Screens.listShows(d, "Track shipment"));
    }

    /** Track a shipped order: the carrier's tracking page in the web screen. */
    @Test
    public void trackShipment() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int id = SellerSetup.paidOrder(buyer, seller, 2);
        // The order is shipped through the API with a tracking number, so its row offers tracking
        // once the app opens.
        OrderSetup.ship(seller.api, id, "JD778");

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Track shipment");
        assertTrue(d.screen(), d.topActivity() instanceof ActivityWeb);
        // The web screen takes its address from the WEB_CONFIG extra of its starting intent; the
        // URL carries the tracking number given above.
        CommonRouter.WebConfig web = d.topActivity().getIntent().getParcelableExtra("WEB_CONFIG");
        assertEquals("https://www.dhl.com/tracking?number=JD778", web.getUrl());
        assertEquals("Shipment tracking", text(d, "tv_custom_title"));
        d.back();

        // the tracking row of the order's detail opens the same page
        Screens.tapInList(d, "1 kinds, 2 items");
        Screens.reveal(d, "JD778");
        // iv_enter on the detail's tracking row opens the web screen again with the same URL.
        d.tap("iv_enter");
        assertTrue(d.screen(), d.topActivity() instanceof ActivityWeb);
        web = d.topActivity().getIntent().getParcelableExtra("WEB_CONFIG");
        assertEquals("https://www.dhl.com/tracking?number=JD778", web.getUrl());
    }

    /** Agree to a return: the return address is picked, the buyer is asked to send the goods back. */
    @Test
    public void agreeToReturnWithAddress() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        // One-slot holder handed to refund; this test uses only the returned refund id.
        int[] order = new int[1];
        int refund = SellerSetup.refund(buyer, seller, "RETURN_PRODUCT_AND_MONEY", "30", order);

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Refund of €30.00: waiting for the seller");
        Flows.expectFragment(d, FragmentRefundDetail.class);
        assertEquals("Handle refund request", text(d, "tv_custom_title"));
        Screens.reveal(d, "Two boxes damaged");
        d.tap("Agree");
        // Tapping an address row picks the return address and sends the agreement at once; no
        // further confirm follows.
        Screens.tapInList(d, "Lagerweg");

        assertEquals("Return accepted", d.lastToast());
        Flows.expectFragment(d, FragmentRefundDetail.class);
        Screens.reveal(d, "Refund of €30.00: please send the goods back");
        Screens.reveal(d, "Lagerweg");
        JsonObject after = seller.api.ok("/saler/order/get-refund-detail", "refund_id", String.valueOf(refund));
        assertEquals("PENDING_BUYER_SHIPPING", after.get("state").getAsString());
        // Once the return is agreed to, the detail offers neither action button.
        assertTrue(d.find("rb_one") == null && d.find("rb_two") == null);
    }

    /** The returned goods arrived: the seller confirms and the buyer is refunded. */
    @Test
    public void confirmReturnedGoodsAndRefund() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        ServerApi buyer = SellerSetup.newBuyer();
        int[] order = new int[1];
        int refund = SellerSetup.refund(buyer, seller, "RETURN_PRODUCT_AND_MONEY", "30", order);
        // The return is agreed to and the buyer ships the goods through the API, so the app opens
        // on a refund whose goods are on the way back.
        seller.api.ok("/saler/order/accept-return-product-and-money", "refund_id", String.valueOf(refund),
                "address_id", String.valueOf(SellerSetup.address(seller.api, "Sven", "Seller", "Ruecklauf")));
        buyer.ok("/buyer/order/refund-submit-shipping", "refund_id", String.valueOf(refund),
                "shipping_company", "DHL", "shipping_number", "RT-55");

        AppDriver d = SellerSetup.openOrders(seller);
        Screens.tapInList(d, "Refund of €30.00: goods on the way back");
        Screens.reveal(d, "RT-55");
        d.tap("Confirm refund");

        assertEquals("Refund paid", d.lastToast());
        Screens.reveal(d, "Refund of €30.00 paid");
        JsonObject after = seller.api.ok("/saler/order/get-refund-detail", "refund_id", String.valueOf(refund));
        assertEquals("FINISHED", after.get("state").getAsString());
        // The new buyer's balance now equals the 30 refunded.
        assertEquals("€30.00", buyer.ok("/buyer/index/get-overall-info").get("account_balance_text").getAsString());
    }

    /** The buyer row opens the buyer's profile; call and email hand over to the dialer and mail app. */
    @Test
    public void buyerProfileAndContact() {
        SellerSetup.Seller seller = SellerSetup.newSeller("Desk lamp", 40);
        // One-slot holder that newBuyer fills with the buyer's email, which the profile and the
        // mail intent must match.
        String[] email = new String[1];
        ServerApi buyer = SellerSetup.newBuyer(email);
        SellerSetup.order(buyer, seller, 2);

        AppDriver d = SellerSetup.openOrders(seller);
        d.tap("Muster Handel GmbH");
        Flows.expectFragment(d, FragmentUserPage.class);
        assertEquals("Profile", text(d, "tv_custom_title"));
        assertEquals(email[0], text(d, "tv_email"));
        assertEquals("Muster Handel GmbH", text(d, "tv_company_name"));

        d.tap("Call");
        // Call and Send email start other apps; AppDriver records such intents, and the last
        // recorded one is the one just sent.
        Intent dial = d.externalIntents.get(d.externalIntents.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+49 151 1111111", dial.getData().toString());
        d.tap("Send email");
        Intent mail = d.externalIntents.get(d.externalIntents.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + email[0], mail.getData().toString());
    }
}
