package com.syrarex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.activity.ActivityWeb;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login step one, log in, register, company profile and address, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /** A registered email: the password screen logs in, saves user and token, closes the login screens. */
    @Test
    public void logInWithEmailAndPassword() {
        AppDriver d = Flows.launch();
        Flows.logIn(d, Flows.ANNA, Flows.ANNA_PASSWORD);
        Flows.expect(d, ActivityMain.class);
        assertTrue(UserHelper.isLogin());
        assertEquals(Flows.ANNA, UserHelper.getUser().getEmail());
        assertFalse(SpHelper.get().getSp().getString(SpHelper.Key.TOKEN, "").isEmpty());
        d.tap("Me");
        assertNotNull(d.screen(), d.find("Berlin Textil GmbH"));
        assertNotNull(d.screen(), d.find("Go to my shop"));
    }

    /** Login rules: a malformed email stays, a wrong password is refused with the server's message. */
    @Test
    public void badEmailAndWrongPasswordAreRefused() {
        AppDriver d = Flows.launch();
        Flows.openLogin(d);
        d.type("et_email", "not-an-email").tap("btn_ok");
        assertEquals("Please enter a valid email address", d.lastToast());
        d.require("et_email");
        d.type("et_email", Flows.MARCO).tap("btn_ok");
        d.type("et_pwd", "Milano-2025").tap("btn_ok");
        assertEquals("Wrong password", d.lastToast());
        d.require("et_pwd");
        assertFalse(UserHelper.isLogin());
    }

    /**
     * A new email: registration, then the company profile with its country
     * picker, then the address; ends logged in on the buyer main screen with a complete profile.
     */
    @Test
    public void registerCompanyAccount() {
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        UserBean user = UserHelper.getUser();
        assertEquals(email, user.getEmail());
        assertTrue(user.hasFirstCompanyInfo() && user.hasSecondCompanyInfo());
        d.tap("Me");
        assertNotNull(d.screen(), d.find("Muster Handel GmbH"));
        assertNotNull(d.screen(), d.find("Open a shop"));
    }

    /** Registration rules: both passwords must match and have 8 to 40 characters; the terms link opens the licence page. */
    @Test
    public void registrationPasswordRulesAndTerms() {
        AppDriver d = Flows.launch();
        Flows.openLogin(d);
        d.type("et_email", Flows.newEmail("rules")).tap("btn_ok");
        d.type("et_pwd", "Abcdefg1").type("et_pwd_again", "Abcdefg2").tap("btn_ok");
        assertEquals("The two passwords do not match", d.lastToast());
        d.type("et_pwd", "Abcdef1").type("et_pwd_again", "Abcdef1").tap("btn_ok");
        assertEquals("The password must have 8 to 40 characters", d.lastToast());
        String p41 = "Abcdefgh1-Abcdefgh1-Abcdefgh1-Abcdefgh1-x";
        d.type("et_pwd", p41).type("et_pwd_again", p41).tap("btn_ok");
        assertEquals("The password must have 8 to 40 characters", d.lastToast());
        d.require("et_pwd_again");

        d.tap("Terms of use");
        Flows.expect(d, ActivityWeb.class);
        CommonRouter.WebConfig web = d.topActivity().getIntent().getParcelableExtra("WEB_CONFIG");
        assertEquals("https://www.shop.example/h5/en-us/license.html", web.getUrl());
        d.back();

        String p40 = p41.substring(0, 40);
        d.type("et_pwd", p40).type("et_pwd_again", p40).tap("btn_ok");
        d.require("et_first_name");
        assertTrue(UserHelper.isLogin());
    }
}
