/*
 * Robolectric tests that drive the Cart tab through the app's screens, while Backend sets up and
 * checks the cart with direct server calls. Each test signs up a fresh Shopper, fills the cart on
 * the server, and only then reopens the app and opens the cart, so the list shows that state.
 * Assertions compare text read by Ui.text from rows and the bottom bar with the server's answers
 * (cartQuantity, cartTotal). The select, count, total and euros helpers read and work that bottom
 * bar.
 */
package com.syrarex.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cart by shop, selecting lines with the server's total, quantities, removing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CartJobsTest {

    /** The lines come grouped under their shops; a line gone off sale is marked and can only be deleted. */
    @Test
    public void viewCartGroupedByShop() {
        // Server-side setup runs before reopen(), so the cart loads a dress, an off-sale scarf of
        // the same seller and a phone case of another shop.
        Shopper s = Shopper.signUp();
        Backend.addToCart(s.token, Backend.productId("Summer linen dress"), 2);
        String scarf = Backend.offSaleLine(s.token);
        Backend.addToCart(s.token, Backend.productId("Silicone phone case"), 1);
        s.reopen();
        View cart = s.cart();
        String text = Ui.text(cart);
        // indexOf gives -1 for a missing text, but the strict chain from bright >= 0 rules that
        // out for all five.
        int bright = text.indexOf("Bright Electronics"), phone = text.indexOf("Silicone phone case");
        int berlin = text.indexOf("Berlin Textil"), scarfAt = text.indexOf(scarf), dress = text.indexOf("Summer linen dress");
        // The later-added shop and line come first: the phone case's shop leads, and the scarf
        // sits above the earlier dress.
        assertTrue(text, bright >= 0 && bright < phone && phone < berlin && berlin < scarfAt && scarfAt < dress);
        View inactive = Ui.row(s.d, scarf);
        assertEquals(View.VISIBLE, Ui.in(inactive, "tv_invalid").getVisibility());
        // An inactive line has no tick box at all, so find answers null rather than a hidden view.
        assertTrue(Ui.text(inactive), Ui.find(inactive, "iv_selected") == null);
        assertTrue(Ui.text(inactive), Ui.find(Ui.row(s.d, "Summer linen dress"), "iv_selected") != null);
        assertNull(Ui.find(Ui.row(s.d, "Summer linen dress"), "tv_invalid"));
        // The activity instance is kept so the next assertion can check by identity that the tap
        // opened no new screen.
        android.app.Activity main = s.d.topActivity();
        Ui.tap(s.d, Ui.in(inactive, "iv_img"));
        assertTrue("an inactive line opens nothing", s.d.topActivity() == main);
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Summer linen dress"), "iv_img"));
        String page = Ui.text(s.d.topActivity().getWindow().getDecorView());
        assertTrue(page, s.d.topActivity() != main && page.contains("Summer linen dress"));
        // Returns to the cart before the shop header is looked up.
        s.d.back();
        // Ui.row on a shop name answers that shop's header row, where the shop link lives.
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Berlin Textil"), "tv_shop_home"));
        page = Ui.text(s.d.topActivity().getWindow().getDecorView());
        assertTrue(page, s.d.topActivity() != main && page.contains("Berlin Textil"));
    }

    /**
     * Taps the tick box of the row showing rowText; given a shop name it ticks the whole shop.
     */
    private static void select(Shopper s, String rowText) {
        Ui.tap(s.d, Ui.in(Ui.row(s.d, rowText), "iv_selected"));
    }

    private static String count(Shopper s) {
        // The answer keeps Ui.text's "#tv_select_count " prefix, which is why assertions compare
        // against that prefix.
        return Ui.text(Ui.in(s.bottom(), "tv_select_count")).trim();
    }

    private static String total(Shopper s) {
        // Strips the id prefix so the text can equal the server's total_price_text exactly.
        return Ui.text(Ui.in(s.bottom(), "tv_price")).trim().replace("#tv_price ", "");
    }

    private static double euros(String text) {
        // Drops everything but digits and dots; the id prefix in the text holds no digits, so
        // "#tv_price € 45.00" gives 45.0.
        return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
    }

    /** A line, then its whole shop, then everything; the count and total come from the server. */
    @Test
    public void selectLinesAndSeeTheTotal() {
        Shopper s = Shopper.signUp();
        Backend.addToCart(s.token, Backend.productId("Summer linen dress"), 2);
        Backend.addToCart(s.token, Backend.productId("Silicone phone case"), 1);
        // Lines come newest first, so ids.get(0) is the phone case added last; subList(0, 1)
        // matches selecting it below.
        java.util.List<Integer> ids = Backend.cartItemIds(s.token);
        s.reopen();
        s.cart();
        // The count is of items, not lines: nothing selected gives 0 and confirm stays disabled.
        assertEquals("#tv_select_count Selected (0)", count(s));
        assertFalse(s.d.require("rb_confirm").isEnabled());
        select(s, "Silicone phone case");
        assertEquals("#tv_select_count Selected (1)", count(s));
        assertEquals(Backend.cartTotal(s.token, ids.subList(0, 1)), total(s));
        assertTrue(s.d.require("rb_confirm").isEnabled());
        // Ticking the shop adds the dress line of quantity 2, so 1 + 2 = 3.
        select(s, "Berlin Textil");
        assertEquals("#tv_select_count Selected (3)", count(s));
        assertEquals(Backend.cartTotal(s.token, ids), total(s));
        // With every line selected, the bottom select-all box shows as selected.
        assertTrue(Ui.in(s.bottom(), "iv_selected").isSelected());
    }

    /** Plus, then a number typed into the quantity dialog; the server keeps each. */
    @Test
    public void changeAQuantity() {
        Shopper s = Shopper.signUp();
        Backend.addToCart(s.token, Backend.productId("Summer linen dress"), 2);
        s.reopen();
        s.cart();
        // Plus takes the dress from 2 to 3, both on screen and on the server.
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Summer linen dress"), "fl_add"));
        assertEquals("3", ((android.widget.TextView) Ui.in(Ui.row(s.d, "Summer linen dress"), "tv_number")).getText().toString());
        assertEquals(3, Backend.cartQuantity(s.token, "Summer linen dress"));
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Summer linen dress"), "tv_number"));
        // Ui.in throws unless the dialog's title is shown, so it asserts the dialog opened.
        Ui.in(Ui.top(s.d), "Change quantity");
        Ui.edit(Ui.top(s.d)).setText("7");
        Ui.tap(s.d, Ui.in(Ui.top(s.d), "Confirm"));
        assertEquals("7", ((android.widget.TextView) Ui.in(Ui.row(s.d, "Summer linen dress"), "tv_number")).getText().toString());
        assertEquals(7, Backend.cartQuantity(s.token, "Summer linen dress"));
    }

    /** The swipe menu's Delete asks first; confirmed, the line and its empty shop leave the cart. */
    @Test
    public void removeALine() {
        Shopper s = Shopper.signUp();
        Backend.addToCart(s.token, Backend.productId("Summer linen dress"), 2);
        Backend.addToCart(s.token, Backend.productId("Silicone phone case"), 1);
        s.reopen();
        View cart = s.cart();
        // The swipe menu's delete view is clicked directly, with no swipe gesture needed.
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Silicone phone case"), "tv_del"));
        Ui.in(Ui.top(s.d), "Remove this product from the cart?");
        // rb_right confirms the question; rb_left cancels it, as quantityBelowOne shows.
        Ui.tap(s.d, Ui.in(Ui.top(s.d), "rb_right"));
        String text = Ui.text(cart);
        // The shop header leaves together with its only line.
        assertFalse(text, text.contains("Silicone phone case") || text.contains("Bright Electronics"));
        assertTrue(text, text.contains("Summer linen dress"));
        assertEquals(0, Backend.cartQuantity(s.token, "Silicone phone case"));
        assertEquals(2, Backend.cartQuantity(s.token, "Summer linen dress"));
    }

    /** A selected line removed elsewhere leaves the selection when the cart reloads; the server's total of the rest. */
    @Test
    public void lineRemovedElsewhereLeavesTheSelection() {
        Shopper s = Shopper.signUp();
        // The phone's product id is kept for the server-side delete below.
        int phone = Backend.productId("Silicone phone case");
        Backend.addToCart(s.token, Backend.productId("Summer linen dress"), 2);
        Backend.addToCart(s.token, phone, 1);
        s.reopen();
        s.cart();
        // Select-all ticks 2 dresses + 1 phone case = 3.
        Ui.tap(s.d, Ui.in(s.bottom(), "iv_selected"));
        assertEquals("#tv_select_count Selected (3)", count(s));
        // Removes the line on the server, behind the app's back, by product and specification id.
        Backend.data(s.token, "/buyer/cart/delete", "product_id", String.valueOf(phone), "specific_id", Backend.specId(phone));
        // Leaving for Home and coming back reloads the cart, and the selection shrinks to the
        // dress's 2.
        s.d.tap("Home");
        s.cart();
        assertEquals("#tv_select_count Selected (2)", count(s));
        assertEquals(Backend.cartTotal(s.token, Backend.cartItemIds(s.token)), total(s));
        // lastToast may be null; equals(null) is false, so the check still passes then.
        assertFalse(s.d.lastToast(), "This item is not in the cart".equals(s.d.lastToast()));
    }

    /**
     * Selection rules: every line of a shop ticks the shop; select-all leaves inactive lines out
     * and, pressed with anything selected, clears the selection; the total is the server's sum of
     * the selected lines' prices and follows a quantity change.
     */
    @Test
    public void selectionAndTotals() {
        Shopper s = Shopper.signUp();
        // The dress, the off-sale scarf and the shirt all sit under Berlin Textil.
        Backend.addToCart(s.token, Backend.productId("Summer linen dress"), 2);
        String scarf = Backend.offSaleLine(s.token);
        Backend.addToCart(s.token, Backend.productId("Oxford business shirt"), 2);
        s.reopen();
        s.cart();
        select(s, "Summer linen dress");
        // One of the shop's two active lines is not enough to tick the shop.
        assertFalse(Ui.in(Ui.row(s.d, "Berlin Textil"), "iv_selected").isSelected());
        select(s, "Oxford business shirt");
        assertTrue("all active lines of the shop: the shop is ticked",
                Ui.in(Ui.row(s.d, "Berlin Textil"), "iv_selected").isSelected());
        // Every active line in the cart is now selected, so select-all is ticked as well.
        assertTrue(Ui.in(s.bottom(), "iv_selected").isSelected());
        // Unit prices are read from the rows; the total is then checked against 2 × dress + 2 ×
        // shirt within 0.001 for double rounding.
        double dress = euros(Ui.text(Ui.in(Ui.row(s.d, "Summer linen dress"), "tv_price")));
        double shirt = euros(Ui.text(Ui.in(Ui.row(s.d, "Oxford business shirt"), "tv_price")));
        assertEquals("#tv_select_count Selected (4)", count(s));
        assertEquals(2 * dress + 2 * shirt, euros(total(s)), 0.001);
        // Plus on a selected line counts at once: 2 + 3 = 5 items, and the total follows.
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Oxford business shirt"), "fl_add"));
        assertEquals("#tv_select_count Selected (5)", count(s));
        assertEquals(2 * dress + 3 * shirt, euros(total(s)), 0.001);
        // With anything selected, select-all clears the selection, and confirm is disabled again.
        Ui.tap(s.d, Ui.in(s.bottom(), "iv_selected"));
        assertEquals("#tv_select_count Selected (0)", count(s));
        assertFalse(s.d.require("rb_confirm").isEnabled());
        // Pressed again it ticks only active lines, so the count is 5 again, not 6 with the scarf.
        Ui.tap(s.d, Ui.in(s.bottom(), "iv_selected"));
        assertEquals("inactive line left out", "#tv_select_count Selected (5)", count(s));
        assertEquals(2 * dress + 3 * shirt, euros(total(s)), 0.001);
        assertTrue(Ui.text(Ui.row(s.d, scarf)), Ui.find(Ui.row(s.d, scarf), "iv_selected") == null);
    }

    /**
     * Quantities below one: minus at 1 asks to delete (cancel keeps the line); a typed 0 is refused
     * by the server and the line keeps its number; after the cart reloads, deleting a shop's last
     * line takes the shop away and leaves the empty cart.
     */
    @Test
    public void quantityBelowOne() {
        Shopper s = Shopper.signUp();
        Backend.addToCart(s.token, Backend.productId("Summer linen dress"), 2);
        s.reopen();
        View cart = s.cart();
        View row = Ui.row(s.d, "Summer linen dress");
        // Minus at 2 just lowers the line to 1, with no question asked.
        Ui.tap(s.d, Ui.in(row, "fl_sub"));
        assertEquals(1, Backend.cartQuantity(s.token, "Summer linen dress"));
        // At 1, minus asks to delete; rb_left cancels, and the server still holds 1.
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Summer linen dress"), "fl_sub"));
        Ui.in(Ui.top(s.d), "Remove this product from the cart?");
        Ui.tap(s.d, Ui.in(Ui.top(s.d), "rb_left"));
        assertEquals(1, Backend.cartQuantity(s.token, "Summer linen dress"));
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Summer linen dress"), "tv_number"));
        // Typing 0 is refused with a toast, and the row still shows 1.
        Ui.edit(Ui.top(s.d)).setText("0");
        Ui.tap(s.d, Ui.in(Ui.top(s.d), "Confirm"));
        assertEquals("The quantity must be at least 1", s.d.lastToast());
        assertEquals("1", ((android.widget.TextView) Ui.in(Ui.row(s.d, "Summer linen dress"), "tv_number")).getText().toString());
        assertEquals(1, Backend.cartQuantity(s.token, "Summer linen dress"));
        // Reloads the cart before the last line is deleted.
        s.d.tap("Home");
        s.cart();
        // Minus at 1, then rb_right confirms the delete.
        Ui.tap(s.d, Ui.in(Ui.row(s.d, "Summer linen dress"), "fl_sub"));
        Ui.tap(s.d, Ui.in(Ui.top(s.d), "rb_right"));
        assertEquals(0, Backend.cartQuantity(s.token, "Summer linen dress"));
        // cart is the area captured before the reload; it now shows the empty state.
        String text = Ui.text(cart);
        assertFalse(text, text.contains("Berlin Textil"));
        assertTrue(text, text.contains("Nothing here yet"));
        assertFalse(text, text.contains("Selected")); // the bottom bar goes with the last line
    }

    /** The empty cart says so; a cart that cannot be loaded shows the error and loads again on a tap. */
    @Test
    public void emptyAndErrorStates() {
        Shopper s = Shopper.signUp();
        // A fresh buyer starts with an empty cart.
        View cart = s.cart();
        assertTrue(Ui.text(cart), Ui.text(cart).contains("Nothing here yet"));
        // The line is added on the server while the app still shows the empty cart.
        Backend.addToCart(s.token, Backend.productId("Summer linen dress"), 2);
        // Proxy settings are JVM system properties, so finally clears them even when the tap
        // throws; otherwise later connections would keep failing.
        try {
            Offline.on();
            s.d.tap("Home");
        } finally {
            Offline.off();
        }
        s.cart();
        // The network is back by now, yet the error stays shown until the retry tap below.
        String error = Ui.text(cart);
        assertTrue(error, error.contains("Network error"));
        assertFalse(error, error.contains("Summer linen dress"));
        // Tapping the error state loads the cart again, and the dress appears.
        Ui.tap(s.d, Ui.in(cart, "tv_error_state"));
        assertTrue(Ui.text(cart), Ui.text(cart).contains("Summer linen dress"));
    }
}
