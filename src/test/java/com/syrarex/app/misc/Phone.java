package com.syrarex.app.misc;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;

/**
 * The device and the platform around the app for the misc jobs: other apps installed, the
 * clipboard, the push service's state, the web screen's page, a restart that leaves the start's
 * prompts alone, and the stand-in's release of a newer app version.
 */
final class Phone {

    private Phone() {
    }

    /** Installs an app that takes text shares (ACTION_SEND text/plain), as WeChat or Facebook do. */
    static void install(AppDriver d, String packageName) {
        ComponentName share = new ComponentName(packageName, packageName + ".ShareActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(d.app().getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(d.app().getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    /** The text a share intent carries (inside the system chooser too). */
    static String sharedText(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    static Intent lastExternal(AppDriver d) {
        if (d.externalIntents.isEmpty()) throw new AssertionError("no other app was opened:\n" + d.screen());
        return d.externalIntents.get(d.externalIntents.size() - 1);
    }

    static String clipboard(AppDriver d) {
        ClipboardManager cm = (ClipboardManager) d.app().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.hasPrimaryClip() ? String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()) : null;
    }

    /** The alias the push service holds for this device (the JPush stand-in's record), or null. */
    static String pushAlias(AppDriver d) {
        return d.app().getSharedPreferences("jpush_interface", Context.MODE_PRIVATE).getString("alias", null);
    }

    static boolean pushStopped(AppDriver d) {
        return cn.jpush.android.api.JPushInterface.isPushStopped(d.app());
    }

    /** The page the web screen on top loaded. */
    static String webUrl(AppDriver d) {
        WebView web = find(d.topActivity().getWindow().getDecorView(), WebView.class);
        if (web == null) throw new AssertionError("no web page on screen:\n" + d.screen());
        return shadowOf(web).getLastLoadedUrl();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Closes the app and starts it from its launcher again; unlike Flows.relaunch it leaves a prompt open. */
    static void restart(AppDriver d) {
        com.fast.library.ui.ActivityManager.getInstance().finishAll();
        d.settle();
        d.launch();
    }

    /**
     * The stand-in publishes this app version (1 is the installed one: no update), forced or not;
     * apps see it at their next start.
     */
    static void publish(int versionCode, boolean force) {
        Flows.standin("/standin/update?version_code=" + versionCode + (force ? "&force=1" : ""));
    }

}
