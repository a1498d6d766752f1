/*
 * Binds the user-center header row from the user returned by UserHelper and from the item's info:
 * avatar, display name, email, three counters and a shop button. When no user is returned, nothing
 * is bound, so the row keeps what the layout or an earlier bind left there. Every click handler
 * reads the activity from a weak reference at click time and does nothing once it is gone. Each
 * handler routes to a screen through Router.
 */
package com.syrarex.app.ui.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.ui.item.CustomUserItem;
import com.fast.frame.ActivityFrame;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.StringUtils;

import java.lang.ref.WeakReference;

public class CustomUserInfoProvider extends BaseMultiAdapter<CustomUserItem> {

    /**
     * Weak reference to the host activity. Handlers call get() on each click instead of capturing
     * the activity directly.
     */
    private WeakReference<ActivityFrame> mActivity;

    public CustomUserInfoProvider(ActivityFrame activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_custom_user_center;
    }

    @Override
    protected void convert(MultiViewHolder holder, CustomUserItem item, int position) {
        UserBean user = UserHelper.getUser();
        if (user != null) {
            ImageLoader2.displayImageWithPlaceholder(holder.getImageView(R.id.civ_header), user.getAvatar(), R.drawable.def_head_img, R.drawable.def_head_img);
            // A non-empty company name takes priority. For example, an empty company name with
            // nickname "amy" shows "amy".
            holder.setText(R.id.tv_name, StringUtils.isNotEmpty(user.getCompanyName()) ? user.getCompanyName() : user.getNickName());
            holder.setText(R.id.tv_email, user.getEmail());
            // With no info, the switch button is hidden and the counters further down read 0.
            if (item.info != null) {
                holder.showView(R.id.rb_switch);
                // The info's isShowOpenShop decides the button's role: applying to open a shop, or
                // switching to the user's own shop.
                if (item.info.isShowOpenShop()) {//显示开店
                    holder.setText(R.id.rb_switch, R.string.str_apply_open_shop);
                    holder.setOnClickListener(R.id.rb_switch, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActivity != null && mActivity.get() != null) {
                                // Applying to open a shop first goes through checkUserCompany. The
                                // apply screen starts only when ActivityLauncher.isResultOk
                                // accepts the returned result, and the activity is read from the
                                // weak reference again at that later moment.
                                XUtils.checkUserCompany((Activity) mActivity.get(), new ResultListener() {
                                    @Override
                                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                        if (ActivityLauncher.isResultOk(resultCode, data)) {
                                            Router.startApplyOpenShop((Activity) mActivity.get());
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {//显示切换
                    holder.setText(R.id.rb_switch, R.string.str_switch_my_shop);
                    holder.setOnClickListener(R.id.rb_switch, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActivity != null && mActivity.get() != null) {
                                // Passes the ActivityFrame itself rather than a plain Activity
                                // cast.
                                Router.startShopMain((ActivityFrame) mActivity.get());
                            }
                        }
                    });
                }
            } else {
                holder.hideView(R.id.rb_switch);
            }

            if (item.info != null) {
                // getCountInfo() is read straight off info, so any non-null info is expected to
                // carry count data.
                holder.setText(R.id.tv_collect_count, String.valueOf(item.info.getCountInfo().getFavoriteProduct()));
                holder.setText(R.id.tv_follow_count, String.valueOf(item.info.getCountInfo().getFollowedShop()));
                holder.setText(R.id.tv_foot_count, String.valueOf(item.info.getCountInfo().getRecentVisit()));
            } else {
                holder.setText(R.id.tv_collect_count, String.valueOf(0));
                holder.setText(R.id.tv_follow_count, String.valueOf(0));
                holder.setText(R.id.tv_foot_count, String.valueOf(0));
            }

            // The favorites, followed-shops and recent-visit areas each open their matching list,
            // and the header area opens account settings. All of these are bound only when a user
            // exists.
            holder.setOnClickListener(R.id.ll_collect, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null && mActivity.get() != null) {
                        Router.jumpFavorite((Activity) mActivity.get());
                    }
                }
            });
            holder.setOnClickListener(R.id.ll_follow_shop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null && mActivity.get() != null) {
                        Router.jumpCollectShop((Activity) mActivity.get());
                    }
                }
            });
            holder.setOnClickListener(R.id.ll_foot, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null && mActivity.get() != null) {
                        Router.jumpRecent((Activity) mActivity.get());
                    }
                }
            });
            holder.setOnClickListener(R.id.rl_head, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null && mActivity.get() != null) {
                        Router.startAccountSetting((Activity) mActivity.get());
                    }
                }
            });
        }
    }
}
