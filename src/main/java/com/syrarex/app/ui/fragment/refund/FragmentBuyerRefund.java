/*
 * Form screen where a buyer applies for after-sales service on an order; rows are built locally,
 * with no load request. getBundleData must run first, because it creates mRefundRequest. The
 * reason row's provider then writes service type, amount and reason into that request as the user
 * edits. The submit button checks the amount against the bundled maximum, adds the picked pictures
 * and posts the request through Api.buyerRefund.
 */
package com.syrarex.app.ui.fragment.refund;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.RefundRequest;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.order.item.NameValueTwoItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateProvider;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.DescProvider;
import com.syrarex.app.ui.provider.LineProvider;
import com.syrarex.app.view.uploadpic.UpLoadPicItem;
import com.syrarex.app.view.uploadpic.UploadPicProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;

import java.util.ArrayList;

/**
 * 买家申请售后
 */
public class FragmentBuyerRefund extends FragmentBindList {

    private String orderNumber;
    /**
     * Upper limit for the typed amount, taken from the bundle.
     */
    private double maxMoney;
    /**
     * Kept across calls to onLoadData so the same picture item is reused.
     */
    private UpLoadPicItem mUpLoadPicItem;
    /**
     * Held in a field because submit reads the selected pictures from it.
     */
    private UploadPicProvider mUploadPicProvider;
    /**
     * Shared form state: the text watchers and the type dialog write into it, and submit sends it.
     */
    private RefundRequest mRefundRequest;

    @BindView(R.id.rb_three)
    RoundButton rbThree;
    @BindView(R.id.rb_two)
    RoundButton rbTwo;
    @BindView(R.id.rb_one)
    RoundButton rbOne;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.line)
    View line;

    @Override
    protected void getBundleData(Bundle bundles) {
        super.getBundleData(bundles);
        // Reads "OrderId" as the order id, "Id" as the order number and "Item" as the maximum
        // refund. Bundle.getDouble returns 0.0 for a missing key, which would reject every
        // positive amount.
        int orderId = bundles.getInt("OrderId");
        orderNumber = bundles.getString("Id");
        maxMoney = bundles.getDouble("Item");
        mRefundRequest = new RefundRequest();
        mRefundRequest.setOrderId(orderId);
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        mUploadPicProvider = new UploadPicProvider(activity());
        adapter.register(NameValueTwoItem.class, new NameValueTwoItem.NameValueTwoProvider(activity()));
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(OrderStateItem.class, new OrderStateProvider());
        adapter.register(UpLoadPicItem.class, mUploadPicProvider);
        adapter.register(RefundReasonItem.class, new RefundReasonProvider());
        adapter.register(DescItem.class, new DescProvider());
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    public void onLoadData() {
        firstLoadSuccess();
        ArrayList<MultiItem> multiItems = new ArrayList<>();
        multiItems.add(OrderStateItem.create(ViewUtils.getString(R.string.str_submit_refund_apply_tip), true));
        multiItems.add(new RefundReasonItem());

        multiItems.add(LineItem.create(5, R.color.c_f9f9f9));
        multiItems.add(new DescItem(0).setText(R.string.str_upload_documents).setDesc(null).showArrow(false).setIcon(0));
        multiItems.add(LineItem.create(0.1, R.color.line, 10, 10));
        // The item is created only once, so reloading does not replace the picture item.
        if (mUpLoadPicItem == null) {
            mUpLoadPicItem = new UpLoadPicItem(100);
        }
        multiItems.add(mUpLoadPicItem);

        getAdapter().setItems(multiItems);

        setOptionButton(rbOne, R.string.str_submit_apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty amount is rejected first, then an amount above
                // maxMoney. The comparison is strictly greater, so with maxMoney 50.0 the amount
                // "50" passes and "60" shows the maximum-amount toast.
                if (StringUtils.isEmpty(mRefundRequest.getAmount())) {
                    shortToast(R.string.str_please_input_refund_money);
                } else if (NumberUtils.toDouble(mRefundRequest.getAmount()) > maxMoney) {
                    shortToast(ViewUtils.getString(R.string.str_max_refund_money, maxMoney));
                } else {
                    // Pictures are added only at submit time, so any added or removed before the
                    // tap are what get sent.
                    mRefundRequest.addImage(mUploadPicProvider.getPicList());
                    submit();
                }
            }
        });
        // This button only closes the screen; no request is sent.
        setOptionButton(rbTwo, R.string.str_cancel_refund, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void submit() {
        // onStart and onFinish bracket the request with the loading indicator. On success the
        // server's message is toasted and the screen exits through IntentBuilder.finishSuccess.
        Api.buyerRefund(getHttpTaskKey(), mRefundRequest, new ResponseCallback<Integer>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String message, Integer data) {
                shortToast(message);
                IntentBuilder.from(activity()).finishSuccess();
            }
        });
    }

    /**
     * Makes the bottom bar, its divider and this one button visible; buttons not passed here keep
     * their layout visibility.
     */
    private void setOptionButton(RoundButton round, int text, View.OnClickListener onClickListener) {
        com.fast.library.view.ViewUtils.showViews(llBottom, line, round);
        round.setText(ViewUtils.getString(text));
        round.setOnClickListener(onClickListener);
    }

    @Override
    protected int getRootViewResID() {
        // Reuses the order detail layout, which provides the three bottom buttons bound above.
        return R.layout.fragment_order_detail;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_submit_refund_apply;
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
    public void onLoadMoreData() {

    }

    /**
     * An inner, non-static class, so it reads and writes the enclosing fragment's mRefundRequest.
     */
    private class RefundReasonProvider extends BaseMultiAdapter<RefundReasonItem> {

        @Override
        protected void convert(MultiViewHolder holder, RefundReasonItem item, int position) {
            final TextView tvRefundType = (TextView) holder.findView(R.id.tv_refund_type);
            setRefundType(tvRefundType);
            holder.setOnClickListener3(R.id.ll_refund_type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen type is stored first and the captured label is then refreshed
                    // from the request, so the label always reflects the stored value.
                    DialogCenter.selectRefundType(new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String message, String data) {
                            mRefundRequest.setServiceType(data);
                            setRefundType(tvRefundType);
                        }
                    }).show(getChildFragmentManager());
                }
            });

            EditText et_refund_money = (EditText) holder.findView(R.id.et_refund_money);
            EditText et_refund_reason = (EditText) holder.findView(R.id.et_refund_reason);

            // The watchers copy the text into the request on every edit, so submit sees the latest
            // input without reading the fields.
            XUtils.addTextWatcher(et_refund_money, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mRefundRequest.setAmount(s.toString());
                }
            });

            XUtils.addTextWatcher(et_refund_reason, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mRefundRequest.setReason(s.toString());
                }
            });

        }

        /**
         * Leaves the label unchanged when the request is neither refund-only nor
         * return-and-refund.
         */
        private void setRefundType(TextView tvRefundType) {
            if (mRefundRequest.isJustReturnMoney()) {
                com.fast.library.view.ViewUtils.setText(tvRefundType, R.string.str_refund_money_only);
            } else if (mRefundRequest.isReturnProductAndMoney()) {
                com.fast.library.view.ViewUtils.setText(tvRefundType, R.string.str_refund_goods_and_money);
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_refund_reason;
        }
    }
}
