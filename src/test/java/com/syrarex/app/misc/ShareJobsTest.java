/*
 * Drives the share jobs through the UI and checks what left the app: the last intent AppDriver
 * recorded for another app, the last toast and the clipboard. Phone.install registers a text-share
 * activity under one package, so share targets with that package resolve and others do not. The
 * invitation code is read from UserHelper's current user, so it is only valid after signUpBuyer.
 * The poster test counts PNG files in emulated external storage after one save.
 */
package com.syrarex.app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltabex.common.ui.activity.ActivityWeb;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.fragment.FragmentInvitePerson;
import com.syrarex.app.ui.fragment.FragmentMyQrCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Share the app, copy the invitation code, invite friends, the QR-code poster. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Guest shares end with this bare link, while a signed-in invitation appends the user's code
     * right after it.
     */
    private static final String SHARE_LINK = "https://www.shop.example/h5/share/";

    /** A guest shares from Home: a missing app, a sent share, a cancelled one, the system sheet. */
    @Test
    public void guestSharesTheAppThroughTheShareSheet() {
        AppDriver d = Flows.launch();
        // Only WeChat's package gets a share activity, so the Facebook target below has nothing to
        // resolve and yields the not-installed toast.
        Phone.install(d, "com.tencent.mm");
        d.tap("iv_share");
        assertNull("a guest has no code to copy", d.find("tv_yaoqingma"));
        d.tap("Facebook");
        assertEquals("Facebook is not installed", d.lastToast());

        d.tap("iv_share");
        d.tap("WeChat");
        Intent sent = Phone.lastExternal(d);
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text doubles as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(Phone.sharedText(sent), Phone.sharedText(sent).endsWith(SHARE_LINK));
        // Hands a result code back as if the other app had finished; RESULT_OK gives the success
        // toast here and RESULT_CANCELED below gives the cancelled one.
        d.returnFromExternal(Activity.RESULT_OK);
        assertEquals("Shared successfully", d.lastToast());

        d.tap("iv_share");
        d.tap("WeChat Moments");
        assertTrue(Phone.sharedText(Phone.lastExternal(d)).startsWith("Join Syrarex,"));
        d.returnFromExternal(Activity.RESULT_CANCELED);
        assertEquals("Sharing cancelled", d.lastToast());
        Flows.expect(d, ActivityMain.class);

        d.tap("iv_share");
        d.tap("More");
        Intent chooser = Phone.lastExternal(d);
        // "More" wraps the share in a system chooser, and Phone.sharedText unwraps its
        // EXTRA_INTENT before reading EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Find suppliers and products from all over Europe. " + SHARE_LINK, Phone.sharedText(chooser));

        d.tap("iv_share");
        // "Scan" needs a signed-in user; a guest gets a toast and the login screen, which et_email
        // identifies.
        d.tap("Scan");
        assertEquals("Please log in first", d.lastToast());
        d.require("et_email");
    }

    /** The share sheet of a signed-in user shows the invitation code and copies it. */
    @Test
    public void copyTheInvitationCodeFromTheShareSheet() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        // Read after sign-up, because the code belongs to the user just created.
        String code = UserHelper.getUser().getInviteCodeMine();
        d.tap("iv_share");
        assertEquals("My invitation code: " + code, text(d, "tv_yaoqingma"));
        d.tap("tv_yaoqingma");
        assertEquals("Copied", d.lastToast());
        assertEquals(code, Phone.clipboard(d));
        // ll_wechat is part of the share sheet, so its absence shows that copying dismissed the
        // sheet.
        assertNull("the sheet closed", d.find("ll_wechat"));
    }

    /** Me, invite friends: my code, copy it, the supplier page, and share my own invitation link. */
    @Test
    public void inviteFriendsFromMe() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        String code = UserHelper.getUser().getInviteCodeMine();
        d.tap("Me");
        d.scroll("recycler_view", "end");
        d.tap("Invite friends");
        Flows.expectFragment(d, FragmentInvitePerson.class);
        assertEquals("My invitation code: " + code, text(d, "tv_get_code"));

        d.tap("ll_copy_code");
        assertEquals("Copied", d.lastToast());
        assertEquals(code, Phone.clipboard(d));

        d.tap("How to become a supplier");
        Flows.expect(d, ActivityWeb.class);
        assertEquals("https://www.shop.example/h5/en-us/invite.html", Phone.webUrl(d));
        d.back();

        d.tap("rb_share");
        d.tap("More");
        String text = Phone.sharedText(Phone.lastExternal(d));
        // E.g. with code ABC the expected text is the description, "My invitation code: ABC", a
        // space, then the link followed by ABC.
        assertEquals("Find suppliers and products from all over Europe. My invitation code: " + code + " " + SHARE_LINK + code, text);
    }

    /** The share sheet's "Scan" shows my poster from the server; a long press saves it, a tap closes it. */
    @Test
    public void showAndSaveMyQrCodePoster() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        d.tap("iv_share");
        d.tap("Scan");
        Flows.expectFragment(d, FragmentMyQrCode.class);
        ImageView poster = (ImageView) d.require("iv_img");
        // The poster arrives from the server asynchronously, so the drawable stays null until it
        // has loaded.
        d.waitFor(() -> poster.getDrawable() != null);
        Drawable picture = poster.getDrawable();
        int w = picture.getIntrinsicWidth(), h = picture.getIntrinsicHeight();
        // w*3 == h*2 holds for a 2:3 picture such as 720x1080; the tolerance of 3 allows rounding
        // after fitting, e.g. 481x720 gives 1443 against 1440.
        assertTrue("the server's 720x1080 poster, fitted: " + w + "x" + h, w > 0 && Math.abs(w * 3 - h * 2) <= 3);

        File dir = Environment.getExternalStorageDirectory();
        d.longTap("iv_img");
        d.waitFor(() -> "Saved".equals(d.lastToast()));
        // Exactly one PNG is expected, so the directory must not hold PNGs from before the long
        // press.
        File[] saved = dir.listFiles((f, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Saving leaves the poster screen open; only the plain tap below closes it.
        Flows.expectFragment(d, FragmentMyQrCode.class);

        d.tap("iv_img");
        Flows.expect(d, ActivityMain.class);
    }

    private static String text(AppDriver d, String id) {
        return String.valueOf(((TextView) d.require(id)).getText());
    }
}
