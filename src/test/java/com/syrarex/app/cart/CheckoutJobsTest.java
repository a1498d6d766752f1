package com.syrarex.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Check out the selected lines, review the order, place it; the company gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CheckoutJobsTest {

    /** A signed-up buyer with a delivery address in Berlin, a dress and a phone case in the cart, on the Cart tab. */
    private static Shopper cartWithTwoShops() {
        Shopper s = Shopper.signUp();
        s.address();
        Backend.addToCart(s.token, Backend.productId("Summer linen dress"), 2);
        Backend.addToCart(s.token, Backend.productId("Silicone phone case"), 1);
        s.reopen();
        s.cart();
        return s;
    }

    /** From the cart: selects the dress line and confirms. */
    private static void checkOutDress(Shopper s) {
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Summer linen dress"), "iv_selected"));
        Ui.tap(s.d, Ui.in(s.bottom(), "rb_confirm"));
    }

    private static String screen(Shopper s) {
        return Ui.text(s.d.topActivity().getWindow().getDecorView());
    }

    /** The selected line (and only it) goes to the confirm-order screen. */
    @Test
    public void checkOutTheSelectedLines() {
        Shopper s = cartWithTwoShops();
        checkOutDress(s);
        String text = screen(s);
        assertTrue(text, text.contains("Confirm order") && text.contains("Summer linen dress") && text.contains("Berlin Textil"));
        assertFalse(text, text.contains("Silicone phone case"));
    }

    /**
     * Address, goods and summary of the shop, price and tax lines; another address from the
     * picker prices the order again; the shop row and the terms open their pages.
     */
    @Test
    public void reviewTheOrder() {
        Shopper s = cartWithTwoShops();
        Backend.addAddress(s.token, 2, "Paris", "Rue de Rivoli");
        checkOutDress(s);
        String text = screen(s);
        assertTrue(text, text.contains("Invalidenstrasse") && text.contains("1 kinds, 2 items")
                && text.contains("Products") && text.contains("Shipping") && text.contains("Before tax") && text.contains("VAT 19%"));
        s.d.tap("tv_address");
        assertTrue(screen(s), screen(s).contains("Addresses"));
        s.d.tap("Rue de Rivoli");
        text = screen(s);
        assertTrue(text, text.contains("Confirm order") && text.contains("Rue de Rivoli") && text.contains("VAT 20%"));
        assertFalse(text, text.contains("VAT 19%"));
        s.d.tap("Berlin Textil");
        assertTrue(screen(s), screen(s).contains("Berlin Textil") && !screen(s).contains("Confirm order"));
        s.d.back();
        TextView clause = (TextView) s.d.require("tv_clause");
        ClickableSpan[] links = ((Spanned) clause.getText()).getSpans(0, clause.getText().length(), ClickableSpan.class);
        links[links.length - 1].onClick(clause);
        s.d.settle();
        assertEquals("com.caltabex.common.ui.activity.ActivityWeb", s.d.topActivity().getClass().getName());
    }

    /** Placing sets the address as default, places the order (waiting for the seller) and shows all my orders. */
    @Test
    public void placeTheOrder() {
        Shopper s = cartWithTwoShops();
        int paris = Backend.addAddress(s.token, 2, "Paris", "Rue de Rivoli");
        checkOutDress(s);
        s.d.tap("tv_address");
        s.d.tap("Rue de Rivoli");
        s.d.tap("rb_confirm");
        assertEquals("Order placed: the seller will confirm it", s.d.lastToast());
        String text = screen(s);
        assertTrue(text, text.contains("All orders") && text.contains("Summer linen dress") && text.contains("Waiting for the seller"));
        JsonObject order = Backend.data(s.token, "/buyer/order/get-list").getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("PENDING_SALER_CONFIRM", order.get("buyer_status").getAsString());
        assertEquals(0, Backend.cartQuantity(s.token, "Summer linen dress"));
        assertEquals(1, Backend.cartQuantity(s.token, "Silicone phone case"));
        JsonObject prepare = Backend.data(s.token, "/buyer/order/get-prepare-data", "item_ids",
                String.valueOf(Backend.cartItemIds(s.token).get(0))).getAsJsonObject();
        assertEquals("the chosen address is the default now", paris, prepare.getAsJsonObject("address").get("address_id").getAsInt());
    }

    /** The company gate: without a company profile the confirm button asks for it first, then checks out. */
    @Test
    public void companyGateBeforeCheckout() {
        com.syrarex.app.host.AppDriver d = Flows.launch();
        Flows.register(d, Flows.newEmail("buyer"), Flows.PASSWORD);
        d.back();
        String token = com.syrarex.app.config.helper.SpHelper.get().readString(com.syrarex.app.config.helper.SpHelper.Key.TOKEN);
        Backend.data(token, "/user/address/add", "firstname", "Eva", "lastname", "Muster", "country_id", "1",
                "mobile_phone", "+49 151 1111111", "location_zip_code", "10115", "location_city", "Berlin",
                "location_street_name", "Invalidenstrasse", "location_street_number", "12");
        Backend.addToCart(token, Backend.productId("Summer linen dress"), 2);
        d.launch();
        Flows.dismissUpdatePrompt(d);
        d.tap("Cart");
        Ui.tap(d, Ui.in(Ui.row(d, "Summer linen dress"), "iv_selected"));
        Ui.tap(d, Ui.in(d.require("ll_bottom"), "rb_confirm"));
        d.require("et_first_name");
        Flows.completeCompanyInfo(d, "Germany");
        Flows.completeCompanyAddress(d);
        String text = Ui.text(d.topActivity().getWindow().getDecorView());
        assertTrue(text, text.contains("Confirm order") && text.contains("Summer linen dress"));
    }
}
