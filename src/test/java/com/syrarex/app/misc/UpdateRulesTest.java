package com.syrarex.app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Update rules: the start's update prompt comes back a week after a cancel; a forced update cannot be
 * declined. The app's small disk cache, which remembers the cancel, runs on the emulated clock here
 * (instrumented), so the test can let days pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fast.library.utils.DiskCache")
public class UpdateRulesTest {

    @After
    public void noUpdatePublished() {
        Phone.publish(1, false);
    }

    @Test
    public void startPromptReturnsAWeekAfterCancel() {
        AppDriver d = Flows.launch();
        Phone.publish(2, false);
        Phone.restart(d);
        d.require("Update available");
        d.tap("Cancel");

        Phone.restart(d);
        assertNull("cancelled just now", d.find("Update available"));
        ShadowSystemClock.advanceBy(Duration.ofDays(6));
        Phone.restart(d);
        assertNull("six days later", d.find("Update available"));
        ShadowSystemClock.advanceBy(Duration.ofDays(1).plusMinutes(1));
        Phone.restart(d);
        d.require("Update available");
    }

    @Test
    public void forcedUpdateCannotBeDeclined() {
        AppDriver d = Flows.launch();
        Phone.publish(3, true);
        Phone.restart(d);
        d.require("Update available");
        assertNull("no cancel", d.find("Cancel"));
        d.back();
        d.require("Update available");

        d.tap("Confirm");
        assertEquals("com.android.vending", Phone.lastExternal(d).getPackage());
        Phone.restart(d);
        d.require("Update available");
    }
}
