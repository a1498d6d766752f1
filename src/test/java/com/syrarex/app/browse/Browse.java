package com.syrarex.app.browse;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.syrarex.app.bean.shop.ProductBuyerItem;
import com.syrarex.app.host.AppDriver;

import java.util.ArrayList;
import java.util.List;

/** The buyer's browsing gestures the driver has no word for, and reading the lists they show. */
final class Browse {

    private Browse() {
    }

    /** Leaves the app: every activity of this driver is finished (the next launch starts afresh). */
    static void quit(AppDriver d) {
        for (int i = 0; i < 20 && d.topActivity() != null; i++) {
            d.topActivity().finish();
            d.settle();
        }
    }

    /** Flings a list until a fling loads no more rows; returns the number of rows then. */
    static int flingAll(AppDriver d, String list) {
        int before = -1;
        for (int i = 0; i < 20 && rows(d, list).size() != before; i++) {
            before = rows(d, list).size();
            fling(d, list);
        }
        return rows(d, list).size();
    }

    /** Types into the search box and presses the keyboard's search key. */
    static void search(AppDriver d, String keyword) {
        d.type("et_search", keyword).editorAction();
    }

    /** A fling up on a list (what loads the next page once the end is reached). */
    static void fling(AppDriver d, String list) {
        ((RecyclerView) d.require(list)).smoothScrollBy(0, 20000);
        d.settle();
    }

    /** Flings until the list's footer says there is no more (at most 20 times). */
    static void flingToEnd(AppDriver d, String list) {
        for (int i = 0; i < 20 && d.find("No more items") == null; i++) {
            fling(d, list);
        }
    }

    /** The list row (a direct child of a list) that shows this text. */
    static View row(AppDriver d, String text) {
        View v = d.require(text);
        while (!(v.getParent() instanceof RecyclerView)) {
            if (!(v.getParent() instanceof View)) throw new AssertionError("'" + text + "' is in no list row");
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view with this id name inside the list row that shows the text. */
    static void tapIn(AppDriver d, String rowText, String id) {
        View target = find(row(d, rowText), id);
        if (target == null) throw new AssertionError("no '" + id + "' in the row of '" + rowText + "':\n" + d.screen());
        target.performClick();
        d.settle();
    }

    private static View find(View v, String id) {
        if (id.equals(AppDriver.idName(v))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls a list row by row until a view showing exactly this text is on screen. */
    static void scrollTo(AppDriver d, String list, String text) {
        RecyclerView rv = (RecyclerView) d.require(list);
        int count = rv.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View v = d.find(text);
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().trim().equals(text)
                    && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                return;
            }
            if (rv.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {
                // row i at the top, so a tall row shows its beginning
                ((android.support.v7.widget.LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            } else {
                rv.scrollToPosition(i);
            }
            d.settle();
        }
        throw new AssertionError("'" + text + "' not in " + list + ":\n" + d.screen());
    }

    /** Taps the tag with this text in a tag group (search hot words or history). */
    static void tapTag(AppDriver d, String group, String text) {
        ViewGroup tags = (ViewGroup) d.require(group);
        for (int i = 0; i < tags.getChildCount(); i++) {
            View tag = tags.getChildAt(i);
            if (tag instanceof android.widget.TextView && ((android.widget.TextView) tag).getText().toString().equals(text)) {
                tag.performClick();
                d.settle();
                return;
            }
        }
        throw new AssertionError("no tag '" + text + "' in " + group + ":\n" + d.screen());
    }

    /** Taps the home banner's picture at this position (in the server's banner order). */
    static void tapBanner(AppDriver d, int index) throws Exception {
        ViewPager pager = (ViewPager) ((ViewGroup) d.require("banner")).getChildAt(0);
        int count = pager.getAdapter().getCount() / 500;
        int current = pager.getCurrentItem();
        pager.setCurrentItem(current - current % count + index, false);
        java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (position.getInt(page.getLayoutParams()) == pager.getCurrentItem()) {
                page.performClick();
                break;
            }
        }
        d.settle();
    }

    /** The rows a list holds (all pages loaded so far, not only those on screen). */
    static List<?> rows(AppDriver d, String list) {
        RecyclerView rv = (RecyclerView) d.require(list);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        while (!(adapter instanceof MultiTypeAdapter2)) {
            // SwipeMenuRecyclerView wraps the app's adapter for its header and footer
            adapter = unwrap(adapter);
        }
        return ((MultiTypeAdapter2<?>) adapter).getItems();
    }

    private static RecyclerView.Adapter<?> unwrap(RecyclerView.Adapter<?> adapter) {
        for (Class<?> c = adapter.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (RecyclerView.Adapter.class.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        return (RecyclerView.Adapter<?>) f.get(adapter);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no adapter inside " + adapter);
    }

    /** The products among a list's rows, in list order. */
    static List<ProductBuyerItem> products(AppDriver d, String list) {
        List<ProductBuyerItem> out = new ArrayList<>();
        for (Object row : rows(d, list)) {
            if (row instanceof ProductBuyerItem) out.add((ProductBuyerItem) row);
        }
        return out;
    }

    static List<String> titles(List<ProductBuyerItem> products) {
        List<String> out = new ArrayList<>();
        for (ProductBuyerItem p : products) out.add(p.getTitle());
        return out;
    }

    /** The lowest euro amount in a price text such as "€12.67 - €13.52". */
    static double lowPrice(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([0-9]+(?:[.,][0-9]+)?)").matcher(text);
        if (!m.find()) throw new AssertionError("no price in '" + text + "'");
        return Double.parseDouble(m.group(1).replace(',', '.'));
    }
}
