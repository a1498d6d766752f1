/*
 * Shows a message tab screen: a tab strip and view pager filled with the pages from
 * SlidingTagHelper.buyerMessage(), under a title row with a language flag, a share icon and a
 * customer-service contact view. The pager is set up on first visibility through SlidingTagHelper,
 * which is then told of each resume and pause. The flag image is refreshed on every resume so it
 * follows the chosen country.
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
import com.syrarex.app.view.ContactShopView;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;

@ContentView(value = R.layout.fragment_customer_message)
public class FragmentCustomerMessage extends FragmentBind {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_custom_title)
    TextView tvCustomTitle;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.contactshopview)
    ContactShopView contactShopView;
    private SlidingTagHelper slidingTagHelper;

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

    @OnClick({R.id.iv_flag, R.id.iv_icon,R.id.contactshopview})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_flag:
                Router.startSetLanguage(activity());
                break;
            case R.id.contactshopview:
                contactShopView.contactCustomerServer(getString(R.string.title_msg));
                break;
            case R.id.iv_icon:
                XUtils.share(activity());
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // slidingTagHelper is created in onFirstUserVisible; its resume and pause hooks are
        // forwarded from here and from onPause.
        slidingTagHelper.onResume();
        ivFlag.setImageResource(CountryItem.getCountry().flag);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Pads the title row by the status bar height, then fills in the title text and share
        // icon.
        ImmersionBar.setTitleBar(activity(), llRoot);
        ViewUtils.setText(tvCustomTitle, R.string.title_msg);
        ivIcon.setImageResource(R.drawable.icon_title_share);
        slidingTagHelper = new SlidingTagHelper(tabLayout, viewPager);
        // The child fragment manager is used because the pager's pages are nested inside this
        // fragment.
        slidingTagHelper.setFragments(getChildFragmentManager(), activity(),SlidingTagHelper.buyerMessage());
    }

    @Override
    public void onPause() {
        super.onPause();
        slidingTagHelper.onPause();
    }
}
