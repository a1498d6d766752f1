package com.syrarex.app.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.ServerApi;

import java.net.URLEncoder;

/**
 * Steps and setup the message tests share: the platform's messages (stand-in hook), the badges of
 * the main screens' bottom tabs, the rows of the message lists.
 */
final class Messages {

    /** Bottom tab positions: the buyer's Messages tab, the seller's Messages tab. */
    static final int BUYER_MESSAGES = 2;
    static final int SELLER_MESSAGES = 3;

    private Messages() {
    }

    /**
     * The platform's operator sends a system message to the user (stand-in hook /standin/message):
     * a text message with this title that opens the jump target by its type.
     */
    static void platformMessage(String email, String audience, String title, String jumpType, String jumpTarget) {
        Flows.standin("/standin/message?email=" + enc(email) + "&audience=" + audience + "&title=" + enc(title)
                + "&text=" + enc("Tap to open") + "&jump_type=" + jumpType + "&jump_target=" + enc(jumpTarget));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The badge of a bottom tab of the main screen: its text, or "" while it is hidden or drawn outside the bar. */
    static String badge(AppDriver d, int position) {
        ViewGroup nav = (ViewGroup) d.require("bottom_navigation");
        View tab = nav.getChildAt(position);
        TextView badge = tab.findViewById(com.syrarex.app.R.id.rb_badge);
        android.graphics.Rect shown = new android.graphics.Rect();
        boolean whole = badge.getGlobalVisibleRect(shown) && shown.height() == badge.getHeight();
        return badge.getVisibility() == View.VISIBLE && whole ? badge.getText().toString() : "";
    }

    /** The titles of the shown message list's rows, top first, joined by " | " (scrolls through it). */
    static String titles(AppDriver d) {
        RecyclerView list = (RecyclerView) d.require("recycler_view");
        java.util.TreeMap<Integer, CharSequence> rows = new java.util.TreeMap<>();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int pos = 0; pos < count + 3; pos += 3) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(com.syrarex.app.R.id.tv_title);
                if (title != null) rows.put(list.getChildAdapterPosition(list.getChildAt(i)), title.getText());
            }
            if (count > 3) d.scroll("recycler_view", String.valueOf(Math.min(pos + 3, count - 1)));
        }
        if (count > 3) d.scroll("recycler_view", "0");
        return String.join(" | ", rows.values());
    }

    /** Scrolls the shown message list to the row with this title whose texts contain the text, and taps it. */
    static void tapMessage(AppDriver d, String title, String text) {
        RecyclerView list = (RecyclerView) d.require("recycler_view");
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int pos = 0; pos < count + 4; pos += 3) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView t = row.findViewById(com.syrarex.app.R.id.tv_title);
                if (t != null && title.equals(t.getText().toString()) && texts(row).contains(text)) {
                    row.performClick();
                    d.settle();
                    return;
                }
            }
            d.scroll("recycler_view", String.valueOf(pos));
        }
        throw new AssertionError("no message '" + title + "' with '" + text + "':\n" + d.screen());
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The product id of {@link OrderSetup#PRODUCT} and its detail as a guest sees it. */
    static JsonObject product() {
        ServerApi guest = ServerApi.of(null);
        int id = guest.ok("/product/product/get-list", "keyword", OrderSetup.PRODUCT, "page", "1", "page_size", "10")
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("product_id").getAsInt();
        return guest.ok("/product/product/get-detail", "product_id", String.valueOf(id));
    }
}
