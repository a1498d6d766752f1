// Stand-in for Mob's com.mob.tools.MobUIShell: the see-through activity ShareSDK opens over the app
// while a share runs (the app declares it in its manifest). It hands the share to the target app
// for a result and reports the answer to the platform's listener when the user comes back: the
// target app's RESULT_OK is a completed share, anything else (the user backed out) a cancel.
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class MobUIShell extends Activity {

    private static final int REQUEST_SHARE = 0x5A1;

    /** The share in progress: one at a time, as the shell covers the app while it runs. */
    private static Intent sTarget;
    private static Platform sPlatform;
    private static PlatformActionListener sListener;

    /**
     * Opens the shell from the given context, which then starts the target app's intent.
     */
    public static void share(Context context, Intent target, Platform platform, PlatformActionListener listener) {
        sTarget = target;
        sPlatform = platform;
        sListener = listener;
        Intent shell = new Intent(context, MobUIShell.class);
        if (!(context instanceof Activity)) {
            shell.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(shell);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            if (sTarget == null) {
                finish();
                return;
            }
            Intent target = new Intent(sTarget);
            target.setFlags(target.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(target, REQUEST_SHARE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        Platform platform = sPlatform;
        PlatformActionListener listener = sListener;
        sTarget = null;
        sPlatform = null;
        sListener = null;
        if (listener != null) {
            if (resultCode == RESULT_OK) {
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            } else {
                listener.onCancel(platform, Platform.ACTION_SHARE);
            }
        }
        finish();
    }
}
