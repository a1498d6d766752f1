/*
 * Shows a seller's shop profile and lets the user edit its name, minimum order amount, business
 * hours and introduction, and replace its logo and cover image. The profile comes from
 * SalerBaseInfo in getBundleData, and its ShopBaseInfoBean is the baseline that onFirstUserVisible
 * fills the views from and that onBackPressed compares against. Every change goes through
 * editShopInfo, which sends an EditShopReqeust, puts the returned ShopBaseInfoBean back into
 * mSalerBaseInfo and saves it. Text edits are sent only from the back-press dialog, while logo and
 * cover changes are sent as soon as an image is chosen. The other methods all dereference
 * mSalerBaseInfo, so they depend on getBundleData having set it first.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.SalerBaseInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.EditShopReqeust;
import com.syrarex.app.takephoto.PhotoInfo;
import com.syrarex.app.takephoto.TakePhotoHelper;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.fragment.uploadpic.UploadPicBean;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.request.BaseRequest;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

@ContentView(R.layout.fragment_shop_mine_user_info)
public class FragmentShopUserInfo extends FragmentBind {
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.iv_shop_cover)
    ImageView ivShopCover;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_shop_main_business)
    EditText etShopMainBusiness;
    @BindView(R.id.et_minimum_order_amount_not_include_logistics)
    EditText etMinimumOrderAmountNotIncludeLogistics;
    @BindView(R.id.et_business_time)
    EditText etBusinessTime;
    @BindView(R.id.et_simple_introduction)
    EditText etSimpleIntroduction;

    /**
     * Shop owner profile read in getBundleData. Its ShopBaseInfoBean holds the saved values that
     * the text fields are compared against, and it is replaced after each successful edit.
     */
    private SalerBaseInfo mSalerBaseInfo;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // The profile comes from BaseBean.get, not from the bundle argument. When nothing is
        // stored, the fragment closes itself.
        mSalerBaseInfo = BaseBean.get(SalerBaseInfo.class);
        if (mSalerBaseInfo == null) {
            finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only these four text fields count as unsaved edits. The main business field is
        // read-only, and logo and cover changes are sent at once. For example, if only the shop
        // name was changed, the third comparison fails and the save dialog is shown.
        if (StringUtils.isEqual(etBusinessTime.getText().toString(), mSalerBaseInfo.getShopBaseInfoBean().getBusinessHours())
                && StringUtils.isEqual(etMinimumOrderAmountNotIncludeLogistics.getText().toString(), mSalerBaseInfo.getShopBaseInfoBean().getMinimalMoneyText())
                && StringUtils.isEqual(etShopName.getText().toString(), mSalerBaseInfo.getShopBaseInfoBean().getName())
                && StringUtils.isEqual(etSimpleIntroduction.getText().toString(), mSalerBaseInfo.getShopBaseInfoBean().getDescription())) {
            // Nothing was edited, so the default back handling runs without a prompt.
            return super.onBackPressed();
        }
        DialogCenter.IosBuilder.create(getChildFragmentManager())
                .title(R.string.str_title_not_save)
                .message(R.string.str_message_not_save)
                .left(R.string.str_not_save, new DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        // Discarding leaves the stored profile untouched and closes the screen.
                        finish();
                    }
                })
                .right(R.string.str_to_save, new DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        // Each setter receives both the stored value and the current text of its
                        // field. All four fields go into one request for the shop's id.
                        EditShopReqeust reqeust = EditShopReqeust.create(mSalerBaseInfo.getShopBaseInfoBean().getShopId())
                                .setMinimalMoneyAmount(mSalerBaseInfo.getShopBaseInfoBean().getMinimalMoneyText(), etMinimumOrderAmountNotIncludeLogistics.getText().toString())
                                .setName(mSalerBaseInfo.getShopBaseInfoBean().getName(), etShopName.getText().toString())
                                .setDescription(mSalerBaseInfo.getShopBaseInfoBean().getDescription(), etSimpleIntroduction.getText().toString())
                                .setBusinessHours(mSalerBaseInfo.getShopBaseInfoBean().getBusinessHours(), etBusinessTime.getText().toString());
                        // Passing true closes the fragment once the save succeeds. If the save
                        // fails, the screen stays open with the edits in place.
                        editShopInfo(reqeust, true);
                    }
                }).show();
        // Returning true consumes the back press, so the screen stays open until the user picks a
        // dialog button.
        return true;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, which keeps
        // the focused field in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ImageLoader2.displayImage(ivShopLogo, mSalerBaseInfo.getShopBaseInfoBean().getAvatar());
        ImageLoader2.displayImage(ivShopCover, mSalerBaseInfo.getShopBaseInfoBean().getBackgroundImageUrl());
        com.fast.library.view.ViewUtils.setText(etShopName, mSalerBaseInfo.getShopBaseInfoBean().getName());
        com.fast.library.view.ViewUtils.setText(etShopMainBusiness, mSalerBaseInfo.getShopBaseInfoBean().getMainCategory());
        com.fast.library.view.ViewUtils.setText(etMinimumOrderAmountNotIncludeLogistics, mSalerBaseInfo.getShopBaseInfoBean().getMinimalMoneyText());
        com.fast.library.view.ViewUtils.setText(etBusinessTime, mSalerBaseInfo.getShopBaseInfoBean().getBusinessHours());
        com.fast.library.view.ViewUtils.setText(etSimpleIntroduction, mSalerBaseInfo.getShopBaseInfoBean().getDescription());
        // The main business is shown but cannot be edited. It is also left out of the change check
        // and the save request.
        etShopMainBusiness.setEnabled(false);
    }

    /**
     * Shared path for every shop edit. A loading indicator is shown on start and hidden on finish.
     * On success the server's message is shown as a toast. The callback answers showToastError
     * with true. isFinish decides whether the fragment closes after a successful reply.
     */
    private void editShopInfo(BaseRequest request, final boolean isFinish) {
        Api.editShop(getHttpTaskKey(), request, new ResponseCallback<ShopBaseInfoBean>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String data, ShopBaseInfoBean result) {
                shortToast(data);
                // Views and the stored profile are updated only while the activity is alive. The
                // finish step below runs either way.
                if (IntentUtils.isActivityAlive(activity())) {
                    mSalerBaseInfo.setShopBaseInfoBean(result);
                    // The server's copy replaces the local bean before saving, so later change
                    // checks compare against what the server returned. The images are redrawn
                    // because logo and cover edits also come back through here.
                    mSalerBaseInfo.save();
                    ImageLoader2.displayImage(ivShopLogo, mSalerBaseInfo.getShopBaseInfoBean().getAvatar());
                    ImageLoader2.displayImage(ivShopCover, mSalerBaseInfo.getShopBaseInfoBean().getBackgroundImageUrl());
                }
                if (isFinish) {
                    finish();
                }
            }

            @Override
            public boolean showToastError() {
                return true;
            }
        });
    }

    /**
     * The logo row opens a logo-setting screen. The cover row opens a dialog with three sources:
     * the album, the camera, or a local material picker.
     */
    @OnClick({R.id.ll_shop_logo, R.id.ll_shop_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shop_logo:
                Router.jumpShopLogoSetting(activity(), mSalerBaseInfo.getShopBaseInfoBean().getAvatar(), new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        // Only a result that isResultOk accepts for the "path" extra is used. It
                        // is sent as an avatar-only request that keeps the screen open.
                        if (ActivityLauncher.isResultOk(resultCode, data, "path")) {
                            editShopInfo(EditShopReqeust.create(mSalerBaseInfo.getShopBaseInfoBean().getShopId())
                                    .setAvatar(data.getStringExtra("path")), false);
                        }
                    }
                });
                break;
            case R.id.ll_shop_cover:
                DialogCenter.uploadCoverPic(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //相册
                        TakePhotoHelper.build(activity())
                                .size(1)
                                .width(ViewUtils.getScreenWidth())
                                .height(ViewUtils.getScreenWidth() / 2)
                                .compressHeight(ViewUtils.getScreenWidth() / 2)
                                .compressWidth(ViewUtils.getScreenWidth())
                                .useCrop(false, true)
                                .useCompress(true)
                                .select(new TakePhotoHelper.OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(ArrayList<PhotoInfo> result) {
                                        // size(1) limits the pick to one photo, so index 0 is the
                                        // chosen image. The image is targeted at 2:1: on a 1080 px
                                        // wide screen that is 1080 by 540, compressed to the same
                                        // size. The compressed local file is then uploaded.
                                        setShopCover(result.get(0).getCompressPath());
                                    }
                                    @Override
                                    public void takeFile(String errorMsg) {
                                        // Any error message from the picker is only shown as a
                                        // toast, and no request is sent.
                                        shortToast(errorMsg);
                                    }
                                });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //拍照
                        TakePhotoHelper.build(activity())
                                .size(1)
                                .width(ViewUtils.getScreenWidth())
                                .height(ViewUtils.getScreenWidth() / 2)
                                .compressHeight(ViewUtils.getScreenWidth() / 2)
                                .compressWidth(ViewUtils.getScreenWidth())
                                .useCrop(false, true)
                                .useCompress(true)
                                .take(new TakePhotoHelper.OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(ArrayList<PhotoInfo> result) {
                                        // Same 2:1 size and single-photo rule as the album branch.
                                        // Here the photo comes from the camera.
                                        setShopCover(result.get(0).getCompressPath());
                                    }

                                    @Override
                                    public void takeFile(String errorMsg) {
                                        shortToast(errorMsg);
                                    }
                                });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //本地素材选择
                        Router.shopCover(activity(), new ResultListener() {
                            @Override
                            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                // The material picker returns a ready URL, so no upload is needed.
                                // The URL is sent directly as the background image.
                                if (ActivityLauncher.isResultOk(resultCode, data, "url")) {
                                    String url = data.getStringExtra("url");
                                    EditShopReqeust reqeust = EditShopReqeust.create(mSalerBaseInfo.getShopBaseInfoBean()
                                            .getShopId()).setBackgroundImageUrl(url);
                                    editShopInfo(reqeust, false);
                                }
                            }
                        });
                    }
                }).show(getChildFragmentManager());
                break;
        }
    }

    /**
     * Uploads the local compressed cover file, then sends the returned origin value as the shop's
     * background image URL. This callback hides its own loading indicator on both error and
     * success, because editShopInfo shows and hides a separate one.
     */
    private void setShopCover(String originUrl) {
        Api.uploadPic(originUrl, new ResponseCallback<UploadPicBean>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The base error handling is kept, and only the loading dismissal is added.
                super.onError(errorCode, errorMessage);
                dismissLoading();
            }

            @Override
            public void onSuccess(String data, UploadPicBean result) {
                dismissLoading();
                EditShopReqeust mReqeust = EditShopReqeust.create(mSalerBaseInfo.getShopBaseInfoBean().getShopId()).setBackgroundImageUrl(result.origin);
                editShopInfo(mReqeust, false);
            }
        });
    }

    /**
     * The title bar shows the shop manager title and a back button.
     */
    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_shop_manager;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
