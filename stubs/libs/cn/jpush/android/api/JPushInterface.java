// Stand-in for JPush's cn.jpush.android.api.JPushInterface. No push server is reached: it keeps
// the state the app sets, the stopped flag and the alias, in its own SharedPreferences
// ("jpush_interface") so that isPushStopped reads back what stopPush/resumePush wrote, answers
// each alias operation to the app's JPushMessageReceiver (a broadcast to its own package, with the
// caller's sequence number), and logs the calls when debug mode is on.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_interface";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_ALIAS = "alias";

    private static boolean sDebug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        log("init");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        log("resumePush");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        log("stopPush");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        log("setAlias sequence=" + sequence + " alias=" + alias);
        answerAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        log("deleteAlias sequence=" + sequence);
        answerAlias(context, sequence, null);
    }

    private static void answerAlias(Context context, int sequence, String alias) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent answer = new Intent(JPushMessageReceiver.ACTION);
        answer.setPackage(app.getPackageName());
        answer.addCategory(app.getPackageName());
        answer.putExtra(JPushMessageReceiver.EXTRA_OPERATION, JPushMessageReceiver.OPERATION_ALIAS);
        answer.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        answer.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
        if (alias != null) {
            answer.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        }
        app.sendBroadcast(answer);
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }
}
