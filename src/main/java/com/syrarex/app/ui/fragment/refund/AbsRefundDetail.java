/*
 * Builds the ordered rows of a refund detail screen from one OrderRefundListItem, for a multi-type
 * list adapter. loadSuccess appends rows in display order: a state bar, optional return-shipping
 * and return-address sections, service type and amount, an optional reason, optional voucher
 * pictures, then the refund summary rows. Subclasses supply the title and option buttons. They
 * reach the host through the shared mFragmentBind and mRefundAction; mRefundAction also supplies
 * the order number used for the summary.
 */
package com.syrarex.app.ui.fragment.refund;

import com.syrarex.app.R;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.ui.fragment.order.item.NameValueTwoItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.view.uploadpic.UpLoadPicItem;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Abstract base for the buyer and seller variants; each concrete class adds setTitle and setOption
 * on top of this shared row list.
 */
public abstract class AbsRefundDetail implements IRefundDetail {
    protected FragmentBind mFragmentBind;
    protected IRefundAction mRefundAction;

    /**
     * Set only by the constructor; BuyerRefundDetail passes false.
     */
    private boolean isSaler;/*是否是卖家*/

    public AbsRefundDetail(FragmentBind fragmentBind, IRefundAction refundAction, boolean isSaler) {
        this.mFragmentBind = fragmentBind;
        this.mRefundAction = refundAction;
        this.isSaler = isSaler;
    }

    /**
     * Each call returns a new list, and the adapter shows rows in the order they are added. A
     * section is left out entirely when its data is null or empty, so the list varies between
     * about eight rows and many more.
     */
    @Override
    public ArrayList<MultiItem> loadSuccess(final OrderRefundListItem item) {
        ArrayList<MultiItem> multiItems = new ArrayList<>();
        // A refund the buyer cancelled gets a plain grey text bar instead of the usual state item.
        if (item.isBuyerCanceled()) {
            multiItems.add(NameValueTwoItem.create(item.getStateBarText(), null)
                    .setBackgroundColor(R.color.c_ececec).setTextColor(R.color.c_444444).setPadding(10));
        } else {
            multiItems.add(OrderStateItem.create(item.getStateBarText(), true));
        }

        //退货的物流信息
        if (item.getShippingTrackings() != null && !item.getShippingTrackings().isEmpty()) {
            multiItems.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_saler_accept_refund_goods_address), null)
                    .setTextColor(R.color.c_444444).setTextSize(14).setPadding(10));
            // index counts every tracking, including ones skipped as empty, and is compared with
            // the full list size. With three non-empty trackings, separators follow the first and
            // second only, and the section closes with the 5-high spacer.
            int index = 0;
            for (ShippingTracking goodsList : item.getShippingTrackings()) {
                if (goodsList.isNotEmpty()) {
                    multiItems.add(goodsList);
                    if (index < item.getShippingTrackings().size() - 1) {
                        multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
                    }
                }
                index++;
            }
            multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
        }
        //退货地址
        if (item.getAddressInfo() != null && StringUtils.isNotEmpty(item.getAddressInfo().getName())) {
            multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
            multiItems.add(item.getAddressInfo());
            multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
        }
        // Service type and amount rows are always added, whatever the refund state.
        multiItems.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_service_type), item.getServiceTypeText())
                .setRightTextColor(R.color.c_888888).setTextSize(14).setPadding(10));
        multiItems.add(LineItem.create(0.1, R.color.line, 10, 10));
        multiItems.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_refund_money), item.getAmountText())
                .setRightTextColor(R.color.c_888888).setTextSize(14).setPadding(10));
        multiItems.add(LineItem.create(5, R.color.c_f9f9f9));

        if (StringUtils.isNotEmpty(item.getReason())) {
            multiItems.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_refund_reason), null)
                    .setTextColor(R.color.c_444444).setTextSize(14).setPadding(10));
            multiItems.add(LineItem.create(0.1, R.color.line, 10, 10));
            multiItems.add(NameValueTwoItem.create(item.getReason(), null)
                    .setTextColor(R.color.c_444444).setTextSize(14).setPadding(10));
            multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
        }

        //退款上传的凭证
        if (item.getVoucherImageList() != null && !item.getVoucherImageList().isEmpty()) {
            multiItems.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_buyer_upload_refund_pic), null)
                    .setTextColor(R.color.c_444444).setTextSize(14).setPadding(10));
            multiItems.add(LineItem.create(0.1, R.color.line, 10, 10));
            // Vouchers are shown with add and delete hidden, so the buyer's pictures are view-only
            // here.
            multiItems.add(new UpLoadPicItem(9).setShowAddAndDel(false).setUrls(item.getVoucherImageList()));
            multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
        }

        //显示退款详情列表
        ArrayList<NameValue> totalRefundSummaryList = item.getTotalRefundSummaryList(mRefundAction.orderNumber());
        for (int i = 0; i < totalRefundSummaryList.size(); i++) {
            if (i == 0) {
                multiItems.add(NameValueTwoItem.create(totalRefundSummaryList.get(i)).setPadding(10));
                multiItems.add(LineItem.create(0.1, R.color.line, 10, 0));
            } else {
                if (i == 1) {
                    multiItems.add(LineItem.create(10, R.color.white));
                }
                multiItems.add(NameValueTwoItem.create(totalRefundSummaryList.get(i)).setLeftTextColor(R.color.c_888888).setRightTextColor(R.color.c_444444));
                if ((i + 1) == totalRefundSummaryList.size()) {
                    multiItems.add(LineItem.create(10, R.color.white));
                } else {
                    multiItems.add(LineItem.create(5, R.color.white));
                }
            }
        }
        return multiItems;
    }
}
