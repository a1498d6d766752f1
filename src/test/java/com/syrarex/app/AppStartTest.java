/*
 * Checks that launching the app through AppDriver under Robolectric ends on ActivityMain with its
 * Home and Cart tabs on screen.
 */
package com.syrarex.app;

import static org.junit.Assert.assertTrue;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.ui.activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its launcher and reaches the buyer's main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensBuyerMainScreen() {
        AppDriver driver = new AppDriver().launch();
        // The screen dump is the failure message, so a wrong top activity reports what was
        // actually showing.
        assertTrue(driver.screen(), driver.topActivity() instanceof ActivityMain);
        driver.require("Home");
        driver.require("Cart");
    }
}
