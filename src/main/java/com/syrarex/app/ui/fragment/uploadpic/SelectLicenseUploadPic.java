/*
 * Computes the licence preview size and runs the photo dialog for licences, leaving result
 * handling to the caller. Each of the dialog's two options takes one image, compresses it to the
 * computed size without cropping, and uploads it. The caller's callback receives the upload result
 * directly.
 */
package com.syrarex.app.ui.fragment.uploadpic;

import android.view.View;

import com.syrarex.app.request.Api;
import com.syrarex.app.takephoto.PhotoInfo;
import com.syrarex.app.takephoto.TakePhotoHelper;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.ActivityFrame;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

public class SelectLicenseUploadPic {

    private int width;
    private int height;

    public SelectLicenseUploadPic() {
        width = ViewUtils.getScreenWidth();
        // Three quarters of the screen height less 60 dp: a 1920 px screen at density 3 (60 dp =
        // 180 px) gives (1920 - 180) * 0.75 = 1305, truncated by the cast.
        height = (int) ((ViewUtils.getScreenHeight() - ViewUtils.dp2px(60.0)) * 0.75);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Needs an activity for the photo helper and its fragment manager, where the other strategies
     * use the fragment.
     */
    public void showDiloag(final ActivityFrame activity, final ResponseCallback<UploadPicBean> listener) {
        DialogCenter.uploadPic(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoHelper.build(activity).size(1)
                        .width(width).height(height).compressHeight(height)
                        .compressWidth(width).useCrop(false, false)
                        .useCompress(true).select(new TakePhotoHelper.OnTakePhotoCallBack() {
                    @Override
                    public void takeSuccess(ArrayList<PhotoInfo> images) {
                        // The upload goes straight to the caller's listener, which handles
                        // everything after selection.
                        Api.uploadPic(images.get(0).getCompressPath(), listener);
                    }

                    @Override
                    public void takeFile(String msg) {
                        // A failed selection only shows a toast; the listener is not called.
                        ToastManager.getInstance().showShort(msg);
                    }
                });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoHelper.build(activity).size(1)
                        .width(width).height(height).compressHeight(height)
                        .compressWidth(width).useCrop(false, false)
                        .useCompress(true).take(new TakePhotoHelper.OnTakePhotoCallBack() {
                    @Override
                    public void takeSuccess(ArrayList<PhotoInfo> images) {
                        Api.uploadPic(images.get(0).getCompressPath(), listener);
                    }

                    @Override
                    public void takeFile(String msg) {
                        ToastManager.getInstance().showShort(msg);
                    }
                });
            }
        }).show(activity.getSupportFragmentManager());
    }
}
