/*
 * Shows one full-page image inside a pager, taking the drawable resource id from its arguments and
 * setting it once the page first becomes visible.
 */
package com.syrarex.app.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.syrarex.app.R;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.Adapter.viewpager.PageInfo;
import com.fast.library.ui.ContentView;

/*
 * 内容即图片资源
 * */
@ContentView(R.layout.fragment_guide)
public class FragmentGuide extends FragmentBind{

    @BindView(R.id.iv_img)
    ImageView ivImg;

    /**
     * Wraps the image resource id in a PageInfo with an empty title, so a pager can build this
     * fragment.
     */
    public static PageInfo create(int imageRes) {
        Bundle bundle = new Bundle();
        bundle.putInt("Item", imageRes);

        return new PageInfo("", FragmentGuide.class,bundle);
    }

    /**
     * Same as create(int), but stores 0 as the resource id.
     */
    public static PageInfo create() {
        Bundle bundle = new Bundle();
        bundle.putInt("Item", 0);

        return new PageInfo("", FragmentGuide.class,bundle);
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    private int imgRes;
    @Override
    protected void getBundleData(Bundle arg) {
        super.getBundleData(arg);
        imgRes = arg.getInt("Item");
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The image is set on first visibility rather than on creation, using the id that
        // getBundleData read from "Item".
        ivImg.setImageResource(imgRes);
    }
}
