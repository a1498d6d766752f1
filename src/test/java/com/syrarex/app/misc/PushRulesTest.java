/*
 * Checks that the push choice survives a full relaunch in both directions, reading the push
 * service's stopped flag through Phone and the switch row through SettingsJobsTest's helpers;
 * settings must be reopened after each relaunch before the row can be read.
 */
package com.syrarex.app.misc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push rule: the push choice is kept, applied at every start and shown by the settings switch. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    @Test
    public void pushChoiceSurvivesARestart() {
        AppDriver d = Flows.launch();
        Flows.signUpBuyer(d);
        SettingsJobsTest.openSettings(d);
        // Push starts on for a new buyer, as turnPushOffAndOn asserts, so this first tap turns it
        // off.
        d.tap("switch_open");

        Flows.relaunch(d);
        assertTrue("still stopped", Phone.pushStopped(d));
        SettingsJobsTest.openSettings(d);
        assertFalse("the switch shows off", SettingsJobsTest.pushRow(d).isOpen());
        // This second tap turns push back on, and the next relaunch must keep that too.
        d.tap("switch_open");

        Flows.relaunch(d);
        assertFalse(Phone.pushStopped(d));
        SettingsJobsTest.openSettings(d);
        assertTrue("the switch shows on", SettingsJobsTest.pushRow(d).isOpen());
    }
}
