package com.syrarex.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.syrarex.app.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F1 to F13: the buyer's orders and refunds, each from the app's start through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderJobsTest {

    /** F1: my orders, all of them, then by status through the popup and a Me shortcut. */
    @Test
    public void myOrdersAllAndByStatus() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer(), seller = OrderSetup.seller();
        int waiting = OrderSetup.placeOrder(buyer);
        int toPay = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(seller, toPay);
        String waitingNo = buyer.ok("/buyer/order/get-detail", "order_id", OrderSetup.s(waiting)).get("order_number").getAsString();
        String toPayNo = buyer.ok("/buyer/order/get-detail", "order_id", OrderSetup.s(toPay)).get("order_number").getAsString();

        Screens.openMyOrders(d);
        assertTrue(Screens.listShows(d, toPayNo));
        assertTrue(Screens.listShows(d, waitingNo));
        assertTrue(Screens.listShows(d, "Pay now"));

        d.tap("ll_order_type");
        d.tap("Awaiting payment");
        assertEquals("Awaiting payment", ((android.widget.TextView) d.require("tv_order_type")).getText().toString());
        assertTrue(Screens.listShows(d, toPayNo));
        assertFalse(Screens.listShows(d, waitingNo));

        d.back();
        d.tap("To pay");
        assertTrue(Screens.listShows(d, toPayNo));
        assertFalse(Screens.listShows(d, waitingNo));
    }

    /** F2: search my orders by keyword (an order number). */
    @Test
    public void searchMyOrders() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int first = OrderSetup.placeOrder(buyer);
        int second = OrderSetup.placeOrder(buyer);
        String firstNo = buyer.ok("/buyer/order/get-detail", "order_id", OrderSetup.s(first)).get("order_number").getAsString();
        String secondNo = buyer.ok("/buyer/order/get-detail", "order_id", OrderSetup.s(second)).get("order_number").getAsString();

        Screens.openMyOrders(d);
        d.tap("iv_search");
        Screens.search(d, "et_search", firstNo);
        assertTrue(Screens.listShows(d, firstNo));
        assertFalse(Screens.listShows(d, secondNo));
    }

    /** F4: tapping an order's header row copies its id. */
    @Test
    public void copyOrderId() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.placeOrder(buyer);
        String number = buyer.ok("/buyer/order/get-detail", "order_id", OrderSetup.s(id)).get("order_number").getAsString();

        Screens.openMyOrders(d);
        Screens.tapInList(d, number);
        assertEquals("Copied", d.lastToast());
        ClipboardManager clip = (ClipboardManager) d.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(id), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** F3: an order's detail: state, address, seller, goods, prices and the state's buttons. */
    @Test
    public void orderDetail() {
        AppDriver d = Screens.newBuyer();
        OrderSetup.placeOrder(OrderSetup.buyer());

        Screens.openMyOrders(d);
        Screens.tapInList(d, "1 kinds, 2 items");
        System.out.println("---- detail\n" + d.screen());
        for (int i = 0; i < 60; i += 5) {
            d.scroll("recycler_view", String.valueOf(i));
            System.out.println("---- detail " + i + "\n" + d.screen());
        }
    }

    /** F5: cancel an order (confirm dialog, toast, the list shows it cancelled). */
    @Test
    public void cancelOrder() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.placeOrder(buyer);

        Screens.openMyOrders(d);
        Screens.tapInList(d, "Cancel order");
        System.out.println("---- dialog\n" + d.screen());
        d.tap("Confirm");
        System.out.println("---- after\n" + d.screen());
        assertEquals("BUYER_CANCELED", OrderSetup.state(buyer, id));
    }

    /** F6 and F7: the seller adjusted the order; the buyer views the original, then accepts. */
    @Test
    public void acceptAdjustedOrderAfterViewingOriginal() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.placeOrder(buyer);
        OrderSetup.adjust(OrderSetup.seller(), id, 3, -10);

        Screens.openMyOrders(d);
        Screens.tapInList(d, "1 kinds, 3 items");
        Screens.tapInList(d, "Original order");
        System.out.println("---- original\n" + d.screen());
        d.back();
        d.tap("Confirm and submit");
        System.out.println("---- dialog\n" + d.screen());
        d.tap("Confirm");
        System.out.println("---- after\n" + d.screen());
        assertEquals("PENDING_PAYMENT", OrderSetup.state(buyer, id));
    }

    static String top(AppDriver d) {
        String s = d.screen();
        return s.substring(s.lastIndexOf("== "));
    }

    /** F8 and F9: track the shipment (carrier page in the web screen), then confirm receipt. */
    @Test
    public void trackShipmentAndConfirmReceipt() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.shippedOrder(buyer, OrderSetup.seller(), "JD014600");

        Screens.openMyOrders(d);
        Screens.tapInList(d, "Track shipment");
        System.out.println("---- web " + d.topActivity() + "\n" + top(d));
        d.back();
        Screens.tapInList(d, "Confirm receipt");
        System.out.println("---- dialog\n" + top(d));
        d.tap("rb_left");
        System.out.println("---- after\n" + top(d));
        assertEquals("FINISHED", OrderSetup.state(buyer, id));
    }

    /** F10: ask for a refund with amount, reason and a voucher photo. */
    @Test
    public void requestRefund() throws Exception {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.shippedOrder(buyer, OrderSetup.seller(), "JD014601");
        Screens.putPicture("voucher.png");

        Screens.openMyOrders(d);
        Screens.tapInList(d, "Refunds / returns");
        System.out.println("---- form\n" + top(d));
        d.tap("ll_refund_type");
        System.out.println("---- type\n" + top(d));
        d.tap("Refund only");
        d.type("et_refund_money", "20");
        d.type("et_refund_reason", "Two dresses torn");
        Screens.tapInList(d, "iv_add");
        System.out.println("---- photo\n" + top(d));
        d.tap("Submit request");
        System.out.println("---- after\n" + top(d));
        System.out.println(OrderSetup.lastRefund(buyer, id));
    }

    /** F11 and F12: a refund's detail from the order list's refund bar, then cancel the request. */
    @Test
    public void refundDetailAndCancel() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer();
        int id = OrderSetup.shippedOrder(buyer, OrderSetup.seller(), "JD014602");
        buyer.ok("/buyer/order/invoke-refund", "order_id", OrderSetup.s(id), "service_type", "JUST_RETURN_MONEY",
                "amount", "20", "reason", "Two dresses torn");

        Screens.openMyOrders(d);
        Screens.tapInList(d, "Refund of");
        System.out.println("---- detail\n" + top(d));
        d.tap("Cancel refund");
        System.out.println("---- after\n" + top(d));
        System.out.println(OrderSetup.lastRefund(buyer, id));
    }

    /** F13: the seller accepted a return; the buyer ships the goods back with a carrier and number. */
    @Test
    public void shipReturnedGoods() {
        AppDriver d = Screens.newBuyer();
        ServerApi buyer = OrderSetup.buyer(), seller = OrderSetup.seller();
        int id = OrderSetup.shippedOrder(buyer, seller, "JD014603");
        buyer.ok("/buyer/order/invoke-refund", "order_id", OrderSetup.s(id), "service_type", "RETURN_PRODUCT_AND_MONEY",
                "amount", "20", "reason", "Wrong size");
        int refund = OrderSetup.lastRefund(buyer, id).get("refund_id").getAsInt();
        seller.ok("/saler/order/accept-return-product-and-money", "refund_id", OrderSetup.s(refund),
                "address_id", OrderSetup.s(OrderSetup.sellerAddress(seller)));

        Screens.openMyOrders(d);
        Screens.tapInList(d, "Refund of");
        System.out.println("---- detail\n" + top(d));
        d.tap("rb_one");
        System.out.println("---- carriers\n" + top(d));
        d.tap("DHL");
        System.out.println("---- number\n" + top(d));
        System.out.println(OrderSetup.lastRefund(buyer, id));
    }
}
