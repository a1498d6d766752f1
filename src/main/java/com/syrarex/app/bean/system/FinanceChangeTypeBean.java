/*
 * Holds the finance change type labels from the system config and builds the filter list for
 * finance records. Unlike the order status lists, each entry's display text is the config value
 * itself, and any entry whose label is empty is skipped.
 */
package com.syrarex.app.bean.system;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

public class FinanceChangeTypeBean {

    public String BALANCE_WITHDRAW;
    public String BALANCE_WITHDRAW_REFUND;
    public String BUY_PRODUCT;
    public String INVITE_COMMISSION_IN;
    public String PAY_ORDER_REFUND;
    public String RECEIVED_ORDER_REFUND;
    public String SELL_PRODUCT;

    /**
     * The first pair is always the "all" resource label with an empty key. When config is present,
     * getFinanceChangeType never returns null, because SystemDataEnumBean substitutes a new bean
     * with all fields null. In that case every check fails and only the "all" pair comes back. For
     * example, if only BUY_PRODUCT and SELL_PRODUCT are set, the result is three pairs: all, then
     * buy, then sell.
     */
    public static ArrayList<Pair> getFinanceChangelist(){
        SystemConfigBean data = BaseBean.get(SystemConfigBean.class);
        ArrayList<Pair> list = new ArrayList<>();
        list.add(new Pair(ViewUtils.getString(R.string.str_all),""));
        if (data != null) {
            FinanceChangeTypeBean financeChangeType = data.getDataEnum().getFinanceChangeType();
            if (!TextUtils.isEmpty(financeChangeType.BUY_PRODUCT))
                list.add(new Pair(financeChangeType.BUY_PRODUCT, "BUY_PRODUCT"));
            if (!TextUtils.isEmpty(financeChangeType.PAY_ORDER_REFUND))
                list.add(new Pair(financeChangeType.PAY_ORDER_REFUND, "PAY_ORDER_REFUND"));
            if (!TextUtils.isEmpty(financeChangeType.BALANCE_WITHDRAW))
                list.add(new Pair(financeChangeType.BALANCE_WITHDRAW, "BALANCE_WITHDRAW"));
            if (!TextUtils.isEmpty(financeChangeType.SELL_PRODUCT))
                list.add(new Pair(financeChangeType.SELL_PRODUCT, "SELL_PRODUCT"));
            if (!TextUtils.isEmpty(financeChangeType.RECEIVED_ORDER_REFUND))
                list.add(new Pair(financeChangeType.RECEIVED_ORDER_REFUND, "RECEIVED_ORDER_REFUND"));
            if (!TextUtils.isEmpty(financeChangeType.INVITE_COMMISSION_IN))
                list.add(new Pair(financeChangeType.INVITE_COMMISSION_IN, "INVITE_BONUS"));
        }
        return list;
    }

}
