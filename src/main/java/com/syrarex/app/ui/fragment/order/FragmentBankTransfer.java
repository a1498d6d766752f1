/*
 * Shows the bank-transfer payment page for one order and lets the buyer upload transfer vouchers
 * for audit. The order id from the arguments drives one fetch of BankInfo. On success, loadSuccess
 * turns it into a flat list of rows that the registered providers draw. The upload provider is
 * kept in a field because both the submit button's check and submit read its picture list. A
 * successful submit finishes the activity with a success result.
 */
package com.syrarex.app.ui.fragment.order;

import android.os.Bundle;
import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.pojo.BankInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.order.item.NameValueTwoItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateItem;
import com.syrarex.app.ui.fragment.order.item.OrderStateProvider;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.syrarex.app.view.LoadingButton;
import com.syrarex.app.view.uploadpic.UpLoadPicItem;
import com.syrarex.app.view.uploadpic.UploadPicProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

public class FragmentBankTransfer extends FragmentBindList {
    /**
     * Order id read from the "OrderId" argument. getInt yields 0 when the key is missing, and that
     * 0 is then passed to both requests.
     */
    private int orderId;


    /**
     * Shared with SubmitProvider and submit, which both read the pictures picked in the upload
     * rows this provider draws.
     */
    private UploadPicProvider mUploadPicProvider;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        orderId = bundle.getInt("OrderId");
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // Created here, along with the adapter registration, so the same instance serves the
        // upload rows and the later picture-list reads.
        mUploadPicProvider = new UploadPicProvider(activity());
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(OrderStateItem.class, new OrderStateProvider());
        adapter.register(NameValueTwoItem.class, new NameValueTwoItem.NameValueTwoProvider(activity()));
        adapter.register(UpLoadPicItem.class, mUploadPicProvider);
        adapter.register(SubmitItem.class, new SubmitProvider());
        adapter.register(BankItem.class, new BankProvider());
    }

    @Override
    public void onLoadData() {
        // Pull refresh and load-more are turned off below, so no gesture on this page triggers a
        // reload. An error goes to the first-load error view with the server message.
        Api.getBankTransferInfo(getHttpTaskKey(), orderId, new ResponseCallback<BankInfo>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int code, String error) {
                firstLoadError(error);
            }

            @Override
            public void onSuccess(String msg, BankInfo result) {
                firstLoadSuccess();
                loadSuccess(result);
            }
        });
    }

    private void loadSuccess(BankInfo result){
        // Raw list that holds several item kinds, each matched to one of the providers registered
        // in initAdapter.
        ArrayList list = new ArrayList<>();
        list.add(OrderStateItem.create(ViewUtils.getString(R.string.str_bank_transfer_tip), true));
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        list.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_bank_transfer_amout), ViewUtils.getString(R.string.str_commission_free)).setRightTextColor(R.color.price).setPadding(10));
        list.add(LineItem.create(0.1, R.color.line, 10, 0));
        list.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_format_deal_pay, result.getAmountTotalText()), null).setPadding(10));
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        list.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_payment_account_info), ViewUtils.getString(R.string.str_europe_offical_account)).setRightTextColor(R.color.price).setPadding(10));
        list.add(LineItem.create(0.1, R.color.line, 10, 0));
        // The receiving account's name, IBAN and BIC, and the order number further down, are the
        // values marked copyable with setRightCopyable.
        list.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_payment_account), result.getReceiptaccount().getName()).setPadding(10).setRightCopyable(true));
        list.add(LineItem.create(0.1, R.color.line, 10, 0));
        list.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_payment_account_iban), result.getReceiptaccount().getIban()).setPadding(10).setRightCopyable(true));
        list.add(LineItem.create(0.1, R.color.line, 10, 0));
        list.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_payment_account_bic), result.getReceiptaccount().getBic()).setPadding(10).setRightCopyable(true));
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        list.add(new BankItem());
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        list.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_payment_transfer_note), ViewUtils.getString(R.string.str_fill_in_the_correct)).setRightTextColor(R.color.price).setPadding(10));
        list.add(LineItem.create(0.1, R.color.line, 10, 0));
        list.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_order_id), result.getRemarkInfo().getOrderNumber()).setPadding(10).setRightCopyable(true));
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        list.add(NameValueTwoItem.create(ViewUtils.getString(R.string.str_bank_transfer_pic), ViewUtils.getString(R.string.str_bank_transfer_only_see_result)).setRightTextColor(R.color.price).setPadding(10));
        list.add(LineItem.create(0.1, R.color.line, 10, 0));
        // The audit status decides the voucher area. Not set or still being checked gives an
        // editable upload row plus a submit button. Passed gives a read-only row of the existing
        // vouchers with no submit. Any other status shows neither.
        if(result.notSetting() || result.isChecking()){
            list.add(new UpLoadPicItem(100).setShowAddAndDel(true).setUrls(result.getTransferVoucherImageList()));
            list.add(new SubmitItem());
        }else if(result.isPassed()){
            list.add(new UpLoadPicItem(9).setShowAddAndDel(false).setUrls(result.getTransferVoucherImageList()));
        }
        getAdapter().setItems(list);

        // When the server sends a status text, the title becomes the bank-transfer title followed
        // by that text in parentheses. Otherwise the title from bindTitleBarTextRes stays.
        if(StringUtils.isNotEmpty(result.getPaymentAuditStatusText())){
            setTitleBarText(ViewUtils.getString(R.string.str_use_bank_transfer)+"("+result.getPaymentAuditStatusText()+")");
        }
    }

    private void submit(){
        // The picked pictures are merged into one string with XUtils.joinDot and sent together
        // with the order id.
        String pic = XUtils.joinDot(mUploadPicProvider.getPicList());
        Api.submitBankTransferAudit(getHttpTaskKey(), orderId, pic, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int code, String error) {
                // Only the dialog closes on error, so the page and the picked pictures stay in
                // place for another try.
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg, String result) {
                ToastManager.getInstance().showShort(msg);
                dismissLoading();
                // Closes the page with a success result through IntentBuilder.
                IntentBuilder.from(activity()).finishSuccess();
            }
        });
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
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
    public int bindTitleBarTextRes() {
        return R.string.str_use_bank_transfer;
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    /**
     * Marker with no data. It only places the bank block, whose content is fixed in its layout,
     * since BankProvider.convert binds nothing.
     */
    private class BankItem implements MultiItem{

    }

    private class BankProvider extends BaseMultiAdapter<BankItem>{
        @Override
        protected void convert(MultiViewHolder holder, BankItem item, int position) {

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_bank_bank;
        }
    }

    private class SubmitItem implements MultiItem{

    }

    /**
     * An inner class, not static, so its click handler can reach mUploadPicProvider and submit in
     * the enclosing fragment.
     */
    private class SubmitProvider extends BaseMultiAdapter<SubmitItem>{
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_bank_info_submit;
        }

        @Override
        protected void convert(MultiViewHolder holder, SubmitItem item, int position) {
            LoadingButton btn = (LoadingButton) holder.findView(R.id.btn_ok);
            // Set enabled on each bind, whatever state the LoadingButton was left in.
            btn.setEnabled(true);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submitting with no picture is blocked with a toast, so submit always has at
                    // least one picture to send.
                    if(mUploadPicProvider.getPicList().isEmpty()){
                        ToastManager.getInstance().showShort(R.string.str_please_upload_bank_transfer_pic);
                        return;
                    }
                    submit();
                }
            });
        }
    }
}
