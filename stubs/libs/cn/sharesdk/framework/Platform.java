// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one share target. share() hands the
// title, text and URL to the target app (its package) as plain text through an ACTION_SEND intent.
// When no activity of that app takes the intent (the app is not installed) the listener gets
// onError at once; otherwise the share runs in MobSDK's shell activity (com.mob.tools.MobUIShell),
// which reports onComplete or onCancel by the target app's answer. The image (setImageData) is not
// sent: only the text goes.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.tools.MobUIShell;

public class Platform {

    /**
     * Share types (ShareParams.setShareType), as in ShareSDK.
     */
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;

    /**
     * Action code passed to the listener for a share.
     */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String packageName;
    private PlatformActionListener listener;

    Platform(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Context context = MobSDK.getContext();
        if (context == null) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new IllegalStateException("MobSDK.init was not called"));
            }
            return;
        }
        String text = params.text == null ? "" : params.text;
        if (!TextUtils.isEmpty(params.url) && !text.contains(params.url)) {
            text = TextUtils.isEmpty(text) ? params.url : text + " " + params.url;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        if (!TextUtils.isEmpty(params.title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new ActivityNotFoundException(name + " is not installed"));
            }
            return;
        }
        MobUIShell.share(context, intent, this, listener);
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        private int shareType = SHARE_TEXT;
        private Bitmap imageData;

        public ShareParams() {
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * SHARE_WEBPAGE or SHARE_TEXT; both go out as text with the URL.
         */
        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        /**
         * Kept with the parameters; the intent carries text only.
         */
        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
