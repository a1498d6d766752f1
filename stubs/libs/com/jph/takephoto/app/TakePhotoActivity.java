// Stand-in for TakePhoto's com.jph.takephoto.app.TakePhotoActivity: an Activity that owns a
// TakePhoto and listens for its result. Subclasses override getTakePhoto() and the take* callbacks;
// the callbacks here only log.
package com.jph.takephoto.app;

import android.app.Activity;
import android.util.Log;

import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener {

    private static final String TAG = "TakePhotoActivity";

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess: " + (result == null || result.getImages() == null ? 0 : result.getImages().size()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }
}
