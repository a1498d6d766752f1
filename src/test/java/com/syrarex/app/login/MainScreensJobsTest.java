package com.syrarex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.activity.ActivityShopMain;
import com.syrarex.app.view.navigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The role switch, the saved role at launch, and the two main screens with their tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensJobsTest {

    static String tabs(AppDriver d) {
        BottomNavigationView nav = (BottomNavigationView) d.require("bottom_navigation");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nav.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) nav.getChildAt(i).findViewById(R.id.tv_title)).getText());
        }
        return sb.toString();
    }

    /**
     * The seller switches to the shop and back; the role is kept, so a new launch
     * opens the screen of the role last used.
     */
    @Test
    public void sellerSwitchesBetweenShopAndBuyer() {
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, Flows.ANNA, Flows.ANNA_PASSWORD);
        assertFalse(UserHelper.isBuyerRole());
        assertEquals("Shop,Products,Orders,Messages,Me", tabs(d));

        Flows.relaunch(d);
        Flows.expect(d, ActivityShopMain.class);
        Flows.switchToBuyer(d);
        assertTrue(UserHelper.isBuyerRole());
        assertEquals("Home,Categories,Messages,Cart,Me", tabs(d));

        Flows.relaunch(d);
        Flows.expect(d, ActivityMain.class);
    }

    /** Role switch rule: an account without an approved shop is offered "Open a shop", not the switch. */
    @Test
    public void buyerWithoutShopHasNoSwitch() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        d.tap("Me");
        assertNotNull(d.screen(), d.find("Open a shop"));
        assertNull(d.screen(), d.find("Go to my shop"));
    }
}
