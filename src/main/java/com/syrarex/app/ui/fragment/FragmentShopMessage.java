/*
 * Message tab for the shop side. On first visibility it sets up its own title row, then builds a
 * SlidingTagHelper that fills the tab layout and pager with the pages from
 * SlidingTagHelper.salerMessage(). onResume and onPause forward to that helper, and both rely on
 * onFirstUserVisible having created it first. The two title-row icons share one onClick.
 */
package com.syrarex.app.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.SlidingTagHelper;
import com.syrarex.app.ui.item.CountryItem;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;

@ContentView(R.layout.fragment_shop_message)
public class FragmentShopMessage extends FragmentBind {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_custom_title)
    TextView tvCustomTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    private SlidingTagHelper slidingTagHelper;


    @Override
    public void onResume() {
        super.onResume();
        slidingTagHelper.onResume();
        // Read again on every resume rather than once, so the flag follows whatever
        // CountryItem.getCountry() returns whenever the fragment returns to the foreground, for
        // example after the language screen opened from iv_flag.
        ivFlag.setImageResource(CountryItem.getCountry().flag);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The FragmentBind title bar is turned off (isShowTitleBar returns false), so llRoot acts
        // as the title bar and ImmersionBar places it relative to the status bar.
        ImmersionBar.setTitleBar(activity(), llRoot);
        ViewUtils.setText(tvCustomTitle, R.string.title_msg);
        ivIcon.setImageResource(R.drawable.icon_title_share);

        slidingTagHelper = new SlidingTagHelper(tabLayout, viewPager);
        // Uses the child fragment manager so the pager's pages belong to this fragment rather than
        // to the activity.
        slidingTagHelper.setFragments(getChildFragmentManager(), activity(), SlidingTagHelper.salerMessage());
    }

    @OnClick({R.id.iv_flag, R.id.iv_icon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_flag:
                Router.startSetLanguage(activity());
                break;
            case R.id.iv_icon:
                XUtils.share(activity());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        slidingTagHelper.onPause();
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }
}
