/*
 * Opens a full-screen gallery of image URLs in a ViewPager, with one FragmentPhotoView page per
 * URL, starting at a given index. show wraps each URL in a PicInfo and passes the list and the
 * start position as launch extras. getBundleData reads them back, and onFirstUserVisible builds
 * the pager from them. The title bar shows the current page as a one-based count over the total
 * and is updated on each page change.
 */
package com.syrarex.app.takephoto.picture;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.syrarex.app.R;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.library.Adapter.viewpager.ViewPagerAdapter;
import com.fast.library.Adapter.viewpager.PageInfo;
import com.fast.library.ui.ContentView;

import java.util.ArrayList;

@ContentView(R.layout.fragment_pictrue)
public class FragmentPicture extends FragmentBind {
    private static final String PIC_POSITION = "PIC_POSITION";
    private static final String PIC_LIST = "PIC_LIST";

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Start page index; it stays 0 when the argument is absent.
     */
    private int position = 0;

    private PagerAdapter mPagerAdapter;
    /**
     * Stays null when show was given no URLs, and then no pager is built.
     */
    public ArrayList<PicInfo> picUrls;

    /**
     * Copies the varargs into a list and delegates to the list form.
     */
    public static void show(Activity activity, int position, String... pic) {
        ArrayList<String> tmp = new ArrayList<>();
        for (String s : pic) {
            tmp.add(s);
        }
        show(activity, position, tmp);
    }

    public static void show(Activity activity, int position, ArrayList<String> pic) {
        ActivityLauncher launcher = CommonRouter.openFragment(activity, FragmentPicture.class);
        // A null or empty list adds no PIC_LIST extra at all.
        if (pic != null && pic.size() > 0) {
            ArrayList<PicInfo> tmp = new ArrayList<>();
            for (String s : pic) {
                tmp.add(PicInfo.create(s));
            }
            launcher.withParcelableList(PIC_LIST, tmp);
        }
        // The position is sent even when there are no pictures.
        launcher.withExtra(PIC_POSITION, position)
                .start();
    }

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // Both keys are optional, and a missing key keeps the field's default.
        if (arguments.containsKey(PIC_LIST)) {
            picUrls = arguments.getParcelableArrayList(PIC_LIST);
        }
        if (arguments.containsKey(PIC_POSITION)) {
            position = arguments.getInt(PIC_POSITION);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if (picUrls != null) {
            ArrayList<PageInfo> list = new ArrayList<>(picUrls.size());
            for (PicInfo o : picUrls) {
                Bundle bundle = new Bundle();
                bundle.putString(FragmentPhotoView.ITEM, o.url);
                // Each page is a FragmentPhotoView that gets its URL under ITEM; the first
                // PageInfo argument is passed as null.
                list.add(new PageInfo(null, FragmentPhotoView.class, bundle));
            }
            mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), activity(), list);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setCurrentPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The offscreen limit equals the page count, so each page fragment, once created,
            // stays alive while the user swipes.
            viewPager.setOffscreenPageLimit(picUrls.size());
            viewPager.setAdapter(mPagerAdapter);
            // setCurrentItem reports no selection when the target is already the current page, as
            // with position 0, so the title is also set directly.
            viewPager.setCurrentItem(position);
            setCurrentPosition(position);
        }
    }

    public void setCurrentPosition(int position) {
        if (picUrls != null) {
            // Shows a one-based counter: position 2 with 5 pictures gives "3/5".
            setTitleBarText(String.format("%1$s/%2$s", position + 1, picUrls.size()));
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

    /**
     * Parcelable wrapper around one URL so the list can be passed with withParcelableList; url is
     * its only parcel field.
     */
    public static class PicInfo implements Parcelable {
        public String url;

        private PicInfo(String url) {
            this.url = url;
        }

        public static PicInfo create(String url) {
            return new PicInfo(url);
        }

        protected PicInfo(Parcel in) {
            this.url = in.readString();
        }


        public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
            @Override
            public PicInfo createFromParcel(Parcel in) {
                return new PicInfo(in);
            }

            @Override
            public PicInfo[] newArray(int size) {
                return new PicInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }
    }
}
