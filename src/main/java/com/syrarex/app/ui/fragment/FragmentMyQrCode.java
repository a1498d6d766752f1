/*
 * Shows the signed-in user's poster image in a PhotoView, fetched from the API's get-poster
 * endpoint for that user and the client language. A tap closes the page, and a long press
 * downloads the same image to external storage. A signed-out user is sent straight back out.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.MultiLanguageConfig;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.helper.ApiHelper;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StorageUtils;
import com.fast.library.utils.ViewUtils;

import java.io.File;

/**
 * @Description: 二维码页面
 */

@ContentView(R.layout.fragment_my_qr_code)
public class FragmentMyQrCode extends FragmentBind {
    @BindView(R.id.iv_img)
    PhotoView   ivImg;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ViewUtils.setProgressTint(progressBar, R.color.app);
        // Without a login there is no user id for the poster URL, so the page finishes at once.
        if (UserHelper.isLogin()) {
            UserBean user = UserHelper.getUser();
            // Produces a URL of the form API base + /user/misc/get-poster?user_id=42&l=<language
            // code>; the same string is reused for the long-press download.
            String url = ApiHelper.get().getApi() + "/user/misc/get-poster?user_id="
                    + user.getUserId() + "&l=" + MultiLanguageConfig.getClientLanguage();

            ImageLoader2.displayImage(ivImg, url);
            ivImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    downloadImage(url);
                    // Returning true consumes the long press, so it does not also fire the click
                    // that finishes the page.
                    return true;
                }
            });

            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            ivImg.enable();
            ivImg.setAdjustViewBounds(true);
        } else {
            finish();
        }

    }

    private void downloadImage(String url) {
        // Naming the file by the current millisecond gives each save its own file instead of
        // overwriting the previous one.
        File file = new File(StorageUtils.getExternalDir() + File.separator + System.currentTimeMillis() + ".png");
        ImageLoader2.downloadAndSave(activity(), url, file.getAbsolutePath(), new ImageLoader2.FileSaveCallback() {
            @Override
            public void onSuccess(File f) {
                dismissLoading();
                shortToast(R.string.share_pic_save_success);
            }

            @Override
            public void onStart() {
                showLoading(false);
            }

            @Override
            public void onFail(Exception error) {
                dismissLoading();
                shortToast("保存失败");
            }
        });
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }
}
