/*
 * Builds and fires platform intents for viewing a link, opening the app's market page, sharing
 * text, writing mail and dialing, and also copies text to the clipboard and composes a crash
 * report. Each launcher wraps startActivity in a try block, so a missing handler never reaches the
 * caller: some show a toast, others only print the trace. The market launcher and the crash report
 * take their context from AppHolder, while the other methods use the context they are given.
 */
package com.fast.library.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.fast.library.AppHolder;
import com.fast.library.ui.ToastManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class IntentUtils {

    public static boolean isActivityAlive(Activity activity) {
        // A null activity and one that is finishing both count as not alive, so callers can skip
        // UI work during teardown.
        return activity != null && !activity.isFinishing();
    }

    /**
     * 打开一个连接
     *
     * @param context Context
     * @param url     String
     */
    public static void openUrl(final Context context, final String url) {
        try {
            if (StringUtils.isEmpty(url) || context == null) {
                return;
            }
            Uri uri = Uri.parse(url);
            // ACTION_VIEW lets the system pick a handler by the URI scheme, such as a browser for
            // an http link; no NEW_TASK flag is added, so an Activity context is expected here.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个应用市场
     */
    public static void openAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + AppHolder.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The application context is not an Activity, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppHolder.getContext().startActivity(intent);
        } catch (Exception e) {
            // Reached when no installed app handles the market scheme and startActivity throws.
            ToastManager.getInstance().showShort("您的手机没有安装应用市场");
        }
    }

    /**
     * 分享信息到第三方应用
     *
     * @param context 上下文
     * @param msg     需要分享的文本内容
     */
    public static void share(Context context, String msg) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            // Wrapping the intent in a chooser shows the app picker every time instead of using a
            // remembered default.
            context.startActivity(Intent.createChooser(intent, "分享"));
        } catch (Exception e) {
            ToastManager.getInstance().showShort("没有找到对应客户端");
        }
    }

    /**
     * 发送邮件
     *
     * @param context 上下文
     * @param email   邮箱
     */
    public static void sendEmail(Context context, String email) {
        try {
            Uri uri = Uri.parse(String.format("mailto:%1$s", email));
            // ACTION_SENDTO with a mailto URI targets mail apps only; a null email becomes the
            // text null inside the URI.
            context.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
        } catch (Exception e) {
            ToastManager.getInstance().showShort("没有找到邮箱客户端");
        }
    }

    /**
     * 打开拨号界面
     *
     * @param context
     * @param phoneNumber
     */
    public static void dial(Context context, String phoneNumber) {
        try {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            // ACTION_DIAL only fills in the dialer and leaves placing the call to the user, so no
            // call permission is needed.
            Intent intentTel = new Intent(Intent.ACTION_DIAL);
            intentTel.setData(uri);
            context.startActivity(intentTel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文本到剪切板
     *
     * @param context 上下文
     * @param text    需要复制的文本
     * @return true表示复制成功, false表示复制失败
     */
    public static boolean copyToClipboard(Context context, String text) {
        if ((text == null) || (text == null)) {
            return false;
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, text);// 把数据集设置（复制）到剪贴板
            // The clip has no label, and setting it replaces whatever was on the clipboard before.
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取崩溃信息（应用版本、设备参数与异常堆栈）
     *
     * @param ex
     * @return
     */
    public static String getCrashInfo(Throwable ex) {
        // 收集设备参数信息
        Map<String, String> infos = new HashMap<String, String>();
        try {
            // Only the version fields of the result are read; if the package is not found, the
            // report simply leaves them out.
            PackageInfo pi = AppHolder.getContext().getPackageManager().getPackageInfo(AppHolder.getContext().getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        // Each field Build declares is read with a null receiver, which works for its static
        // fields; a field that is not static, or whose value is null, throws inside the loop and
        // is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }

        // A HashMap keeps no order, so the key=value lines come in no fixed order, one per line,
        // ahead of the stack traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the exception's own trace, each cause in the chain is printed in turn until one
        // has no cause.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        return sb.toString();
    }
}
