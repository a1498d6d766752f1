package com.syrarex.app.messages;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.orders.OrderSetup;
import com.syrarex.app.orders.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreMessagesTest {
    static void dumpPager(AppDriver d) {
        android.view.View root = d.topActivity().getWindow().getDecorView();
        java.util.List<android.view.View> out = new java.util.ArrayList<>();
        collect(root, out);
        for (android.view.View v : out) {
            android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) v;
            System.out.println("PAGER " + AppDriver.idName(vp) + " item=" + vp.getCurrentItem() + " scrollX=" + vp.getScrollX() + " w=" + vp.getWidth() + " children=" + vp.getChildCount());
            for (int i = 0; i < vp.getChildCount(); i++) {
                android.view.View c = vp.getChildAt(i);
                android.support.v7.widget.RecyclerView rv = c.findViewById(com.syrarex.app.R.id.recycler_view);
                System.out.println("  child " + i + " left=" + c.getLeft() + " items=" + (rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()));
            }
        }
    }

    static void collect(android.view.View v, java.util.List<android.view.View> out) {
        if (v instanceof android.support.v4.view.ViewPager) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void explore() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        ServerApi buyer = OrderSetup.buyer();
        System.out.println("COUNT0 " + buyer.post("/message/common/get-count", "audience_type", "BUYER"));
        int id = OrderSetup.placeOrder(buyer);
        OrderSetup.confirm(OrderSetup.seller(), id);
        System.out.println("COUNT1 " + buyer.post("/message/common/get-count", "audience_type", "BUYER"));
        Flows.relaunch(d);
        System.out.println("HOME\n" + d.screen());
        d.tap("Messages");
        System.out.println("MSG\n" + d.screen());
        System.out.println("COUNT2 " + buyer.post("/message/common/get-count", "audience_type", "BUYER"));
        d.tap("Orders");
        dumpPager(d);
        System.out.println("ORD\n" + d.screen());
        d.tap("System");
        System.out.println("SYS\n" + d.screen());
        d.tap("Orders");
        d.tap("tv_title");
        System.out.println("TAPPED\n" + d.screen());
        d.back();
        System.out.println("BACK\n" + d.screen());
    }
}
