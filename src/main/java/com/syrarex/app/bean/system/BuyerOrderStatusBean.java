/*
 * Holds the buyer-side order status labels from the system config and builds the list of order
 * status filters shown to buyers. getBuyerOrder pairs a label from string resources with a status
 * key. The list always starts with an "all" entry whose key is empty. The remaining entries are
 * added only when BaseBean.get returns a SystemConfigBean.
 */
package com.syrarex.app.bean.system;

import android.support.v4.util.Pair;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Gson fills these public String fields from the buyer_order_status object mapped in
 * SystemDataEnumBean. getBuyerOrder does not read them.
 */
public class BuyerOrderStatusBean {
    //待付款
    public String PENDING_PAYMENT;
    //待审核
    public String PAYMENT_PENDING_AUDIT;
    //待商家确认
    public String PENDING_SALER_CONFIRM;
    //待用户确认
    public String PENDING_BUYER_CONFIRM;
    //待发货
    public String PENDING_SHIPPING;
    //待收货
    public String SHIPPED;
    public String FINISHED;
    //买家取消
    public String BUYER_CANCELED;
    public String BUYER_CLOSED;
    //退款
    public String VIRTUAL_REFUND;

    public static final int PENDING_PAYMENT_POSITION = 1;
    public static final int PENDING_SHIPPING_POSITION = 5;
    public static final int PROCESSING_REFUND_OR_RETURN_POSITION = 10;
    public static final int SHIPPING_POSITION = 6;

    /**
     * Returns raw Pair objects, each with the display string first and the key second. Without a
     * loaded config the list holds only the "all" pair; otherwise it holds eleven pairs in the
     * fixed order below.
     */
    public static ArrayList<Pair> getBuyerOrder() {
        ArrayList<Pair> list = new ArrayList<>();
        list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_all_list),""));
        SystemConfigBean data = BaseBean.get(SystemConfigBean.class);
        // The config only decides whether these entries appear. Their labels come from R.string
        // resources, not from the config values.
        if (data != null) {
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_pending_payment), "PENDING_PAYMENT"));//待付款
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_payment_pending_audit), "PAYMENT_PENDING_AUDIT"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_pending_saler_confirm), "PENDING_SALER_CONFIRM"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_pending_buyer_confirm), "PENDING_BUYER_CONFIRM"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_pending_shipping), "PENDING_SHIPPING"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_shipped), "PENDING_RECEIPT"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_finished), "FINISHED"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_buyer_canceled), "BUYER_CANCELED"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_close), "SALER_CLOSED"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_virtual_refund), "VIRTUAL_REFUND"));
        }
        return list;
    }

}
