/*
 * Seller-side order detail that adds buyer and seller user data, an address, seller shipping
 * entries and adjust info to the list item fields inherited from SalerOrderListItem, all filled by
 * Gson from the named JSON keys.
 */
package com.syrarex.app.bean.cart;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.bean.user.UserBean;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.ViewUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 卖家订单详情
 */
public class SalerOrderDetail extends SalerOrderListItem {

    @SerializedName("user_info_buyer")
    private UserBean userInfoBuyer;

    @SerializedName("user_info_saler")
    private UserBean userInfoSaler;

    @SerializedName("address_info")
    private UserAddressBean addressInfo;

    @SerializedName("shipping_tracking")
    private ArrayList<ShippingTracking>           shippingTrackings;       //商家物流

    @SerializedName("adjust_info")
    private AdjustInfo mAdjustInfo;

    public AdjustInfo getAdjustInfo() {
        // Never returns null: when adjust_info was absent a new empty AdjustInfo is built on each
        // call and not stored, so edits made to it are lost.
        return OptionalHolder.of(mAdjustInfo).orElse(new AdjustInfo());
    }

    public UserAddressBean getAddressBean() {
        return addressInfo;
    }

    public ArrayList<ShippingTracking> getShippingTrackings() {
        return shippingTrackings;
    }

    public void setShippingTrackings(ArrayList<ShippingTracking> shippingTrackings) {
        this.shippingTrackings = shippingTrackings;
    }

    @Override
    public String getBuyerStatusText() {
        // Wraps the inherited raw buyerStatusText in the order-state format string;
        // setBuyerStatusText still stores the raw text unchanged.
        return ViewUtils.getString(R.string.str_format_order_state, buyerStatusText);
    }

    public UserBean getUserInfoBuyer() {
        return userInfoBuyer;
    }

    public void setUserInfoBuyer(UserBean userInfoBuyer) {
        this.userInfoBuyer = userInfoBuyer;
    }

    public UserBean getUserInfoSaler() {
        return userInfoSaler;
    }

    public void setUserInfoSaler(UserBean userInfoSaler) {
        this.userInfoSaler = userInfoSaler;
    }

}
