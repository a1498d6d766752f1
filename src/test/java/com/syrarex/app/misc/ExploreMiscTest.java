package com.syrarex.app.misc;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreMiscTest {

    static void p(AppDriver d, String label) {
        System.out.println("######## " + label + " top=" + d.topActivity() + " toast=" + d.lastToast() + " ext=" + d.externalIntents + "\n" + d.screen());
    }

    @Test
    public void explore() {
        AppDriver d = Flows.launch();
        d.tap("iv_share");
        p(d, "sheet");
        d.tap("WeChat");
        p(d, "wechat");
        d.tap("iv_share");
        d.tap("Facebook");
        p(d, "facebook");
        d.tap("iv_share");
        d.tap("More");
        p(d, "more");
        String email = Flows.signUpBuyer(d);
        d.tap("iv_share");
        p(d, "sheet2");
        d.tap("tv_yaoqingma");
        p(d, "copy");
        d.tap("iv_share");
        d.tap("Scan");
        p(d, "scan");
        d.longTap("iv_img");
        p(d, "saved");
        d.tap("iv_img");
        d.tap("iv_share");
        d.tap("tv_detail");
        p(d, "invite");
        d.tap("ll_copy_code");
        p(d, "copied");
        d.tap("ll_how_to_supplier");
        p(d, "supplier");
        d.back();
        d.back();
        d.tap("Me");
        p(d, "me");
    }
}
