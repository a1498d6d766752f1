package com.syrarex.app.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchH5Test {
    static void log() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            String n(Activity a) { String s = a.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(a));
                if (a instanceof android.support.v4.app.FragmentActivity) { Object f = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(android.R.id.content); if (f != null) s += " " + f.getClass().getSimpleName(); }
                return s; }
            public void onActivityCreated(Activity a, Bundle b) { System.out.println("++ created " + n(a)); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { System.out.println("++ resumed " + n(a)); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { System.out.println("++ destroyed " + n(a)); }
        });
    }

    @Test
    public void seller() {
        log();
        AppDriver d = Flows.launch();
        Flows.logInSeller(d, Flows.ANNA, Flows.ANNA_PASSWORD);
        System.out.println("== in shop");
        System.out.println(d.screen());
        Flows.switchToBuyer(d);
    }

    @Test
    public void signUp() {
        log();
        AppDriver d = Flows.launch();
        String email = Flows.signUpBuyer(d);
        System.out.println("SIGNED UP " + email);
        System.out.println(d.screen());
    }
}
