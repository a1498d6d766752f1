/*
 * Applies the locale of the currently selected CountryItem to the app's resources and picks
 * locale-specific drawable ids. initLanguageConfiguration writes the locale into both the given
 * context and the application context, then registers the network-error message. recreate clears
 * the CUSTOM_HOME preference file, starts ActivityStart as a new task and finishes the activities
 * tracked by ActivityManager. This relaunch is how an updated configuration reaches every screen.
 */
package com.syrarex.app.config;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.SpHelper;
import com.syrarex.app.ui.activity.ActivityStart;
import com.syrarex.app.ui.item.CountryItem;
import com.caltabex.common.helper.MessageConfig;
import com.fast.library.AppHolder;
import com.fast.library.ui.ActivityManager;

import java.util.Locale;

public class MultiLanguageConfig {
    public static void recreate() {
        // The preference file is cleared before the restart is requested, so the relaunched
        // screens find no stored CUSTOM_HOME data.
        SpHelper.get().setFileName(XConstant.Cache.CUSTOM_HOME).getSp().clear();
        Intent intent = new Intent(AppHolder.getContext(), ActivityStart.class);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppHolder.getContext().startActivity(intent);
        // Runs after startActivity has been called, closing the screens the ActivityManager
        // tracks.
        ActivityManager.getInstance().finishAll();
    }

    /**
     * The deprecated locale field is set on every API level. On Android N and above the
     * LocaleList, the process-wide default LocaleList and the JVM default Locale are also set.
     * updateConfiguration then pushes the config into this context's resources.
     */
    private static void setLanguageConfiguration(Context mContext, Locale locale) {
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            Locale.setDefault(locale);
            mContext.createConfigurationContext(config);
        }
        resources.updateConfiguration(config, metrics);
    }

    public static CountryItem initLanguageConfiguration(Context context) {
        CountryItem data = CountryItem.getCountry();
        // Both contexts get the locale so that strings resolved through either the caller or the
        // application context come out in the same language.
        setLanguageConfiguration(context, data.locale);
        setLanguageConfiguration(context.getApplicationContext(), data.locale);
        // Passes the resource id rather than resolved text.
        MessageConfig.setNetworkErrorMessage(R.string.str_net_error);
        return data;
    }

    /**
     * CountryItem.getCountry() is read on every call, so a language switch shows up immediately.
     */
    public static String getClientLanguage() {
        return CountryItem.getCountry().lang;
    }

    /**
     * China is tested first. Each other supported language maps to its suffixed drawable, and any
     * country matching none of the checks falls back to the English icon.
     */
    public static int getBigFollowed() {
        CountryItem data = CountryItem.getCountry();
        if (data.isChina()) {
            return R.drawable.icon_is_followed_big;
        } else {
            if (data.isEnglish()) {
                return R.drawable.icon_is_followed_big_en;
            } else if (data.isGermany()) {
                return R.drawable.icon_is_followed_big_de;
            } else if (data.isFR()) {
                return R.drawable.icon_is_followed_big_fr;
            } else if (data.isSpain()) {
                return R.drawable.icon_is_followed_big_es;
            } else if (data.isNL()) {
                return R.drawable.icon_is_followed_big_nl;
            } else if (data.isIT()) {
                return R.drawable.icon_is_followed_big_it;
            } else if (data.isRU()) {
                return R.drawable.icon_is_followed_big_ru;
            }
            return R.drawable.icon_is_followed_big_en;
        }
    }

    /**
     * Uses the same language-to-suffix mapping as getBigFollowed, for the not-followed icon.
     */
    public static int getBigNotFollowed() {
        CountryItem data = CountryItem.getCountry();
        if (data.isChina()) {
            return R.drawable.icon_not_followed_big;
        } else {
            if (data.isEnglish()) {
                return R.drawable.icon_not_followed_big_en;
            } else if (data.isGermany()) {
                return R.drawable.icon_not_followed_big_de;
            } else if (data.isFR()) {
                return R.drawable.icon_not_followed_big_fr;
            } else if (data.isSpain()) {
                return R.drawable.icon_not_followed_big_es;
            } else if (data.isNL()) {
                return R.drawable.icon_not_followed_big_nl;
            } else if (data.isIT()) {
                return R.drawable.icon_not_followed_big_it;
            } else if (data.isRU()) {
                return R.drawable.icon_not_followed_big_ru;
            }
            return R.drawable.icon_not_followed_big_en;
        }
    }
}
