/*
 * Builds navigation to two kinds of screen: a fragment shown inside a configurable host activity,
 * and the web activity driven by a parcelable WebConfig. Fragment requests return an
 * ActivityLauncher carrying the fragment class name and arguments. The web methods build a
 * WebConfig, store it under the WEB_CONFIG key and start ActivityWeb at once. The host class is
 * static state shared by every caller.
 */
package com.caltabex.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.caltabex.common.ui.activity.ActivityBindFragment;
import com.caltabex.common.ui.activity.ActivityWeb;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.caltabex.common.ui.fragment.FragmentFactory;
import com.fast.frame.activity.ActivityLauncher;

public class CommonRouter {

    /**
     * Process-wide host class; replacing it affects every later fragment request.
     */
    private static Class hostActivityClass = ActivityBindFragment.class;

    public static void setHostActivityClass(Class hostActivityClass) {
        CommonRouter.hostActivityClass = hostActivityClass;
    }

    public static ActivityLauncher openFragment(Activity activity, Class<? extends FragmentBind> fragmentClass) {
        return CommonRouter.openFragmentWithArgs(activity, fragmentClass, null);
    }

    /**
     * Returns the configured launcher without starting it, since nothing here launches the
     * activity. A null host class falls back to ActivityBindFragment.
     */
    public static ActivityLauncher openFragmentWithArgs(Activity activity, Class<? extends FragmentBind> fragmentClass, Bundle bundle) {
        ActivityLauncher launcher = ActivityLauncher.from(activity);
        Bundle args = FragmentFactory.createArgs(fragmentClass.getName(), bundle);
        launcher.withExtras(args).withTargetClass(hostActivityClass == null ? ActivityBindFragment.class : hostActivityClass);
        return launcher;
    }

    public static void openWeb(Context context, String url) {
        // Sends an empty title with updateTitle on, so the page's own title fills the bar once it
        // arrives.
        openWebActivity(context, WebConfig.create().setTitle("").setUrl(url).setData(null).setUpdateTitle(true).toBundle());
    }

    public static void openWebWithTitle(Context context, String title, String url) {
        openWebWithData(context, title, url, null);
    }

    /**
     * Behaves the same as openWebWithTitle.
     */
    public static void startWeb(Context context, String title, String url) {
        openWebWithTitle(context, title, url);
    }

    public static void openWebWithData(Context context, String title, String url, String data) {
        // The title stays fixed because updateTitle is off. Non-empty data is loaded by
        // ActivityWeb after the URL and replaces that page.
        openWebActivity(context, WebConfig.create().setTitle(title).setUrl(url).setData(data).setUpdateTitle(false).toBundle());
    }

    public static void openWebActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ActivityWeb.class);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context, such as an application or service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Options for ActivityWeb, carried as a Parcelable. Fields are written and read in one fixed
     * order, so a new field must go at the same position in both writeToParcel and the Parcel
     * constructor.
     */
    public static class WebConfig implements Parcelable {
        private String title = "";
        private String url = "";
        private String data = "";
        private boolean updateTitle = true;
        private boolean hideToolbarLandscape = false;
        private boolean keepScreenOn = false;
        /**
         * Not written to the parcel, so a config received through a Bundle carries this default
         * value.
         */
        public String mimeType = "text/html; charset=UTF-8";

        private WebConfig() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; each boolean travels as one
         * byte, where nonzero means true.
         */
        protected WebConfig(Parcel in) {
            title = in.readString();
            url = in.readString();
            data = in.readString();
            updateTitle = in.readByte() != 0;
            hideToolbarLandscape = in.readByte() != 0;
            keepScreenOn = in.readByte() != 0;
        }

        public static final Creator<WebConfig> CREATOR = new Creator<WebConfig>() {
            @Override
            public WebConfig createFromParcel(Parcel in) {
                return new WebConfig(in);
            }

            @Override
            public WebConfig[] newArray(int size) {
                return new WebConfig[size];
            }
        };

        public static WebConfig create() {
            return new WebConfig();
        }

        public WebConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public WebConfig setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public WebConfig setData(String data) {
            this.data = data;
            return this;
        }

        public String getData() {
            return data;
        }

        public boolean isKeepScreenOn() {
            return keepScreenOn;
        }

        public WebConfig setUpdateTitle(boolean updateTitle) {
            this.updateTitle = updateTitle;
            return this;
        }

        public boolean isUpdateTitle() {
            return updateTitle;
        }

        public boolean isHideToolbarLandscape() {
            return hideToolbarLandscape;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            // This key must match the one ActivityWeb reads from its intent.
            bundle.putParcelable("WEB_CONFIG", this);
            return bundle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(data);
            dest.writeByte((byte) (updateTitle ? 1 : 0));
            dest.writeByte((byte) (hideToolbarLandscape ? 1 : 0));
            dest.writeByte((byte) (keepScreenOn ? 1 : 0));
        }
    }
}
