/*
 * Handles the business licence picture on the upload screen. The preview takes the size computed
 * by a shared SelectLicenseUploadPic helper and starts with the licence URL given to the
 * constructor. On upload, the helper's dialog sends the chosen photo to the server. The callback
 * here then shows the returned origin URL and passes it to uploadLicence, which records it on the
 * buyer account and closes the screen. uploadLicence is public so the host fragment can resubmit a
 * known URL without taking a new photo.
 */
package com.syrarex.app.ui.fragment.uploadpic;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.BuyerAccountEditRequest;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.ActivityFrame;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ToastManager;

public class BusinessLicenseUploadPic implements IUploadPic {

    /**
     * Supplies both the preview size and the photo dialog; its size is fixed when this object is
     * constructed.
     */
    private SelectLicenseUploadPic uploadPic = new SelectLicenseUploadPic();
    /**
     * URL shown as the initial image; it may be null when the caller passed none.
     */
    private String picUrl;

    public BusinessLicenseUploadPic(String picUrl) {

        this.picUrl = picUrl;
    }

    @Override
    public void setImgSize(ImageView ivImg) {
        // The cast requires the image view's parent to be a LinearLayout; any other parent gives a
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
        params.width = uploadPic.getWidth();
        params.height = uploadPic.getHeight();
        ivImg.setLayoutParams(params);
    }

    @Override
    public void setDefultImg(ImageView ivImg) {
        ImageLoader2.displayImage(ivImg, picUrl);
    }

    @Override
    public void uploadPic(final FragmentBind fragment, final ImageView ivImg) {
        // The cast requires the fragment to be hosted by an ActivityFrame.
        uploadPic.showDiloag((ActivityFrame) fragment.getActivity(), new ResponseCallback<UploadPicBean>() {
            @Override
            public void onStart() {
                fragment.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                ToastManager.getInstance().showShort(error);
            }

            @Override
            public void onFinish() {
                fragment.dismissLoading();
            }

            @Override
            public void onSuccess(String msg, UploadPicBean data) {
                // Shows the uploaded image at once, before the account edit below completes.
                ImageLoader2.displayImage(ivImg, data.origin);
                uploadLicence(fragment, data.origin);
            }
        });
    }

    public void uploadLicence(final FragmentBind fragment, String url) {
        // Second request: stores the uploaded URL as the account's licence image, and the screen
        // closes only when this succeeds.
        Api.buyerAccountEdit(BuyerAccountEditRequest.licenceImageUrl(url), UserBean.class, new ResponseCallback<UserBean>() {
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
                fragment.shortToast(message);
                fragment.finish();
            }
        });
    }

    @Override
    public int setTitle() {
        return R.string.str_business_lisence_pic_setting;
    }
}
