package com.syrarex.app.takephoto;

import android.app.Activity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;

/**
 * The TakePhoto implementation ActivityTakePhoto uses, bound to the activity that receives the
 * result.
 */
public class TakePhotoFixImpl extends TakePhotoImpl {

    public TakePhotoFixImpl(Activity activity, TakePhoto.TakeResultListener listener) {
        super(activity, listener);
    }
}
