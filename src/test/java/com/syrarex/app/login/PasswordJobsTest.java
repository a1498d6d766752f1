package com.syrarex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.fragment.FragmentAccountSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset with an emailed code, change with the old password, change from account settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    /** Signs a new buyer up, then logs out and starts the app again as a guest. */
    private static String newAccount(AppDriver d) {
        String email = Flows.signUpBuyer(d);
        UserHelper.loginOut();
        Flows.relaunch(d);
        return email;
    }

    /**
     * "Forgot your password? Reset it" on the password screen; "Get code" mails a code and
     * starts the countdown; a wrong code is refused; the mailed code and a new password log in
     * and open the main screen; the new password works, the old one no longer.
     */
    @Test
    public void resetForgottenPasswordWithEmailedCode() {
        AppDriver d = Flows.launch();
        String email = newAccount(d);
        Flows.openLogin(d);
        d.type("et_email", email).tap("btn_ok");
        d.tap("Reset it");
        Flows.expectFragment(d, FragmentSetPassword.class);
        assertEquals(email, ((TextView) d.require("et_email")).getText().toString());

        d.tap("tv_get_code");
        assertEquals("A code was sent to " + email, d.lastToast());
        String countdown = ((TextView) d.require("tv_get_code")).getText().toString();
        assertTrue(countdown, countdown.matches(".*\\d+.*"));
        String code = Flows.mailedCode(email);
        assertNotNull(code);

        d.type("et_code", "000000".equals(code) ? "111111" : "000000").type("et_pwd", "New-pass-2024").tap("btn_ok");
        assertEquals("The code is wrong or has expired", d.lastToast());
        d.type("et_code", code).type("et_pwd", "short").tap("btn_ok");
        assertEquals("The password must have 8 to 40 characters", d.lastToast());
        d.type("et_pwd", "New-pass-2024").tap("btn_ok");
        assertEquals("Password changed", d.lastToast());
        Flows.expect(d, ActivityMain.class);
        assertTrue(UserHelper.isLogin());

        UserHelper.loginOut();
        Flows.relaunch(d);
        Flows.openLogin(d);
        d.type("et_email", email).tap("btn_ok");
        d.type("et_pwd", Flows.PASSWORD).tap("btn_ok");
        assertEquals("Wrong password", d.lastToast());
        d.type("et_pwd", "New-pass-2024").tap("btn_ok");
        Flows.expect(d, ActivityMain.class);
    }

    /**
     * From the reset screen, "Change password" switches to the old-password screen; a wrong
     * old password is refused; the right one changes it and opens the main screen.
     */
    @Test
    public void changePasswordWithOldOne() {
        AppDriver d = Flows.launch();
        String email = newAccount(d);
        Flows.openLogin(d);
        d.type("et_email", email).tap("btn_ok");
        d.tap("Reset it");
        d.tap("change");
        Flows.expectFragment(d, FragmentSetPasswordByPass.class);

        d.type("et_pwd_old", "Not-the-old-1").type("et_pwd", "Changed-pass-9").type("et_pwd_again", "Changed-pass-9").tap("btn_ok");
        assertEquals("The old password is wrong", d.lastToast());
        d.type("et_pwd_old", Flows.PASSWORD).type("et_pwd_again", "Changed-pass-8").tap("btn_ok");
        assertEquals("The two passwords do not match", d.lastToast());
        d.type("et_pwd_again", "Changed-pass-9").tap("btn_ok");
        assertEquals("Password changed", d.lastToast());
        Flows.expect(d, ActivityMain.class);
        assertEquals(email, UserHelper.getUser().getEmail());
    }

    /** Me header → account settings → "Change password" (code screen) closes back to the settings, still logged in. */
    @Test
    public void changePasswordFromAccountSettings() {
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        d.tap("Me");
        d.tap("rl_head");
        Flows.expectFragment(d, FragmentAccountSetting.class);
        d.tap("Change password");
        Flows.expectFragment(d, FragmentSetPassword.class);
        d.tap("tv_get_code");
        d.type("et_code", Flows.mailedCode(email)).type("et_pwd", "Settings-pass-7").tap("btn_ok");
        assertEquals("Password changed", d.lastToast());
        Flows.expectFragment(d, FragmentAccountSetting.class);
        assertTrue(UserHelper.isLogin());
        assertFalse(d.screen(), d.screen().contains("Log in"));
    }
}
