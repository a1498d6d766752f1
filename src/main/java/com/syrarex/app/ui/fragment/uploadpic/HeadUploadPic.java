/*
 * Implements the avatar case, with a square preview as wide as the screen that starts with the
 * current user's avatar. uploadPic opens a two-option dialog; either option crops and compresses
 * one photo to that square, shows the local file and uploads it. The returned origin URL is then
 * written to the account as the avatar, and on success the returned user is saved and the screen
 * closes. width and height are filled in by setImgSize, so it must run before uploadPic.
 */
package com.syrarex.app.ui.fragment.uploadpic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.BuyerAccountEditRequest;
import com.syrarex.app.takephoto.PhotoInfo;
import com.syrarex.app.takephoto.TakePhotoHelper;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;

public class HeadUploadPic implements IUploadPic {
    /**
     * Both stay 0 until setImgSize runs.
     */
    private int width;
    private int height;

    @Override
    public void setImgSize(ImageView ivImg) {
        width = ViewUtils.getScreenWidth();
        // Square: on a 1080-pixel-wide screen the preview and crop target are 1080 by 1080.
        height = width;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
        params.width = width;
        params.height = height;
        ivImg.setLayoutParams(params);
    }

    @Override
    public void setDefultImg(ImageView ivImg) {
        // Reads the avatar from the stored user each time this is called.
        ImageLoader2.displayImage(ivImg, UserHelper.getUser().getAvatar());
    }

    @Override
    public void uploadPic(final FragmentBind fragment, final ImageView ivImg) {
        // The first listener calls select and the second calls take, with otherwise identical
        // settings.
        DialogCenter.uploadPic(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // size(1) limits the result to one image, which is why takeSuccess reads index 0.
                TakePhotoHelper.build(fragment.getActivity()).size(1)
                        .width(width).height(height).compressHeight(width)
                        .compressWidth(height).useCrop(true, true)
                        .useCompress(true).select(new TakePhotoHelper.OnTakePhotoCallBack() {
                    @Override
                    public void takeSuccess(ArrayList<PhotoInfo> images) {
                        // Uses the compressed file path, since useCompress(true) is set.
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
        // Shows the local file at once, so the choice is visible while the upload runs.
        ImageLoader2.displayFile(ivImg, new File(path));
        Api.uploadPic(path, new ResponseCallback<UploadPicBean>() {
            @Override
            public void onStart() {
                fragment.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                // Loading is dismissed here and in onSuccess, as this callback has no onFinish
                // override.
                super.onError(code, error);
                fragment.dismissLoading();
            }

            @Override
            public void onSuccess(String msg, UploadPicBean data) {
                fragment.dismissLoading();
                // Chains the account edit, whose onStart shows the loading indicator again.
                setUserPic(fragment, data.origin);
            }
        });
    }

    private void setUserPic(final FragmentBind fragment, String path) {
        Api.buyerAccountEdit(BuyerAccountEditRequest.avatar(path), UserBean.class, new ResponseCallback<UserBean>() {
            @Override
            public void onStart() {
                fragment.showLoading();
            }

            @Override
            public void onFinish() {
                fragment.dismissLoading();
            }

            @Override
            public void onSuccess(String message, UserBean result) {
                // The returned user is saved first, then the message is shown and the screen
                // closed.
                result.save();
                fragment.shortToast(message);
                fragment.finish();
            }
        });
    }

    @Override
    public int setTitle() {
        return R.string.str_head_pic_setting;
    }
}
