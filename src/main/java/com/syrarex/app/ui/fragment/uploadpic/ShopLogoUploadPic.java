/*
 * Implements the shop logo case, mirroring the avatar flow. The preview is a screen-wide square
 * that starts with the URL passed in. The dialog gives two photo options, and the chosen photo is
 * cropped square, compressed, shown locally and uploaded. Instead of editing the account, the
 * uploaded origin URL goes back to the calling activity in the "path" extra, and that activity
 * finishes as successful. setImgSize must run before uploadPic because it fills in width and
 * height.
 */
package com.syrarex.app.ui.fragment.uploadpic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrarex.app.R;
import com.syrarex.app.request.Api;
import com.syrarex.app.takephoto.PhotoInfo;
import com.syrarex.app.takephoto.TakePhotoHelper;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;

public class ShopLogoUploadPic implements IUploadPic {
    private int width;
    private int height;
    /**
     * Initial logo URL from the "Url" argument; it may be null.
     */
    private String defUrl;

    public ShopLogoUploadPic(String defUrl) {
        this.defUrl = defUrl;
    }

    @Override
    public void setImgSize(ImageView ivImg) {
        width = ViewUtils.getScreenWidth();
        // Square: a 720-pixel-wide screen gives a 720 by 720 preview and crop.
        height = width;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
        params.width = width;
        params.height = height;
        ivImg.setLayoutParams(params);
    }

    @Override
    public void setDefultImg(ImageView ivImg) {
        ImageLoader2.displayImage(ivImg, defUrl);
    }

    @Override
    public void uploadPic(final FragmentBind fragment, final ImageView ivImg) {
        // The first listener calls select and the second calls take; the settings are otherwise
        // identical.
        DialogCenter.uploadPic(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One image only, cropped and compressed; takeSuccess relies on this when it reads
                // index 0.
                TakePhotoHelper.build(fragment.getActivity()).size(1)
                        .width(width).height(height).compressHeight(width)
                        .compressWidth(height).useCrop(true, true)
                        .useCompress(true).select(new TakePhotoHelper.OnTakePhotoCallBack() {
                    @Override
                    public void takeSuccess(ArrayList<PhotoInfo> images) {
                        // Delegates to the private three-argument overload with the compressed
                        // file path.
                        uploadPic(fragment, ivImg, images.get(0).getCompressPath());
                    }

                    @Override
                    public void takeFile(String msg) {
                        fragment.shortToast(msg);
                    }
                });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoHelper.build(fragment.getActivity()).size(1)
                        .width(width).height(height).compressHeight(width)
                        .compressWidth(height).useCrop(true, true)
                        .useCompress(true).take(new TakePhotoHelper.OnTakePhotoCallBack() {
                    @Override
                    public void takeSuccess(ArrayList<PhotoInfo> images) {
                        uploadPic(fragment, ivImg, images.get(0).getCompressPath());
                    }

                    @Override
                    public void takeFile(String msg) {
                        fragment.shortToast(msg);
                    }
                });
            }
        }).show(fragment.getChildFragmentManager());
    }

    private void uploadPic(final FragmentBind fragment, final ImageView ivImg, String path) {
        // Shows the local file before the network result arrives.
        ImageLoader2.displayFile(ivImg, new File(path));
        Api.uploadPic(path, new ResponseCallback<UploadPicBean>() {
            @Override
            public void onStart() {
                fragment.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                // Loading is closed on both error and success, as there is no onFinish override
                // here.
                super.onError(code, error);
                fragment.dismissLoading();
            }

            @Override
            public void onSuccess(String msg, UploadPicBean data) {
                fragment.dismissLoading();
                // setUserPic only hands the URL back to the calling activity; no account request
                // is made.
                setUserPic(fragment, data.origin);
            }
        });
    }

    private void setUserPic(FragmentBind fragment, String path) {
        // The caller reads the uploaded URL from the "path" extra of the result.
        IntentBuilder.from(fragment.activity()).putExtra("path", path).finishSuccess();
    }

    @Override
    public int setTitle() {
        return R.string.str_shop_logo;
    }
}
