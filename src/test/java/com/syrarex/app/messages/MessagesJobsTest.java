package com.syrarex.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.Screens;
import com.syrarex.app.orders.ServerApi;
import com.syrarex.app.shop.ShopServer;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.activity.ActivityShopMain;
import com.syrarex.app.ui.fragment.order.FragmentOrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages of buyer and seller in their tabs, a message opening its order, and the
 * unread counts on the main screens' Messages tab. The orders that write the messages are made
 * through the stand-in's API (OrderSetup, ShopServer).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    static String number(ServerApi buyer, int orderId) {
        return buyer.ok("/buyer/order/get-detail", "order_id", String.valueOf(orderId)).get("order_number").getAsString();
    }

    /** Buyer: all messages, the order messages and the system messages, newest first. */
    @Test
    public void buyerReadsMessagesByTab() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        ServerApi buyer = OrderSetup.buyer();
        int order = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(OrderSetup.seller(), order);
        Flows.relaunch(d);

        d.tap("Messages");
        assertEquals("Order confirmed | Order placed | Welcome", Messages.titles(d));
        d.require("Order no. " + number(buyer, order));
        String time = ((TextView) d.require("tv_time")).getText().toString();
        assertTrue(time, time.matches("\\d\\d\\.\\d\\d\\.20\\d\\d \\d\\d:\\d\\d"));
        d.tap("Orders[1]"); // the message tab, not the bottom bar's
        assertEquals("Order confirmed | Order placed", Messages.titles(d));
        d.tap("System");
        assertEquals("Welcome", Messages.titles(d));
    }

    /** Seller: a new shop's messages about an order it got and from the platform. */
    @Test
    public void sellerReadsMessagesByTab() {
        String[] seller = ShopServer.newSeller("Messe Handel GmbH");
        int product = ShopServer.addProduct(seller[1], "Canvas tote bag", 12.5);
        ShopServer.paidOrder(ShopServer.newBuyer(), seller[1], product, 10, 0);
        Messages.platformMessage(seller[0], "SALER", "New fee table", "", "");

        AppDriver d = Flows.launch();
        Flows.logInSeller(d, seller[0], Flows.PASSWORD);
        d.tap("Messages");
        assertEquals("New fee table | Order paid | New order", Messages.titles(d));
        d.require("Order no. ");
        d.tap("Orders[1]"); // the message tab, not the bottom bar's
        assertEquals("Order paid | New order", Messages.titles(d));
        d.tap("System");
        assertEquals("New fee table", Messages.titles(d));
    }

    /** A message about an order opens the order. */
    @Test
    public void messageOpensItsOrder() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        ServerApi buyer = OrderSetup.buyer();
        int order = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(OrderSetup.seller(), order);
        Flows.relaunch(d);

        d.tap("Messages");
        Messages.tapMessage(d, "Order confirmed", number(buyer, order));
        Flows.expectFragment(d, FragmentOrderDetail.class);
        Screens.reveal(d, number(buyer, order));
    }

    /**
     * Messages written while the buyer is elsewhere show as a count on the Messages tab when
     * the main screen is back; once read, the count is gone.
     */
    @Test
    public void unreadBadgeShowsAndClearsAfterReading() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        ServerApi buyer = OrderSetup.buyer();

        d.tap("Me").tap("My orders");
        int order = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(OrderSetup.seller(), order);
        d.back();
        Flows.expect(d, ActivityMain.class);
        assertEquals("2", Messages.badge(d, Messages.BUYER_MESSAGES));

        d.tap("Messages");
        d.pullDown("refresh_layout");
        Messages.tapMessage(d, "Order confirmed", number(buyer, order));
        d.back();
        assertEquals("", Messages.badge(d, Messages.BUYER_MESSAGES));
    }

    /** On the seller's main screen: messages about a new order count until the seller read them. */
    @Test
    public void sellerUnreadBadgeShowsAndClearsAfterReading() {
        String[] seller = ShopServer.newSeller("Badge Handel GmbH");
        int product = ShopServer.addProduct(seller[1], "Linen apron", 9.5);
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, seller[0], Flows.PASSWORD);

        d.tap("Me").tap("My wallet");
        ShopServer.paidOrder(ShopServer.newBuyer(), seller[1], product, 6, 0);
        d.back();
        Flows.expect(d, ActivityShopMain.class);
        assertEquals("2", Messages.badge(d, Messages.SELLER_MESSAGES));

        d.tap("Messages");
        d.tap("Nothing here yet"); // the list was empty at the start: a tap on the empty page loads it again
        Messages.tapMessage(d, "Order paid", "");
        d.back();
        assertEquals("", Messages.badge(d, Messages.SELLER_MESSAGES));
    }
}
