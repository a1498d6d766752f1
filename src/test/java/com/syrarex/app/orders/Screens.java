package com.syrarex.app.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

/** Steps on the buyer's order screens that several tests take. */
public final class Screens {

    private Screens() {
    }

    /** A fresh app with a new buyer signed up through the app; ends on the buyer main screen. */
    static AppDriver newBuyer() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        return d;
    }

    /** From the buyer main screen: Me → "My orders" (FragmentCustomeOrder, all orders). */
    static void openMyOrders(AppDriver d) {
        d.tap("Me");
        d.tap("My orders");
        d.require("tv_order_type");
    }

    /** Scrolls the screen's list until a view with this text (or id) shows; fails with the screen. */
    public static View reveal(AppDriver d, String spec) {
        View found = d.find(spec);
        if (found != null && found.isShown()) return found;
        RecyclerView list = (RecyclerView) d.require("recycler_view");
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int pos = 0; pos < count + 4; pos += 4) {
            d.scroll("recycler_view", String.valueOf(pos));
            found = d.find(spec);
            if (found != null && found.isShown()) return found;
        }
        throw new AssertionError("no '" + spec + "' in the list:\n" + d.screen());
    }

    /** Scrolls to the view and taps it. */
    public static void tapInList(AppDriver d, String spec) {
        reveal(d, spec);
        d.tap(spec);
    }

    /** True when the list shows this text anywhere (scrolling through it). */
    public static boolean listShows(AppDriver d, String spec) {
        try {
            reveal(d, spec);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Types into a field and presses the keyboard's search key. */
    public static void search(AppDriver d, String field, String text) {
        d.type(field, text).editorAction();
    }

    /**
     * Checkout through the app (D-jobs' screens): the buyer has an address and {@link OrderSetup#PRODUCT}
     * in the cart (set up through the API); Cart → select all → confirm → place the order. Ends on
     * my orders, where the app goes after placing.
     */
    static void checkoutInApp(AppDriver d, ServerApi buyer) {
        OrderSetup.address(buyer);
        OrderSetup.addToCart(buyer);
        // the cart tab loaded at the app's start; leaving it reloads it
        d.tap("Cart");
        d.tap("Home");
        d.tap("Cart");
        View bottom = d.require("ll_bottom");
        View all = findIn(bottom, "iv_selected");
        all.performClick();
        d.settle();
        d.tap("rb_confirm");
        d.require("Confirm order");
        d.tap("rb_confirm");
        if (!"Order placed: the seller will confirm it".equals(d.lastToast())) {
            throw new AssertionError("not placed (" + d.lastToast() + "):\n" + d.screen());
        }
    }

    static View findIn(View root, String id) {
        if (id.equals(AppDriver.idName(root))) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findIn(g.getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Texts of the shown action buttons (of the only order in the list, or of the detail), left to right. */
    public static java.util.List<String> buttons(AppDriver d) {
        if (d.find("recycler_view") != null) d.scroll("recycler_view", "end");
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String id : new String[]{"rb_three", "rb_two", "rb_one"}) {
            android.view.View v = d.find(id);
            if (v != null && v.isShown()) out.add(((android.widget.TextView) v).getText().toString());
        }
        return out;
    }

    /** Picks a status in the list's filter; the shown order's action buttons. */
    public static java.util.List<String> filter(AppDriver d, String status) {
        d.tap("ll_order_type");
        if (d.find(status) == null) d.scroll("rv_item", "end");
        d.tap(status);
        return buttons(d);
    }
}
