/*
 * Holds the seller-side order status labels from the system config and builds the list of order
 * status filters shown to sellers. Each entry pairs a string resource label with a status key,
 * with an "all" entry and an empty key first.
 */
package com.syrarex.app.bean.system;

import android.support.v4.util.Pair;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Gson fills these fields from the saler_order_status object mapped in SystemDataEnumBean. When
 * that object is absent, callers receive a new instance with every field null.
 */
public class SalerOrderStatusBean {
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
    //卖家关闭
    public String SALER_CLOSED;
    //退款
    public String VIRTUAL_REFUND;

    /**
     * Follows the same shape as the buyer list. The "all" pair always comes first, and the ten
     * status pairs are added only when BaseBean.get finds a SystemConfigBean, for eleven pairs in
     * total. Each key here is written the same as a field name of this class.
     */
    public static ArrayList<Pair> getSalerOrder() {
        ArrayList<Pair> list = new ArrayList<>();
        list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_all_list), ""));
        SystemConfigBean data = BaseBean.get(SystemConfigBean.class);
        if (data != null) {
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_pending_payment), "PENDING_PAYMENT"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_payment_pending_audit), "PAYMENT_PENDING_AUDIT"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_pending_saler_confirm), "PENDING_SALER_CONFIRM"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_pending_buyer_confirm), "PENDING_BUYER_CONFIRM"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_pending_shipping), "PENDING_SHIPPING"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_shipped), "SHIPPED"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_finished), "FINISHED"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_buyer_canceled), "BUYER_CANCELED"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_close), "SALER_CLOSED"));
            list.add(Pair.create(ViewUtils.getString(R.string.str_order_status_virtual_refund), "VIRTUAL_REFUND"));
        }
        return list;
    }
}
