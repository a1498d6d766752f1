/*
 * Shows the settings list: a push-notification switch and rows for about, leaving a message,
 * rating the app, clearing the cache and checking for updates, separated by spacer lines. getItems
 * builds the rows and reads the push state, cache size and version name at the time it is called.
 * onLoadData shows them once, and the cache-clear flow rebuilds them so the displayed size
 * refreshes. Row taps are dispatched by DescItem id in the swipe click listener, while the push
 * row is driven by PushProvider's switch callback.
 */
package com.syrarex.app.ui.fragment;

import android.content.DialogInterface;
import android.view.View;

import ch.ielse.view.SwitchView;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.config.CacheDataManager;
import com.syrarex.app.jpush.JPushHelper;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.item.PushItem;
import com.syrarex.app.ui.provider.DescProvider;
import com.syrarex.app.ui.provider.PushProvider;
import com.syrarex.app.update.CheckUpdate;
import com.caltabex.common.helper.CommonRouter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.ContextUtils;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import java.util.ArrayList;

public class FragmentSetting extends FragmentBindList {

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {

        // The position indexes the adapter data list directly, and the row's DescItem id picks the
        // action: 10 opens the about page, 12 the app market, 13 a confirm dialog, 14 the update
        // check; other ids do nothing.
        mRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                DescItem descItem = (DescItem) getAdapter().getDataList().get(position);
                switch (descItem.id) {
                    case 10:
                        // The about page address comes from the cached system config; if none is
                        // cached, the tap does nothing.
                        SystemConfigBean bean = BaseBean.get(SystemConfigBean.class);
                        if (bean != null) {
                            CommonRouter.openWeb(activity(), bean.getWebPages().getAbout());
                        }
                        break;
                    case 12:
                        IntentUtils.openAppMarket();
                        break;
                    case 13:
                        DialogCenter.Builder.create(activity())
                                .message(R.string.confirm_clean_cache)
                                .confirm(R.string.str_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Clearing reports back through the callback; once it
                                        // finishes, the list is rebuilt with getItems so row 13
                                        // shows the new cache size, then a toast confirms it.
                                        CacheDataManager.clearAllCache(activity()
                                                , new CacheDataManager.ClearCacheCallBack() {
                                                    @Override
                                                    public void clearCacheFinish() {
                                                        getAdapter().setDataList(getItems());
                                                        shortToast(R.string.clean_cache_success);
                                                    }
                                                });
                                    }
                                })
                                .cancel(R.string.str_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    case 14:
                        CheckUpdate.getInstance().settingCheck(activity());
                        break;
                }
            }
        });

        adapter.register(DescItem.class, new DescProvider());
        // The switch callback saves the new push preference and sets the switch to the same state
        // so view and setting agree.
        adapter.register(PushItem.class, new PushProvider(new PushProvider.OnSwitchStateChangedListener() {
            @Override
            public void switchState(int position, SwitchView view, boolean isOpened) {
                PushItem.setAcceptPushMessage(isOpened);
                view.setOpened(isOpened);
            }
        }));
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_system_setting;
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
    public void onLoadData() {
        // Static rows need no request, so the first load completes right away.
        getAdapter().setDataList(getItems());
        firstLoadSuccess();
    }

    /**
     * Ids run 9 to 14. Taller spacers of height 10 separate groups, and the 1-high lighter spacers
     * with extra arguments 10 and 0 sit between rows of the same group.
     */
    private ArrayList<MultiItem> getItems() {
        ArrayList<MultiItem> items = new ArrayList<>();

        items.add(LineItem.create(10, R.color.c_f9f9f9));
        items.add(new PushItem(9, JPushHelper.isOpenPush())
                .setText(R.string.str_get_app_push));

        items.add(LineItem.create(10, R.color.c_f9f9f9));
        items.add(new DescItem(10)
                .setText(R.string.str_about_us));

        items.add(LineItem.create(1, R.color.c_f1f1f1, 10, 0));
        items.add(new DescItem(11)
                .setText(R.string.str_leave_message));

        items.add(LineItem.create(1, R.color.c_f1f1f1, 10, 0));
        items.add(new DescItem(12)
                .setText(R.string.str_give_me_five));

        items.add(LineItem.create(10, R.color.c_f9f9f9));
        // The cache size is measured each time the list is built, which is why rebuilding after a
        // clear updates it.
        items.add(new DescItem(13)
                .setText(R.string.str_clean_cache)
                .setDesc(CacheDataManager.getTotalCacheSize(activity())));

        items.add(LineItem.create(10, R.color.c_f9f9f9));
        items.add(new DescItem(14)
                .setText(R.string.str_check_update)
                .setDesc(ViewUtils.getString(R.string.current_version_name, ContextUtils.getVersionName())));

        return items;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public void onLoadMoreData() {
    }

    @Override
    public boolean autoLoad() {
        return true;
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }
}
