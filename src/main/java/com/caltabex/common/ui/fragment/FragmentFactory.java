/*
 * Stores a fragment class name under the FRAGMENT_CONFIG_KEY extra, then rebuilds that fragment
 * from an activity's intent extras.
 */
package com.caltabex.common.ui.fragment;

import android.os.Bundle;

import com.caltabex.common.ui.activity.ActivityBindFragment;

public class FragmentFactory {

    public static Bundle createArgs(String configKey, Bundle arguments) {
        Bundle bundle = new Bundle();
        if (arguments != null) bundle.putAll(arguments);
        // Written after putAll, so it replaces any same-named entry in the caller's arguments.
        bundle.putString("FRAGMENT_CONFIG_KEY", configKey);
        return bundle;
    }

    public static FragmentBind createFragment(ActivityBindFragment activity) {
        // Falls through to null if the activity, intent, extras or key is missing.
        if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey("FRAGMENT_CONFIG_KEY")) {
            return (FragmentBind) FragmentBind.instantiate(activity, activity.getIntent().getExtras().getString("FRAGMENT_CONFIG_KEY"), activity.getIntent().getExtras());
        }
        return null;
    }
}
