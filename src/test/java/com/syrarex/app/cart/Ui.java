package com.syrarex.app.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrarex.app.host.AppDriver;

/** Finding and tapping views inside one part of the screen (a list row, a fragment's root). */
public final class Ui {

    private Ui() {
    }

    /** A shown view under root with this id name, or else with this text (exact, then contained). */
    public static View in(View root, String spec) {
        for (int pass = 0; pass < 3; pass++) {
            View v = find(root, spec, pass);
            if (v != null) return v;
        }
        throw new AssertionError("no '" + spec + "' in:\n" + text(root));
    }

    /** Like in(), or null when there is no such view. */
    public static View find(View root, String spec) {
        for (int pass = 0; pass < 3; pass++) {
            View v = find(root, spec, pass);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String spec, int pass) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (pass == 0 && spec.equals(AppDriver.idName(v))) return v;
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (pass == 1 && t.equalsIgnoreCase(spec)) return v;
            if (pass == 2 && !t.isEmpty() && t.toLowerCase().contains(spec.toLowerCase())) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), spec, pass);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The list row (a direct child of a RecyclerView) that shows this text. */
    public static View row(AppDriver d, String text) {
        View v = d.require(text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The topmost window (a dialog when one is shown). */
    public static View top(AppDriver d) {
        java.util.List<View> w = d.windows();
        return w.get(w.size() - 1);
    }

    /** The first shown text field under root. */
    public static android.widget.EditText edit(View root) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof android.widget.EditText) return (android.widget.EditText) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.EditText e = edit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Taps the view, the clickable view inside a compound widget (a loading button), or its clickable parent. */
    public static void tap(AppDriver d, View v) {
        View target = v.isClickable() ? v : clickableInside(v);
        if (target == null) {
            target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (!target.isClickable()) target = v;
        }
        target.performClick();
        d.settle();
    }

    private static View clickableInside(View v) {
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View child = g.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            if (child.isClickable()) return child;
            View inner = clickableInside(child);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The texts under root, one line each, for assertions and messages. */
    public static String text(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, sb);
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = AppDriver.idName(v);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(id == null ? "" : "#" + id + " ").append(((TextView) v).getText())
                    .append(v.isEnabled() ? "" : " [disabled]").append('\n');
        } else if (id != null && v.isSelected()) {
            sb.append('#').append(id).append(" [selected]\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb);
        }
    }
}
