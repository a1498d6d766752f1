/*
 * Robolectric tests that drive the app through AppDriver and Flows while server state is set up
 * directly through ServerApi, OrderSetup, ShopServer and the Messages helpers. The two jump tests
 * seed messages with known jump types, open the Messages tab, tap rows by title and check which
 * fragment or activity comes up. Each tap is followed by Back, so every tap starts from the same
 * list. The count test adds messages while the main screen is hidden, then reads the Messages tab
 * badge once it is shown again.
 */
package com.syrarex.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.activity.ActivityWeb;
import com.google.gson.JsonObject;
import com.syrarex.app.business.search.FragmentSearch;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.Screens;
import com.syrarex.app.orders.ServerApi;
import com.syrarex.app.shop.ShopServer;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.activity.ActivityShopMain;
import com.syrarex.app.ui.fragment.FragmentSpecialDetail;
import com.syrarex.app.ui.fragment.detail.FragmentProductDetail;
import com.syrarex.app.ui.fragment.detail.FragmentShopDetail;
import com.syrarex.app.ui.fragment.order.FragmentShopOrderDetail;
import com.syrarex.app.ui.fragment.refund.FragmentRefundDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the message jobs rest on: a message opens its target by its jump type, for the buyer
 * and for the seller (MsgProvider.tapMessage); the unread count covers the audience's unread
 * messages and drops by what was read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    /** Each jump type of a buyer's message opens its own screen; a broken or unknown one opens nothing. */
    @Test
    public void buyerMessageOpensItsTargetByJumpType() {
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        ServerApi buyer = OrderSetup.buyer();
        // The order must be shipped before the buyer can invoke a refund, and "JD0001" is its
        // shipping number.
        int order = OrderSetup.shippedOrder(buyer, OrderSetup.seller(), "JD0001");
        buyer.ok("/buyer/order/invoke-refund", "order_id", String.valueOf(order), "service_type", "JUST_RETURN_MONEY",
                "amount", "20", "reason", "One dress torn");
        // The seller's confirmation pays the refund, which writes the "Refund paid" message with
        // €20.00 that is tapped first below.
        OrderSetup.seller().ok("/saler/order/confirm-return-money", "refund_id",
                OrderSetup.lastRefund(buyer, order).get("refund_id").getAsString());
        // The product detail supplies the jump targets (product, category and shop ids) and the
        // shop name checked on the shop screen.
        JsonObject product = Messages.product();
        String url = "https://www.shop.example/h5/en-us/summer-article.html";
        Messages.platformMessage(email, "BUYER", "Read our article", "LINK", url);
        Messages.platformMessage(email, "BUYER", "A dress for you", "PRODUCT_DETAIL", product.get("product_id").getAsString());
        Messages.platformMessage(email, "BUYER", "Dresses week", "PRODUCT_CATEGORY_DETAIL", product.get("category_id").getAsString());
        Messages.platformMessage(email, "BUYER", "Visit the shop", "SHOP_INDEX", product.get("saler_shop_id").getAsString());
        Messages.platformMessage(email, "BUYER", "Linen everywhere", "SEARCH_RESULT", "linen");
        Messages.platformMessage(email, "BUYER", "Our summer sale", "SPECIAL_DETAIL", "1");
        // This ORDER_REFUND target and the COUPON type are expected to open nothing, so the last
        // two taps only check that the main screen stays on top.
        Messages.platformMessage(email, "BUYER", "Broken refund link", "ORDER_REFUND", "5_" + order);
        Messages.platformMessage(email, "BUYER", "A coupon", "COUPON", "SUMMER10");
        // Relaunching makes the buyer main screen start again after all messages exist.
        Flows.relaunch(d);
        d.tap("Messages");

        // The refund message sits in the first, unfiltered tab; the platform messages are reached
        // through the System tab.
        Messages.tapMessage(d, "Refund paid", "€20.00");
        Flows.expectFragment(d, FragmentRefundDetail.class);
        d.require("Refund details");
        d.back();
        d.tap("System");
        // An empty text matches any row with this title, since every string contains "".
        Messages.tapMessage(d, "Read our article", "");
        assertTrue(d.screen(), d.topActivity() instanceof ActivityWeb);
        assertEquals(url, ((CommonRouter.WebConfig) d.topActivity().getIntent().getParcelableExtra("WEB_CONFIG")).getUrl());
        d.back();
        Messages.tapMessage(d, "A dress for you", "");
        Flows.expectFragment(d, FragmentProductDetail.class);
        d.require(OrderSetup.PRODUCT);
        d.back();
        Messages.tapMessage(d, "Dresses week", "");
        Flows.expectFragment(d, FragmentSearch.class);
        // Screens.reveal checks that the category search results list the product.
        Screens.reveal(d, OrderSetup.PRODUCT);
        d.back();
        Messages.tapMessage(d, "Visit the shop", "");
        Flows.expectFragment(d, FragmentShopDetail.class);
        d.require(product.get("saler_shop_name").getAsString());
        d.back();
        Messages.tapMessage(d, "Linen everywhere", "");
        Flows.expectFragment(d, FragmentSearch.class);
        d.require("linen");
        d.back();
        Messages.tapMessage(d, "Our summer sale", "");
        Flows.expectFragment(d, FragmentSpecialDetail.class);
        d.require("Summer sale");
        d.back();
        Messages.tapMessage(d, "Broken refund link", "");
        // No Back follows, because nothing was opened above the list.
        Flows.expect(d, ActivityMain.class);
        Messages.tapMessage(d, "A coupon", "");
        Flows.expect(d, ActivityMain.class);
    }

    /** For the seller: an order message opens the seller's order, a refund message the seller's refund. */
    @Test
    public void sellerMessageOpensSellerScreens() {
        // seller[0] is the login email passed to logInSeller, while seller[1] is what the server
        // calls use for this seller.
        String[] seller = ShopServer.newSeller("Jump Handel GmbH");
        int product = ShopServer.addProduct(seller[1], "Felt hat", 18);
        String[] buyerAccount = ShopServer.newBuyer();
        ShopServer.paidOrder(buyerAccount, seller[1], product, 4, 0);
        ServerApi buyer = ServerApi.of(buyerAccount[0]);
        // The new buyer has exactly this one order, so the first row of its first page is it.
        JsonObject order = buyer.ok("/buyer/order/get-list", "page", "1", "page_size", "10")
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        String orderId = order.get("order_id").getAsString();
        String number = order.get("order_number").getAsString();
        // The order is shipped before the refund, as in the buyer test; the refund request
        // produces the "Refund request" message tapped later.
        ServerApi.of(seller[1]).ok("/saler/order/submit-shipping", "order_id", orderId,
                "shipping_company", "DHL", "shipping_number", "JD0002");
        buyer.ok("/buyer/order/invoke-refund", "order_id", orderId, "service_type", "JUST_RETURN_MONEY",
                "amount", "10", "reason", "Too small");

        AppDriver d = Flows.launch();
        Flows.logInSeller(d, seller[0], Flows.PASSWORD);
        d.tap("Messages");
        // The order number narrows the match to the row whose texts contain it.
        Messages.tapMessage(d, "Order paid", number);
        Flows.expectFragment(d, FragmentShopOrderDetail.class);
        Screens.reveal(d, number);
        d.back();
        // Back from the order detail must land on the shop's main screen, so the message list is
        // still there for the next tap.
        Flows.expect(d, ActivityShopMain.class);
        Messages.tapMessage(d, "Refund request", number);
        Flows.expectFragment(d, FragmentRefundDetail.class);
        d.require("Handle refund request");
        d.require("Too small");
    }

    /**
     * The count covers the unread messages of the main screen's audience (shown up to 99);
     * the messages a list page showed count as read, the others stay unread.
     */
    @Test
    public void unreadCountCoversTheAudienceAndDropsByWhatWasRead() {
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        d.tap("Me").tap("My orders");
        // 100 BUYER messages and one SALER message are added while the main screen is hidden
        // behind My orders.
        for (int i = 1; i <= 100; i++) {
            Messages.platformMessage(email, "BUYER", "Notice " + i, "", "");
        }
        Messages.platformMessage(email, "SALER", "For the shop", "", "");
        d.back();
        // More than 99 unread messages are shown as "99+", and the SALER message belongs to
        // another audience.
        assertEquals("99+", Messages.badge(d, Messages.BUYER_MESSAGES));

        d.tap("Messages");
        // Pulling down reloads the list so the newest rows, up to "Notice 100", are shown and
        // count as read.
        d.pullDown("refresh_layout");
        d.require("Notice 100");
        // Leaving and coming back makes the main screen read the count again, now 90 after the
        // shown rows are marked read.
        d.tap("Me").tap("My orders").back();
        assertEquals("90", Messages.badge(d, Messages.BUYER_MESSAGES));
    }
}
