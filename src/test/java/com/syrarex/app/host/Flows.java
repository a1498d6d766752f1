package com.syrarex.app.host;

import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.activity.ActivityShopMain;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Sign-up and sign-in through the app's own screens, for any test. Each method starts where its
 * comment says and ends on the screen it names; a step that does not arrive fails with the screen.
 * Seed sellers (server seed data): {@link #ANNA}, {@link #LI_WEI}, {@link #MARCO} with their passwords.
 */
public final class Flows {

    /** The password every account made by {@link #signUpBuyer} gets. */
    public static final String PASSWORD = "Buyer-pass-1";

    public static final String ANNA = "anna@berlin-textil.example";
    public static final String ANNA_PASSWORD = "Berlin-2024";
    public static final String LI_WEI = "li.wei@bright-electronics.example";
    public static final String LI_WEI_PASSWORD = "Shenzhen-88";
    public static final String MARCO = "marco@casa-milano.example";
    public static final String MARCO_PASSWORD = "Milano-2024";

    private Flows() {
    }

    /** A fresh address nobody has registered yet. */
    public static String newEmail(String prefix) {
        return prefix + "-" + System.nanoTime() + "@example.com";
    }

    /** Launches the app and closes the update prompt the start may show. Ends on the main screen. */
    public static AppDriver launch() {
        AppDriver d = new AppDriver().launch();
        dismissUpdatePrompt(d);
        return d;
    }

    /**
     * Closes every screen of the app (as the system does when the app is swiped away) and starts it
     * again from its launcher on the same driver; the stored state stays. Ends on the main screen.
     */
    public static void relaunch(AppDriver d) {
        com.fast.library.ui.ActivityManager.getInstance().finishAll();
        d.settle();
        d.launch();
        dismissUpdatePrompt(d);
    }

    /** Closes the start's "Update available" prompt if it is shown ("Cancel": asked again in a week). */
    public static void dismissUpdatePrompt(AppDriver d) {
        if (d.find("Update available") != null && d.find("button2") != null) {
            d.tap("button2");
        }
    }

    /** From the guest's buyer main screen: the "Me" tab asks a guest to log in. Ends on FragmentLogin. */
    public static void openLogin(AppDriver d) {
        d.tap("Me");
        d.require("et_email");
    }

    /**
     * From the guest's buyer main screen: registers a new email with {@link #PASSWORD}, fills the
     * company profile (Germany) and address so the company gate passes, and ends logged in on the
     * buyer main screen. Returns the email.
     */
    public static String signUpBuyer(AppDriver d) {
        String email = newEmail("buyer");
        register(d, email, PASSWORD);
        completeCompanyInfo(d, "Germany");
        completeCompanyAddress(d);
        expect(d, ActivityMain.class);
        return email;
    }

    /** From the guest's main screen through FragmentLogin to FragmentRegister; ends on FragmentCompanyInfo. */
    public static void register(AppDriver d, String email, String password) {
        openLogin(d);
        d.type("et_email", email).tap("btn_ok");
        d.require("et_pwd_again");
        d.type("et_pwd", password).type("et_pwd_again", password).tap("btn_ok");
        d.require("et_first_name");
    }

    /** On FragmentCompanyInfo: fills the required fields, picks the country, saves. Ends on FragmentCompanyAddress. */
    public static void completeCompanyInfo(AppDriver d, String country) {
        d.type("et_first_name", "Eva").type("et_last_name", "Muster").type("et_company_name", "Muster Handel GmbH")
                .type("et_company_phone", "+49 30 1234567");
        d.tap("ll_company_location");
        d.tap(country);
        d.tap("btn_ok");
        d.require("et_company_stree_number");
    }

    /** On FragmentCompanyAddress: fills the address and saves; returns to whoever asked for it. */
    public static void completeCompanyAddress(AppDriver d) {
        d.type("et_company_sheng", "Berlin").type("et_company_youzheng", "10115").type("et_company_city", "Berlin")
                .type("et_company_stree", "Invalidenstrasse").type("et_company_stree_number", "12");
        d.tap("btn_ok");
    }

    /**
     * From the guest's buyer main screen through FragmentLogin and the password screen. Ends on the
     * main screen of the saved role (buyer for a fresh app).
     */
    public static void logIn(AppDriver d, String email, String password) {
        openLogin(d);
        d.type("et_email", email).tap("btn_ok");
        d.require("et_pwd");
        d.type("et_pwd", password).tap("btn_ok");
        if (d.find("et_pwd") != null) throw new AssertionError("login refused (" + d.lastToast() + "):\n" + d.screen());
    }

    /** From the buyer main screen: the Me header's "Go to my shop". Ends on ActivityShopMain. */
    public static void switchToShop(AppDriver d) {
        d.tap("Me");
        d.tap("Go to my shop");
        expect(d, ActivityShopMain.class);
    }

    /** From the seller main screen: the Me header's "Switch to buyer". Ends on ActivityMain. */
    public static void switchToBuyer(AppDriver d) {
        d.tap("Me");
        d.tap("Switch to buyer");
        expect(d, ActivityMain.class);
    }

    /** From the guest's main screen: logs a seed seller in and opens the shop. Ends on ActivityShopMain. */
    public static void logInSeller(AppDriver d, String email, String password) {
        logIn(d, email, password);
        expect(d, ActivityMain.class);
        switchToShop(d);
    }

    /** The last code the stand-in mailed to this address (its mailbox hook), or null. */
    public static String mailedCode(String email) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"code\"\\s*:\\s*\"([^\"]*)\"")
                .matcher(standin("/standin/mailbox?email=" + enc(email)));
        return m.find() ? m.group(1) : null;
    }

    /** GET on a stand-in test hook (e.g. "/standin/review?email=..&result=pass"); returns the body. */
    public static String standin(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://www.shop-api.example" + pathAndQuery).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError("stand-in hook " + pathAndQuery + ": " + e, e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment the top activity shows in its content (a Router screen in ActivityBindFragment), or null. */
    public static Object topFragment(AppDriver d) {
        if (!(d.topActivity() instanceof android.support.v4.app.FragmentActivity)) return null;
        return ((android.support.v4.app.FragmentActivity) d.topActivity()).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Fails with the screen unless the top activity shows this fragment. */
    public static void expectFragment(AppDriver d, Class<?> fragment) {
        Object f = topFragment(d);
        if (!fragment.isInstance(f)) {
            throw new AssertionError("expected " + fragment.getSimpleName() + " but on "
                    + (f == null ? String.valueOf(d.topActivity()) : f.getClass().getSimpleName())
                    + " (toast: " + d.lastToast() + "):\n" + d.screen());
        }
    }

    /** Fails with the screen unless the top activity is of this class. */
    public static void expect(AppDriver d, Class<?> activity) {
        if (!activity.isInstance(d.topActivity())) {
            throw new AssertionError("expected " + activity.getSimpleName() + " but on "
                    + (d.topActivity() == null ? "nothing" : d.topActivity().getClass().getSimpleName())
                    + " (toast: " + d.lastToast() + "):\n" + d.screen());
        }
    }
}
