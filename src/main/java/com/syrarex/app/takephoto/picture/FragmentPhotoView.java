/*
 * Shows one image from a URL in a PhotoView, as a single page of FragmentPicture's pager. The URL
 * comes from the ITEM argument in getBundleData and is loaded only in onFirstUserVisible, once the
 * view is bound; the fragment hides its own title bar.
 */
package com.syrarex.app.takephoto.picture;

import android.os.Bundle;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.syrarex.app.R;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ContentView;

@ContentView(R.layout.fragment_photo_view)
public class FragmentPhotoView extends FragmentBind {
    public static final String ITEM = "ITEM";

    @BindView(R.id.iv_img)
    PhotoView ivImg;

    public String url;

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        this.url = arguments.getString(ITEM);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ivImg.enable();
        ivImg.setAdjustViewBounds(true);
        ImageLoader2.displayImage(ivImg, url);
    }

    @Override
    public String bindTitleBarText() {
        return null;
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
