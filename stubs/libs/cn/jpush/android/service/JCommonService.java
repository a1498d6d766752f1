// Stand-in for JPush's cn.jpush.android.service.JCommonService: the service an app subclasses so
// JPush can run in the app's process. There is no push connection here, so it is a plain Service
// that nothing binds to.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
