/*
 * The buyer's home shell builds five tab fragments on a shared view pager and keeps the Message
 * and Cart badges current. onInitStart marks the session as buyer, registers for events, builds
 * the tabs and loads the badges once. The badges are reloaded on every resume and on a
 * REFRESH_MAIN_BOTTOM_POINT event, while a SWITCH_CLASSIFY event jumps to the Classify tab. The
 * event registration made in onInitStart is released in onDestroy.
 */
package com.syrarex.app.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.syrarex.app.R;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.MessageCountBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.fragment.FragmentCustomerClassify;
import com.syrarex.app.ui.fragment.FragmentCustomerHome;
import com.syrarex.app.ui.fragment.FragmentCustomerMessage;
import com.syrarex.app.ui.fragment.FragmentCustomerMine;
import com.syrarex.app.ui.fragment.FragmentCustomerShopCar;
import com.syrarex.app.update.CheckUpdate;
import com.syrarex.app.view.navigation.BottomNavigationView;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.ActivityBase;
import com.fast.frame.event.EventHelper;
import com.fast.frame.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The buyer's main screen: Home, Classify, Message, Cart and Mine under a bottom navigation with
 * badges. Message, Cart and Mine ask a guest to log in first.
 */
public class ActivityMain extends ActivityBase implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Index of the Classify tab, the second one added in onInitStart (Home is 0), used when an
     * event asks to switch to it.
     */
    public static final int CLASSIFY = 1;

    BottomNavigationView bottomNavigation;

    @Override
    protected int getRootViewResID() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onInitStart() {
        // Set before the tabs are built, so the buyer fragments see the buyer role when they
        // start.
        UserHelper.setBuyerRole();
        EventHelper.register(this);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // Tabs are added in order, so their positions are Home 0, Classify 1, Message 2, Cart 3
        // and Mine 4, and the XConstant.CustomMain positions must follow this order.
        bottomNavigation.beginBuilder(getSupportFragmentManager())
                .add(R.string.str_main_home, R.drawable.icon_main_home, R.drawable.icon_main_home_select, FragmentCustomerHome.class)
                .add(R.string.str_main_classify, R.drawable.icon_main_classify, R.drawable.icon_main_classify_select, FragmentCustomerClassify.class)
                .add(R.string.str_main_message, R.drawable.icon_main_message, R.drawable.icon_main_message_select, FragmentCustomerMessage.class)
                .add(R.string.str_main_shop_car, R.drawable.icon_main_shop_car, R.drawable.icon_main_shop_car_select, FragmentCustomerShopCar.class)
                .add(R.string.str_main_mine, R.drawable.icon_main_mine, R.drawable.icon_main_mine_select, FragmentCustomerMine.class)
                .setupViewPager((ViewPager) findViewById(R.id.view_pager))
                .commit();
        // The first badge load for this screen; a guest gets none.
        loadBadge();
        CheckUpdate.getInstance().firstCheck(this);
    }

    @Override
    public void onNavigationItemSelected(int position) {
    }

    @Override
    public boolean onInterruptLogin(int position) {
        // Because Message, Cart and Mine come after Message in the tab order, one comparison
        // covers all three; a guest is sent to login and true is returned only in that case.
        if (position >= XConstant.CustomMain.Message && !UserHelper.isLogin()) {
            Router.startLogin(this);
            return true;
        }
        return false;
    }

    /**
     * Unread messages on the Message tab, products in the cart on the Cart tab.
     */
    private void loadBadge() {
        // A guest has no messages or cart, so no request is made and the badges stay as they are.
        if (!UserHelper.isLogin()) return;
        Api.getBuyerMessageCount(getClass().getName(), new ResponseCallback<MessageCountBean>() {
            @Override
            public void onSuccess(String message, MessageCountBean data) {
                // Both counts come from one reply: unreadMessage for Message and
                // cartProductQuantity for Cart.
                bottomNavigation.showBadge(XConstant.CustomMain.Message, data.unreadMessage);
                bottomNavigation.showBadge(XConstant.CustomMain.ShopCar, data.cartProductQuantity);
            }

            @Override
            public boolean showToastError() {
                // A failed badge request stays silent; the badges keep their last values.
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MessageEvent event) {
        if (EventHelper.matchesTag(XConstant.EventType.SWITCH_CLASSIFY, event)) {
            bottomNavigation.setCurrent(CLASSIFY);
        } else if (EventHelper.matchesTag(XConstant.EventType.REFRESH_MAIN_BOTTOM_POINT, event)) {
            // Lets other screens, such as the cart after a change, ask for fresh counts.
            loadBadge();
        }
    }

    /**
     * The main screen is single in its task (singleTask): a login brings the guest's main screen
     * back with a new intent, and it starts afresh for the user.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Recreating runs onInitStart again, so the tabs and badges are built for the user who
        // just logged in.
        recreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // bottomNavigation stays null until onInitStart has found it, so this skips the badge load
        // in that case.
        if (bottomNavigation != null) loadBadge();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a screen that is being torn
        // down.
        EventHelper.unregister(this);
        super.onDestroy();
    }
}
