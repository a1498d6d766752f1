// Stand-in for TakePhoto's com.jph.takephoto.permission.TakePhotoInvocationHandler. In the library
// it wraps a TakePhoto in a proxy that checks the camera/storage permissions before each call;
// this stand-in uses no camera, so bind() hands back the TakePhoto itself.
package com.jph.takephoto.permission;

import android.app.Activity;

import com.jph.takephoto.app.TakePhoto;

public class TakePhotoInvocationHandler {

    private TakePhotoInvocationHandler() {
    }

    public static TakePhotoInvocationHandler of(Activity activity) {
        return new TakePhotoInvocationHandler();
    }

    public Object bind(TakePhoto takePhoto) {
        return takePhoto;
    }
}
