/*
 * Tracks the current user's role, login state and cached profile, keeping the token and role in
 * the default SpHelper store. getUser loads the UserBean once through BaseBean and holds it in a
 * static field until updateUser reloads it or loginOut clears it. isLogin needs both that cached
 * user and a non-empty stored token. loginOut clears the cache, the push alias, the stored token
 * and role, and the stored beans together.
 */
package com.syrarex.app.config.helper;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.user.UserAccountBean;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.jpush.JPushHelper;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.pojo.SalerBaseInfo;
import com.syrarex.app.pojo.UserDetailBean;
import com.fast.library.utils.StringUtils;

/**
 * 获取用户信息
 */
public class UserHelper {

    private static UserBean sUserBean;

    public static boolean isBuyerRole() {
        // With no stored role the default "buyer" applies, so a new install or a logged-out user
        // counts as a buyer; any other stored value, such as "saler", returns false.
        return StringUtils.equals(SpHelper.get().getSp().getString(SpHelper.Key.CURRENT_ROLE, "buyer"), "buyer");
    }

    public static void setBuyerRole() {
        SpHelper.get().getSp().putString(SpHelper.Key.CURRENT_ROLE, "buyer");
    }

    public static void setSalerRole() {
        SpHelper.get().getSp().putString(SpHelper.Key.CURRENT_ROLE, "saler");
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // An empty stored token counts as logged out even when the key exists.
        return getUser() != null && SpHelper.get().getSp().contains(SpHelper.Key.TOKEN) && StringUtils.isNotEmpty(SpHelper.get().readString(SpHelper.Key.TOKEN));
    }

    /**
     * 获取用户信息
     */
    public synchronized static UserBean getUser() {
        if (sUserBean == null) {
            sUserBean = BaseBean.get(UserBean.class);
        }
        return sUserBean;
    }

    // 更新用户信息
    public  synchronized static void updateUser(){
        sUserBean=null;
        sUserBean = BaseBean.get(UserBean.class);
    }

    public static void loginOut() {
        // Clearing the cache first makes the next getUser call go back to BaseBean instead of
        // returning the old user.
        sUserBean = null;
        JPushHelper.deleteAlias();
        // Once CURRENT_ROLE is removed, isBuyerRole falls back to buyer.
        SpHelper.get().getSp().remove(SpHelper.Key.TOKEN, SpHelper.Key.CURRENT_ROLE);
        BaseBean.remove(UserBean.class,
                BuyerBaseInfo.class,
                SalerBaseInfo.class,
                UserAccountBean.UserAccount.class,
                UserAddressBean.UserAddress.class,
                UserDetailBean.class);
    }
}
