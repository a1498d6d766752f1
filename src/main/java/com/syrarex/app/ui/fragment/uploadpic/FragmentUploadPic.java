/*
 * Hosts one screen for uploading a single picture, choosing its behaviour from the integer "Id"
 * bundle argument: avatar, business licence or shop logo. getBundleData stores the arguments
 * first. onFirstUserVisible then builds the matching IUploadPic strategy, sets the title, image
 * size and initial image, and for a licence relabels the button by the "Type" argument. The OK
 * button dispatches to the strategy, except that a licence in "Edit" mode resubmits its given URL
 * without taking a new photo.
 */
package com.syrarex.app.ui.fragment.uploadpic;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

@ContentView(R.layout.fragment_upload_pic)
public class FragmentUploadPic extends FragmentBind {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.btn_ok)
    LoadingButton btnOk;

    private int id;
    private IUploadPic uploadPic;

    /**
     * Accepted values of the "Id" argument; any other value leaves uploadPic null, so no strategy
     * is set up and the button does nothing.
     */
    public interface ID {
        // 头像
        int HEADER = 1;
        // 营业执照照片
        int BUSINESS_LICENSE = 2;
        // 店铺logo
        int SHOP_LOGO = 3;
    }

    /**
     * Either "Edit" or "Update" for licences; any other value keeps the default button text and
     * makes the button do nothing.
     */
    private String optionalLisenceType;
    private String lisenceUrl;
    private String shopLogoUrl;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // getInt returns 0 when "Id" is absent, which matches no ID constant.
        id = bundle.getInt("Id");
        if (id == ID.BUSINESS_LICENSE) {
            if (bundle.containsKey("Type")) {
                optionalLisenceType = bundle.getString("Type");
            }
            if (bundle.containsKey("Url")) {
                lisenceUrl = bundle.getString("Url");
            }
        } else if (id == ID.SHOP_LOGO) {
            if (bundle.containsKey("Url")) {
                shopLogoUrl = bundle.getString("Url");
            }
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if (id == ID.HEADER) {
            uploadPic = new HeadUploadPic();
        } else if (id == ID.BUSINESS_LICENSE) {
            uploadPic = new BusinessLicenseUploadPic(lisenceUrl);
            // A missing "Type" leaves optionalLisenceType null, which matches neither branch.
            if (StringUtils.isEqual("Edit", optionalLisenceType)) {
                btnOk.setText(ViewUtils.getString(R.string.str_submit_audit));
            } else if (StringUtils.isEqual("Update", optionalLisenceType)) {
                btnOk.setText(ViewUtils.getString(R.string.str_update_business_lisence_pic));
            }
        } else if (id == ID.SHOP_LOGO) {
            uploadPic = new ShopLogoUploadPic(shopLogoUrl);
        }
        // setImgSize must run before any upload, because the head and logo strategies fill in
        // their crop size there.
        if (uploadPic != null) {
            setTitleBarText(ViewUtils.getString(uploadPic.setTitle()));
            uploadPic.setImgSize(ivImg);
            uploadPic.setDefultImg(ivImg);
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        if (id == ID.BUSINESS_LICENSE) {
            if (uploadPic != null && uploadPic instanceof BusinessLicenseUploadPic) {
                BusinessLicenseUploadPic businessLicensePic = (BusinessLicenseUploadPic) uploadPic;
                // Edit mode sends the existing URL straight to the account edit: Id=2,
                // Type="Edit", Url=U submits U without opening the photo dialog.
                if (StringUtils.isEqual("Edit", optionalLisenceType)) {
                    businessLicensePic.uploadLicence(this, lisenceUrl);
                } else if (StringUtils.isEqual("Update", optionalLisenceType) && uploadPic != null) {
                    uploadPic.uploadPic(this, ivImg);
                }
            }
        } else if (id == ID.HEADER) {
            if (uploadPic != null) {
                uploadPic.uploadPic(this, ivImg);
            }
        } else if (id == ID.SHOP_LOGO) {
            if (uploadPic != null) {
                uploadPic.uploadPic(this, ivImg);
            }
        }
    }
}
