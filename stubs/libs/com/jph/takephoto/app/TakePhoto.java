// Stand-in for TakePhoto's com.jph.takephoto.app.TakePhoto: the interface through which an
// activity asks for a picture from the camera or the gallery, optionally cropped and compressed,
// and the listener (TakeResultListener) that receives the result.
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    /**
     * One picture from the camera, cropped as the options say.
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /**
     * One picture from the camera.
     */
    void onPickFromCapture(Uri outPutUri);

    /**
     * Up to limit pictures from the gallery, each cropped as the options say.
     */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    /**
     * Up to limit pictures from the gallery.
     */
    void onPickMultiple(int limit);

    /**
     * Compresses the pictures with config; a null config switches compression off.
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
