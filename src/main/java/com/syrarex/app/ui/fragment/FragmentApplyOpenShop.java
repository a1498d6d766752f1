/*
 * Shows where the user's shop-opening licence application stands and lets them upload a licence
 * picture. The buyer info is fetched again on every onResume. LoadSir, wrapped around the root
 * layout, shows loading, error or content, and its reload retries the fetch. The licence status in
 * the response picks the texts and buttons that are shown. After an upload, the same status
 * decides which licence screen opens next.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.fragment.uploadpic.SelectLicenseUploadPic;
import com.syrarex.app.ui.fragment.uploadpic.UploadPicBean;
import com.syrarex.app.ui.loadsir.LoadingCallback;
import com.syrarex.app.ui.loadsir.NetErrorCallback;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.view.RoundButton;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

@ContentView(R.layout.fragment_apply_open_shop)
public class FragmentApplyOpenShop extends FragmentBind {

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_apply_open_shop_desc)
    TextView tvApplyOpenShopDesc;
    @BindView(R.id.tv_apply_open_shop_title)
    TextView tvApplyOpenShopTitle;
    @BindView(R.id.btn_return)
    LoadingButton btnReturn;
    @BindView(R.id.btn_upload)
    LoadingButton btnUpload;
    @BindView(R.id.btn_upload_again)
    RoundButton btnUploadAgain;

    private BuyerBaseInfo mBuyerBaseInfo;
    private LoadService mLoadService;

    @Override
    public int bindTitleBarTextRes() {
        return R.string.title_apply_open_shop;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The reload action on the error view calls loadData again, which is the only retry path
        // after a failed fetch.
        mLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadData();
            }
        });
    }

    @Override
    @OnClick({R.id.btn_return, R.id.btn_upload, R.id.btn_upload_again})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_upload:
            case R.id.btn_upload_again:
                // The picture dialog helper is created on first use and reused for later clicks.
                if (uploadPic==null){
                    uploadPic=new SelectLicenseUploadPic();
                }
                uploadPic.showDiloag(activity(), new ResponseCallback<UploadPicBean>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public boolean showToastError() {
                        return true;
                    }


                    @Override
                    public void onSuccess(String msg, UploadPicBean data) {
                        // mBuyerBaseInfo is the result of the last successful fetch. Status 3
                        // opens the update screen; any other value opens the edit screen with the
                        // uploaded picture's origin value.
                        if (mBuyerBaseInfo.getSettingInfo().getLicenceStatus()==3) {
                            Router.updateBusinessLicense(activity());
                        }else{
                            Router.editBusinessLicense(activity(),data.origin);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData(){
        Api.getBuyerInfo(getHttpTaskKey(), new ResponseCallback<BuyerBaseInfo>() {
            @Override
            public void onStart() {
                mLoadService.showCallback(LoadingCallback.class);
            }

            @Override
            public void onError(int errCode, String msg) {
                // The error view is shown whether or not a toast is also shown.
                NetErrorCallback.showCallBack(mLoadService,msg);
            }

            @Override
            public boolean showToastError() {
                // The error toast is shown only for a logged-in user. For everyone else, failures
                // appear only through the error view.
                if (UserHelper.isLogin()){
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(String msg, BuyerBaseInfo data) {
                // Stored so the upload callback can read the licence status later.
                mBuyerBaseInfo=data;
                loadSuccess(data);
                mLoadService.showSuccess();
            }
        });
    }

    private void loadSuccess(BuyerBaseInfo data){
        // Three layouts: status 1 shows the checking texts with the upload-again and return
        // buttons. Status 3 shows the passed text with only the return button. Any other value
        // shows the apply texts with only the upload button.
        if (data.getSettingInfo().getLicenceStatus()==1){
            ViewUtils.setTextRes(tvApplyOpenShopDesc,R.string.str_apply_open_shop_checking_desc);
            ViewUtils.setTextRes(tvApplyOpenShopTitle, R.string.str_apply_open_shop_checking);
            ViewUtils.hide(btnUpload);
            ViewUtils.showAll(new View[]{btnUploadAgain, btnReturn});
        }else if (data.getSettingInfo().getLicenceStatus()==3){
            ViewUtils.setTextRes(tvApplyOpenShopDesc,R.string.str_apply_open_shop_passed);
            ViewUtils.hideAll(new View[]{btnUpload,btnUploadAgain,tvApplyOpenShopTitle});
            ViewUtils.show(btnReturn);
        }else{
            ViewUtils.setTextRes(tvApplyOpenShopDesc,R.string.str_apply_open_shop_desc);
            ViewUtils.setTextRes(tvApplyOpenShopTitle, R.string.str_apply_open_shop_topic);
            ViewUtils.show(btnUpload);
            ViewUtils.hideAll(new View[]{btnUploadAgain,btnReturn});
        }
    }

    /**
     * Stays null until the first upload click creates it.
     */
    private SelectLicenseUploadPic uploadPic;
}
