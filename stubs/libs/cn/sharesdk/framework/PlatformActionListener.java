// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener: receives the outcome of a
// platform action (here: a share) with the platform and the action code (Platform.ACTION_SHARE).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
