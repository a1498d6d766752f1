/*
 * The seller's home shell builds five seller tab fragments on the same layout as the buyer screen
 * and shows the unread-message badge. onInitStart marks the session as seller and builds the tabs.
 * onResume refreshes the badge for a logged-in user. Key presses go first to the visible tab
 * fragment.
 */
package com.syrarex.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.MessageCountBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.fragment.FragmentShopGoods;
import com.syrarex.app.ui.fragment.FragmentShopHome;
import com.syrarex.app.ui.fragment.FragmentShopMessage;
import com.syrarex.app.ui.fragment.FragmentShopMine;
import com.syrarex.app.ui.fragment.FragmentShopOrder;
import com.syrarex.app.update.CheckUpdate;
import com.syrarex.app.view.navigation.BottomNavigationView;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.ActivityBase;
import com.caltabex.common.ui.fragment.FragmentCommon;

/**
 * The seller's main screen: Home (statistics), Goods, Orders, Message and Mine under a bottom
 * navigation, with the unread-message badge.
 */
public class ActivityShopMain extends ActivityBase implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Index of the Message tab, the fourth added in onInitStart (Home 0, Goods 1, Orders 2,
     * Message 3, Mine 4).
     */
    public static final int MESSAGE = 3;

    BottomNavigationView bottomNavigation;

    @Override
    protected int getRootViewResID() {
        // Reuses the buyer layout; only the tabs differ.
        return R.layout.activity_main;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onInitStart() {
        // Set before the tabs are built so the seller fragments start under the seller role.
        UserHelper.setSalerRole();
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // The tab icons reuse the buyer drawables; only the titles and fragments are
        // seller-specific.
        bottomNavigation.beginBuilder(getSupportFragmentManager())
                .add(R.string.str_shop_main_home, R.drawable.icon_main_home, R.drawable.icon_main_home_select, FragmentShopHome.class)
                .add(R.string.str_shop_main_goods, R.drawable.icon_main_classify, R.drawable.icon_main_classify_select, FragmentShopGoods.class)
                .add(R.string.str_shop_main_order, R.drawable.icon_main_shop_car, R.drawable.icon_main_shop_car_select, FragmentShopOrder.class)
                .add(R.string.str_main_message, R.drawable.icon_main_message, R.drawable.icon_main_message_select, FragmentShopMessage.class)
                .add(R.string.str_main_mine, R.drawable.icon_main_mine, R.drawable.icon_main_mine_select, FragmentShopMine.class)
                .setupViewPager((ViewPager) findViewById(R.id.view_pager))
                .commit();
        CheckUpdate.getInstance().firstCheck(this);
    }

    @Override
    public void onNavigationItemSelected(int position) {
    }

    @Override
    public boolean onInterruptLogin(int position) {
        // No seller tab asks for login here, so every tab switch goes through.
        return false;
    }

    /** Keys go to the shown tab first, as ActivityBindFragment hands them to its fragment. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first visible FragmentCommon that consumes the key ends the search; if none does,
        // the activity's own handling runs.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentCommon && fragment.getUserVisibleHint()
                    && ((FragmentCommon) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before onInitStart has found the navigation view and for a guest, who has no
        // messages.
        if (bottomNavigation == null || !UserHelper.isLogin()) return;
        Api.getSalerMessageCount(getClass().getName(), new ResponseCallback<MessageCountBean>() {
            @Override
            public void onSuccess(String message, MessageCountBean data) {
                // Only the Message badge is set; the seller screen shows no cart count.
                bottomNavigation.showBadge(MESSAGE, data.unreadMessage);
            }

            @Override
            public boolean showToastError() {
                // A failed count request stays silent and the badge keeps its last value.
                return false;
            }
        });
    }
}
