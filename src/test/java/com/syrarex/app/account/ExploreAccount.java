package com.syrarex.app.account;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExploreAccount {

    void dump(AppDriver d, String what) {
        System.out.println("######## " + what + " top=" + d.topActivity() + " toast=" + d.lastToast());
        System.out.println(d.screen());
    }

    static void png() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(new File(dir, "p.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void explore() throws Exception {
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        png();
        try {
            d.tap("Me");
            dump(d, "me");
            d.tap("rl_head");
            dump(d, "settings");
            d.tap("Business license");
            d.tap("Choose from album");
            dump(d, "licence picked");
            d.tap("btn_ok");
            dump(d, "licence submitted");
            d.back();
            d.back();
            d.tap("rb_switch");
            dump(d, "apply open shop");
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
