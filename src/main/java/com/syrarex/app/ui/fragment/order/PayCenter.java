/*
 * Runs checkout for one buyer order as a chain of bottom-sheet dialogs shown on the fragment's
 * child fragment manager. toPay loads the order detail and then the balance info, and routes
 * either to a balance-payment dialog or straight to method selection. From selection the buyer
 * goes to bank transfer, to a PayPal or SOFORT confirmation that opens a web page, or to a card
 * form. The card form reuses a saved card or registers a new one through the MangoPay SDK and then
 * the server, before a confirmation dialog charges it. The flags, the single loading dialog and
 * the result listener are shared across the chain; toPay resets the flags and sets the listener,
 * so it must start every flow.
 */
package com.syrarex.app.ui.fragment.order;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.BuyerOrderListItem;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.BalancePayInfo;
import com.syrarex.app.pojo.CreditCardInfo;
import com.syrarex.app.pojo.OrderIdInfo;
import com.syrarex.app.pojo.VendorPaymentInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentCommon;
import com.fast.frame.ActivityFrame;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.dialog.NiceDialog;
import com.fast.frame.dialog.ViewConvertListener;
import com.fast.frame.dialog.ViewHolder;
import com.fast.library.RequestManager;
import com.fast.library.dialog.BaseDialog;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.ActivityUtils;
import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.LogUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.ViewUtils;
import com.fast.library.utils.StringUtils;
import com.mangopay.android.sdk.Callback;
import com.mangopay.android.sdk.MangoPayBuilder;
import com.mangopay.android.sdk.model.CardRegistration;
import com.mangopay.android.sdk.model.exception.MangoException;

import java.lang.ref.WeakReference;

/**
 * Holds the state of one checkout flow for a fragment: card-mode flags, the result listener and a
 * reusable loading dialog. Dialogs pass order id and balance info along as arguments instead of
 * storing them here.
 */
public class PayCenter {

    /**
     * isNewCard decides whether the card form asks for a new card (fields validated, card
     * registered) or reuses the saved one. The two click flags record that the buyer pressed clear
     * on that brand's form during the current toPay. They make the next pick of the same brand
     * open empty.
     */
    private boolean isNewCard = false, isClickVisaCard = false, isClickMasterCard = false;

    /**
     * Set by toPay and called only by paySuccess, which passes null for both message and data, so
     * the Integer payload is never filled in.
     */
    private ResponseCallback<Integer> mOnLoadListener;

    private FragmentCommon mFragment;
    /**
     * Created on the first showLoading and then reused; each show replaces its dismiss listener.
     */
    private LoadingDialog mFrameLoadingDialog;
    /**
     * Weak so this object does not keep the activity alive; getActivity turns a collected or
     * finished activity into null.
     */
    private WeakReference<ActivityFrame> mActivityFrame;

    /**
     * The activity is captured once, here; the loading dialog stays tied to it, while the payment
     * dialogs and web pages read mFragment.activity() at the moment they open.
     */
    public PayCenter(FragmentCommon fragment) {
        mFragment = fragment;
        mActivityFrame = new WeakReference<>(fragment.activity());
    }

    /**
     * Returns the activity only when the reference still holds it and ActivityUtils.isAlive
     * accepts it, otherwise null; showLoading and dismissLoading then do nothing.
     */
    public ActivityFrame getActivity() {
        if (mActivityFrame != null && mActivityFrame.get() != null
                && ActivityUtils.isAlive(mActivityFrame.get())) {
            return mActivityFrame.get();
        }
        return null;
    }

    /**
     * The dialog is cancelable by back or outside touch, and every dismissal runs
     * RequestManager.cancelRequest with the key from the latest call. This includes the
     * dismissLoading that follows a response. In toPay the same key is also given to the detail
     * request, so closing the dialog there cancels that request.
     */
    private void showLoading(final String key) {
        if (getActivity() != null) {
            if (mFrameLoadingDialog == null) {
                mFrameLoadingDialog = new LoadingDialog(getActivity());
            }
            mFrameLoadingDialog.setCancelable(true);
            mFrameLoadingDialog.setCanceledOnTouchOutside(true);
            mFrameLoadingDialog.setOnDismissListener(dialog -> RequestManager.cancelRequest(key));
            mFrameLoadingDialog.show();
        }
    }

    /**
     * Does nothing when the activity is gone or no dialog was ever created.
     */
    private void dismissLoading() {
        if (getActivity() != null && mFrameLoadingDialog != null) {
            mFrameLoadingDialog.dismiss();
        }
    }

    /**
     * Resets the three flags so card-mode choices from an earlier flow do not carry over. It then
     * chains two requests: order detail, then balance info for that order. If any amount is
     * already paid or the balance is zero or less, it goes straight to method selection; otherwise
     * it offers the balance dialog. Example: amount paid 0 and balance 12 goes to useBalanceToPay;
     * amount paid 5 skips the balance dialog whatever the balance.
     */
    public void toPay(int orderId, ResponseCallback<Integer> callback) {

        mOnLoadListener = callback;

        isNewCard = false;

        isClickMasterCard = false;
        isClickVisaCard = false;

        // Used both as the request key and as the loading-dialog key, which ties the dialog's
        // dismissal to this request.
        final String key = "/buyer/order/get-detail";
        Api.getBuyerOrderDetail(key, new OrderDetailRequest(orderId),
                new ResponseCallback<BuyerOrderDetailBean>() {

                    @Override
                    public void onStart() {
                        showLoading(key);
                    }

                    // A failed detail load only hides the loading dialog; the flow stops and the
                    // callback is never called.
                    @Override
                    public void onError(int errorCode, String msg) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String msg, BuyerOrderDetailBean buyerOrderDetailBean) {

                        // Hidden before the balance request so that its onStart can show the
                        // dialog again under the balance key.
                        dismissLoading();

                        // The detail bean is later passed where a BuyerOrderListItem is expected,
                        // so BuyerOrderDetailBean must be a subtype of it.
                        Api.getBalancePayInfo(buyerOrderDetailBean.getOrderId(),
                                new ResponseCallback<BalancePayInfo>() {

                                    @Override
                                    public void onStart() {
                                        showLoading("/buyer/finance/get-balance-pay-info");
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onSuccess(String msg, BalancePayInfo balancePayInfo) {

                                        dismissLoading();

                                        // Balance is offered only on a first payment with money in
                                        // the wallet; a partly paid order or an empty wallet goes
                                        // straight to the other methods.
                                        if (buyerOrderDetailBean.getAmountPayed() > 0 || balancePayInfo
                                                .getUserAccountBalance() <= 0) {
                                            selectPayType(buyerOrderDetailBean.getOrderId(),
                                                    balancePayInfo);
                                        } else {
                                            useBalanceToPay(buyerOrderDetailBean, balancePayInfo);
                                        }
                                    }

                                    // Returns true here, while the outer detail callback keeps the
                                    // default.
                                    @Override
                                    public boolean showToastError() {
                                        return true;
                                    }
                                });
                    }
                });
    }

    /**
     * Lets the buyer pay part or all of the order from the wallet. A text watcher clamps the typed
     * amount and updates the remaining-to-pay line and the button label. The button sends the
     * amount to payWithBalance, which decides between finishing and method selection.
     */
    private void useBalanceToPay(final BuyerOrderListItem order, final BalancePayInfo info) {

        NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_use_balance_to_pay)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        super.convertView(holder, dialog);

                        // Back only closes the dialog; the flow ends with no call to the result
                        // listener.
                        holder.setOnClickListener(R.id.iv_back, v -> dialog.dismiss());

                        TextView tv_after_tax_pay = holder.getView(R.id.tv_after_tax_pay);
                        TextView tv_avaliable_money = holder.getView(R.id.tv_avaliable_money);
                        final EditText et_pay_money = holder.getView(R.id.et_pay_money);
                        final TextView tv_remaining_has_to_pay = holder.getView(
                                R.id.tv_remaining_has_to_pay);
                        final LoadingButton btn_ok = holder.getView(R.id.btn_ok);

                        // Kept disabled until the text watcher sees a non-empty amount.
                        btn_ok.setEnabled(false);
                        btn_ok.setOnClickListener(v ->
                                payWithBalance(
                                        order.getOrderId(),
                                        NumberUtils.toDouble(
                                                XUtils.deConvertEruopeMoney(
                                                        et_pay_money.getText().toString()
                                                )
                                        ),
                                        dialog
                                )
                        );

                        // Every setText on et_pay_money inside this watcher fires it again with
                        // the new text. The clamping branches rely on that re-entry to finish
                        // updating the labels.
                        et_pay_money.addTextChangedListener(new MyTextWatcher() {
                            @Override
                            public void afterTextChanged(Editable editable) {

                                double endMoney;

                                // Cleared field: button disabled with its empty-amount label, and
                                // the remaining line goes back to the original amount due.
                                if (StringUtils.isEmpty(editable.toString())) {
                                    btn_ok.setText(
                                            ViewUtils.getString(
                                                    R.string.str_wallet_is_zero_need_zero
                                            )
                                    );
                                    btn_ok.setEnabled(false);
                                    com.fast.library.view.ViewUtils.setFormatText(tv_remaining_has_to_pay,
                                            R.string.str_format_remaining_has_to_pay,
                                            info.getOriginPayPriceText());
                                    return;
                                }

                                final double money = NumberUtils.toDouble(editable.toString());

                                // The wallet covers the whole need price, so the cap is the need
                                // price. Example with need 30 and balance 50: typing 40 rewrites
                                // the field to 30 and leaves nothing remaining. Typing 20 takes
                                // the middle branch, and typing exactly 30 also leaves nothing
                                // remaining.
                                if (order.getOrderDetail().getSummary().getNeedPayPrice() <= info
                                        .getUserAccountBalance()) {
                                    if (money > order.getOrderDetail().getSummary().getNeedPayPrice()) {
                                        et_pay_money.setText(
                                                NumberUtils.formatNumber(
                                                        order.getOrderDetail().getSummary()
                                                                .getNeedPayPrice()
                                                )
                                        );
                                        // Moves the cursor to the end, since setText would
                                        // otherwise leave it at the start.
                                        et_pay_money.setSelection(
                                                et_pay_money.getText().toString().length()
                                        );
                                        endMoney = 0;
                                    } else if (money != order
                                            .getOrderDetail()
                                            .getSummary()
                                            .getNeedPayPrice()) {
                                        // The remaining amount comes from
                                        // NumberUtils.addThenSubtract on the need price as text
                                        // and the typed text.
                                        endMoney = NumberUtils.addThenSubtract(
                                                String.valueOf(
                                                        order.getOrderDetail().getSummary()
                                                                .getNeedPayPrice()
                                                ),
                                                editable.toString()
                                        );
                                    } else {
                                        endMoney = 0;
                                    }
                                } else {
                                    // The wallet is short of the need price, so the cap is the
                                    // balance. Example with need 30 and balance 10: typing 15
                                    // rewrites the field to the formatted balance and returns. The
                                    // re-entered watcher then takes the else branch with that
                                    // value to set the button and the remaining line.
                                    if (money > info.getUserAccountBalance()) {
                                        String text = NumberUtils.formatNumber(
                                                info.getUserAccountBalance()
                                        );
                                        et_pay_money.setText(text);
                                        et_pay_money.setSelection(text.length());
                                        return;
                                    } else {
                                        endMoney = NumberUtils.addThenSubtract(
                                                String.valueOf(
                                                        order.getOrderDetail().getSummary()
                                                                .getNeedPayPrice()
                                                ),
                                                editable.toString()
                                        );
                                    }
                                }

                                // Any amount that reaches this point enables the button, whichever
                                // branch computed endMoney.
                                btn_ok.setEnabled(true);

                                // Zero remaining means the wallet settles the order, so the label
                                // offers a final confirm rather than continuing to another method.
                                if (endMoney == 0) {
                                    btn_ok.setText(
                                            ViewUtils.getString(R.string.str_confirm_to_pay));
                                } else {
                                    btn_ok.setText(
                                            ViewUtils.getString(
                                                    R.string.str_continue_to_pay_end_money)
                                    );
                                }

                                // endMoney is formatted to 2 decimals, placed into money_format,
                                // then converted to the European style before filling the
                                // remaining line.
                                com.fast.library.view.ViewUtils.setFormatText(
                                        tv_remaining_has_to_pay,
                                        R.string.str_format_remaining_has_to_pay,
                                        XUtils.convertEruopeMoney(
                                                ViewUtils.getString(
                                                        R.string.money_format,
                                                        NumberUtils.formatDecimal(endMoney, 2)
                                                )
                                        )
                                );
                            }
                        });

                        // These fill plain TextViews, not the amount field, so they run after the
                        // watcher is attached without firing it.
                        final String needPay = order.getOrderDetail().getSummary().getNeedPayPriceText();
                        final String remaining = info.getOriginPayPriceText();
                        final String availableBalanceText = info.getUserAccountBalanceText();

                        com.fast.library.view.ViewUtils.setFormatText(tv_after_tax_pay,
                                R.string.str_format_after_tax_to_pay, needPay);
                        com.fast.library.view.ViewUtils.setFormatText(tv_avaliable_money,
                                R.string.str_format_available_money,
                                availableBalanceText);
                        com.fast.library.view.ViewUtils.setFormatText(tv_remaining_has_to_pay,
                                R.string.str_format_remaining_has_to_pay,
                                remaining);
                    }
                })
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .show(mFragment.getChildFragmentManager());
    }

    /**
     * On success it closes the balance dialog. If the response shows origin pay price 0, the order
     * is paid and the listener is called with a toast. Otherwise it opens method selection with
     * the new info, so the remaining amount shown already has the wallet part taken off. On error
     * only the loading dialog is hidden, and the balance dialog stays open for another try.
     */
    private void payWithBalance(final int orderId, double money, final BaseNiceDialog dialog) {

        Api.payWithBalance(orderId, money, new ResponseCallback<BalancePayInfo>() {

            @Override
            public void onStart() {
                showLoading("/buyer/finance/pay-with-balance");
            }

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg, BalancePayInfo balancePayInfo) {

                dismissLoading();
                dialog.dismiss();

                if (balancePayInfo.getOriginPayPrice() == 0) {
                    paySuccess(true);
                } else {
                    selectPayType(orderId, balancePayInfo);
                }
            }

            @Override
            public boolean showToastError() {
                return true;
            }
        });
    }

    /**
     * Lists the payment methods for what is left to pay. Bank transfer and SOFORT close this
     * dialog at once. PayPal and the card brands close it only after their preparatory request
     * succeeds, so a failure leaves the list open. Each branch carries orderId and payInfo forward
     * so later dialogs can return here.
     */
    private void selectPayType(final int orderId, final BalancePayInfo payInfo) {

        NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_select_pay_type)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        super.convertView(holder, dialog);

                        holder.setOnClickListener(R.id.iv_back, v -> dialog.dismiss());

                        // Shows the amount still due from the balance info, which after a partial
                        // balance payment is the reduced figure.
                        com.fast.library.view.ViewUtils.setFormatText((TextView) holder.getView(
                                R.id.tv_remaining_has_to_pay),
                                R.string.str_format_remaining_have_to_pay,
                                payInfo.getOriginPayPriceText());

                        // 银行
                        holder.setOnClickListener(R.id.ll_pay_bank, v -> {
                            // Bank transfer is a separate screen; only its result callback
                            // continues this flow.
                            dialog.dismiss();
                            Router.bankTransfer(
                                    mFragment.activity(), orderId,
                                    (requestCode, resultCode, intent) -> {
                                        // Only an OK result counts. paySuccess(false) calls the
                                        // listener without the success toast.
                                        if (ActivityLauncher.isResultOk(resultCode, intent)) {
                                            paySuccess(false);
                                        }
                                    });

                        });

                        // PayPal
                        holder.setOnClickListener(R.id.ll_paypal, v -> Api.vendorPaymentInfo(orderId, "PAYPAL",
                                new ResponseCallback<VendorPaymentInfo>() {

                                    @Override
                                    public void onStart() {
                                        showLoading("/buyer/finance/get-vendor-payment-info");
                                    }

                                    @Override
                                    public void onFinish() {
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onSuccess(String msg,
                                            VendorPaymentInfo vendorPaymentInfo) {
                                        // The PayPal confirmation needs the vendor info, so
                                        // selection is closed only after it arrives.
                                        dialog.dismiss();
                                        payPalPay(orderId, payInfo, vendorPaymentInfo);
                                    }
                                }));

                        // Visa卡
                        holder.setOnClickListener(R.id.ll_visa, v -> Api.getLastCreditInfo("VISA", new ResponseCallback<CreditCardInfo>() {

                            @Override
                            public void onStart() {
                                showLoading("/buyer/finance/get-last-credit-card-info");
                            }

                            @Override
                            public void onFinish() {
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(String msg, CreditCardInfo creditCardInfo) {
                                dialog.dismiss();
                                // Chooses the card mode. isNewCard becomes true only if the buyer
                                // pressed clear on a Visa form earlier in this toPay, so that
                                // person gets an empty form instead of the last saved card.
                                // Example: clear on Visa, back to the list, pick Visa again, and
                                // the form opens empty; pick Master and it can still show a saved
                                // Master card.
                                isNewCard = false;
                                if (isClickVisaCard) {
                                    isNewCard = true;
                                }
                                // Wraps the last card returned by the server for this brand; that
                                // card may carry card id 0, which cardPay treats as no saved card.
                                cardPay(CardPayInfo.visa(creditCardInfo), orderId, payInfo);
                            }
                        }));

                        // Master卡
                        holder.setOnClickListener(R.id.ll_master_card, v -> Api.getLastCreditInfo("MASTER", new ResponseCallback<CreditCardInfo>() {

                            @Override
                            public void onStart() {
                                showLoading("/buyer/finance/get-last-credit-card-info");
                            }

                            @Override
                            public void onFinish() {
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(String msg, CreditCardInfo creditCardInfo) {
                                dialog.dismiss();
                                isNewCard = false;
                                // Same rule as the Visa branch, keyed to the Master clear flag.
                                if (isClickMasterCard) {
                                    isNewCard = true;
                                }
                                cardPay(CardPayInfo.master(creditCardInfo), orderId, payInfo);
                            }
                        }));

                        // SOFORT
                        holder.setOnClickListener(R.id.ll_sofort, v -> {
                            // Unlike PayPal, selection closes before the request, so a failed
                            // SOFORT request leaves no dialog open. The dismiss in onSuccess runs
                            // on an already dismissed dialog.
                            dialog.dismiss();
                            Api.vendorPaymentInfo(orderId, "SOFORT",
                                    new ResponseCallback<VendorPaymentInfo>() {

                                        @Override
                                        public void onStart() {
                                            showLoading("/buyer/finance/get-vendor-payment-info");
                                        }

                                        @Override
                                        public void onFinish() {
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onSuccess(String msg,
                                                VendorPaymentInfo vendorPaymentInfo) {
                                            dialog.dismiss();
                                            sofortPay(orderId, payInfo, vendorPaymentInfo);
                                        }
                                    });
                        });
                    }
                })
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setCancelOutside(true).show(mFragment.getChildFragmentManager());
    }

    /**
     * Last step for a card: shows the card label, final price, original price and service charge
     * from the payment info, then charges the card by its card id. Back and reselect return to
     * cardPay with the same CardPayInfo, not to method selection. After a new card has been
     * registered, that form therefore reopens in saved-card mode.
     */
    private void cardConfirmPay(final CardPayInfo cardPayInfo, final int orderId,
            final BalancePayInfo userAcount, final VendorPaymentInfo paymentInfo) {

        NiceDialog.newInstance().setLayoutRes(R.layout.dialog_palpay_pay).setConvertListener(
                new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        super.convertView(holder, dialog);

                        ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(cardPayInfo.iconRes);
                        ((TextView) holder.getView(R.id.tv_type)).setText(
                                cardPayInfo.payMethodName + cardPayInfo.getCardNumberShow());

                        com.fast.library.view.ViewUtils.setFormatText(
                                (TextView) holder.getView(R.id.tv_real_pay),
                                R.string.str_format_real_pay,
                                paymentInfo.getFinalPayPrice()
                        );
                        com.fast.library.view.ViewUtils.setFormatText(
                                (TextView) holder.getView(R.id.tv_deal_pay),
                                R.string.str_format_deal_pay,
                                paymentInfo.getOriginPayPriceText()
                        );
                        com.fast.library.view.ViewUtils.setFormatText(
                                (TextView) holder.getView(R.id.tv_pundage),
                                R.string.str_format_pundage,
                                paymentInfo.getServiceChargePriceText()
                        );

                        holder.setOnClickListener(R.id.ll_reselect, v -> {
                            dialog.dismiss();
                            cardPay(cardPayInfo, orderId, userAcount);
                        });

                        holder.setOnClickListener(R.id.iv_back, v -> {
                            dialog.dismiss();
                            cardPay(cardPayInfo, orderId, userAcount);
                        });

                        // The charge uses the card id in cardPayInfo, which is the saved card's id
                        // or the id stored after registering a new card.
                        holder.setOnClickListener(R.id.btn_ok, v ->
                                Api.payWithCreditCard(
                                        orderId,
                                        cardPayInfo.payMethod,
                                        cardPayInfo.getCardInfo().getCardId(),
                                        new ResponseCallback<OrderIdInfo>() {

                                            @Override
                                            public void onStart() {
                                                showLoading("/buyer/finance/pay-with-credit-card");
                                            }

                                            @Override
                                            public void onError(int errorCode, String msg) {

                                                // Unlike most callbacks here, the error is also
                                                // passed to the superclass handler before the
                                                // loading dialog is hidden.
                                                super.onError(errorCode, msg);

                                                dismissLoading();

                                                // For error code 100001 the result's exception_data
                                                // may carry a redirect_url. mResponse is inherited
                                                // from ResponseCallback.
                                                if (errorCode == 100001) {

                                                    String payRediURL = JsonUtils.getString(
                                                            JsonUtils.getJsonObject(
                                                                    mResponse.getResult(),
                                                                    "exception_data"
                                                            ),
                                                            "redirect_url"
                                                    );

                                                    // The page opens under the SOFORT title with no
                                                    // result callback, so nothing here calls paySuccess
                                                    // after it. The confirmation closes only when a URL
                                                    // was found; otherwise it stays open.
                                                    if (!TextUtils.isEmpty(payRediURL)) {
                                                        FragmentPayWeb.pay(
                                                                mFragment.activity(),
                                                                R.string.str_sofort_uberweisung,
                                                                payRediURL,
                                                                null
                                                        );
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onSuccess(String msg,
                                                    OrderIdInfo orderIdInfo) {
                                                // A direct success ends the flow with the toast and
                                                // the listener call.
                                                dismissLoading();
                                                dialog.dismiss();
                                                paySuccess(true);
                                            }
                                        }
                                )
                        );
                    }
                }
        ).setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .show(mFragment.getChildFragmentManager());
    }

    /**
     * Card entry form in one of two modes. Saved-card mode shows the locked number, enables the
     * button and prices the saved card. New-card mode shows empty fields, enables the button only
     * when isValid passes, and registers the card before pricing it. Back and reselect both return
     * to method selection.
     */
    private void cardPay(final CardPayInfo cardPayInfo, final int orderId,
            final BalancePayInfo userAcount) {

        NiceDialog.newInstance().setLayoutRes(R.layout.dialog_card_pay).setConvertListener(
                new ViewConvertListener() {

                    @Override
                    public void convertView(final ViewHolder holder,
                            final BaseNiceDialog dialog) {

                        super.convertView(holder, dialog);

                        View.OnClickListener onClickListener = v -> {
                            dialog.dismiss();
                            selectPayType(orderId, userAcount);
                        };

                        holder.setOnClickListener(R.id.iv_back, onClickListener);
                        holder.setOnClickListener(R.id.ll_reselect, onClickListener);

                        final ImageView iv_icon = holder.getView(R.id.iv_icon);
                        final LoadingButton rb_ok = holder.getView(R.id.btn_ok);

                        final EditText et_year = holder.getView(R.id.et_card_year);
                        final EditText et_number = holder.getView(R.id.et_card_number);
                        final EditText et_month = holder.getView(R.id.et_card_month);
                        final EditText et_authentication_code = holder.getView(R.id.et_auth_code);

                        final View line_code = holder.getView(R.id.line_code);
                        final View line_year = holder.getView(R.id.line_year);
                        final View line_month = holder.getView(R.id.line_month);

                        final TextView tv_clear = holder.getView(R.id.tv_clear);

                        // One watcher is shared by all four fields; it reads isNewCard each time,
                        // so it follows mode switches made by the clear button.
                        final MyTextWatcher myTextWatcher = new MyTextWatcher() {

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (!isNewCard) {
                                    com.fast.library.view.ViewUtils.setEnabled(rb_ok, true);
                                } else {
                                    com.fast.library.view.ViewUtils.setEnabled(
                                            rb_ok,
                                            isValid(
                                                    cardPayInfo,
                                                    et_number,
                                                    et_year,
                                                    et_month,
                                                    et_authentication_code
                                            )
                                    );
                                }
                            }
                        };

                        // All four fields get the same watcher, so an edit in any of them
                        // re-checks the whole form.
                        XUtils.addTextWatcher(et_number, myTextWatcher);
                        XUtils.addTextWatcher(et_year, myTextWatcher);
                        XUtils.addTextWatcher(et_month, myTextWatcher);
                        XUtils.addTextWatcher(et_authentication_code, myTextWatcher);

                        holder.setText(R.id.tv_type, cardPayInfo.payMethodName);
                        iv_icon.setImageResource(cardPayInfo.iconRes);

                        // Pre-filling from the card info fires the watcher while isNewCard still
                        // holds its value from method selection.
                        com.fast.library.view.ViewUtils.setTextValue(et_year, cardPayInfo.getCardInfo().getExpireYear());
                        com.fast.library.view.ViewUtils.setTextValue(et_number, cardPayInfo.getCardInfo().getNumber());
                        com.fast.library.view.ViewUtils.setTextValue(et_month, cardPayInfo.getCardInfo().getExpireMonth());

                        // Saved-card mode shows only the locked number and hides expiry and code.
                        // Otherwise the form opens in new-card mode with every field empty.
                        // isNewCard is set by method selection from the brand's clear flag and is
                        // cleared once a new card is registered, so reselect offers that card.
                        if (!isNewCard && isOldCard(cardPayInfo, et_number)) {
                            com.fast.library.view.ViewUtils.hideViews(line_code, line_month, line_year,
                                    et_authentication_code, et_month, et_year);
                            com.fast.library.view.ViewUtils.showViews(et_number);
                            com.fast.library.view.ViewUtils.setEnabled(et_number, false);
                            isNewCard = false;
                            com.fast.library.view.ViewUtils.showViews(tv_clear);
                        } else {
                            com.fast.library.view.ViewUtils.showViews(line_code, line_year, line_month,
                                    et_authentication_code, et_year, et_month);
                            // These setText calls fire the watcher before isNewCard is set to true
                            // below, so the button state they produce may come from the old mode.
                            et_authentication_code.setText("");
                            et_month.setText("");
                            et_year.setText("");
                            et_number.setText("");
                            com.fast.library.view.ViewUtils.hideView(tv_clear);
                            isNewCard = true;
                            com.fast.library.view.ViewUtils.setEnabled(et_number, true);
                        }

                        // Sets the button once the mode is final, because the watcher runs above
                        // may have used the previous mode.
                        if (!isNewCard) {
                            com.fast.library.view.ViewUtils.setEnabled(rb_ok, true);
                        } else {
                            com.fast.library.view.ViewUtils.setEnabled(rb_ok,
                                    isValid(cardPayInfo, et_number, et_year, et_month,
                                            et_authentication_code));
                        }

                        // Switches an open saved-card form to new-card mode. isNewCard is set
                        // before the fields are cleared, so the watcher sees new mode and disables
                        // the button on empty fields. The brand flag makes a later pick of the
                        // same brand in this toPay open empty.
                        holder.setOnClickListener(R.id.tv_clear, v -> {
                            isNewCard = true;
                            com.fast.library.view.ViewUtils.showViews(line_code, line_year, line_month,
                                    et_authentication_code, et_year, et_month);
                            et_authentication_code.setText("");
                            et_month.setText("");
                            et_year.setText("");
                            et_number.setText("");
                            com.fast.library.view.ViewUtils.hideView(tv_clear);
                            com.fast.library.view.ViewUtils.setEnabled(et_number, true);

                            if (StringUtils.isEqual(cardPayInfo.payMethod, "VISA")) {
                                isClickVisaCard = true;
                            } else if (StringUtils.isEqual(cardPayInfo.payMethod,
                                    "MASTER")) {
                                isClickMasterCard = true;
                            }
                        });

                        // Both factories give VISA or MASTER, so the outer check always passes for
                        // forms built here.
                        holder.setOnClickListener(R.id.btn_ok, v -> {
                            if (cardPayInfo.isMaster() || cardPayInfo.isVisa()) {
                                // 存在卡
                                if (!isNewCard) {
                                    // Saved card: prices it by issuer and card id and goes
                                    // straight to confirmation. The loading dialog is closed in
                                    // onFinish.
                                    Api.creditCardPaymentInfo(cardPayInfo.getCardInfo().getIssuer(),
                                            orderId, cardPayInfo.getCardInfo().getCardId(),
                                            new ResponseCallback<VendorPaymentInfo>() {
                                                @Override
                                                public void onStart() {
                                                    showLoading("/buyer/finance/get-credit-card-payment-info");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    dismissLoading();
                                                }

                                                @Override
                                                public void onSuccess(String msg,
                                                        VendorPaymentInfo vendorPaymentInfo) {
                                                    dialog.dismiss();
                                                    cardConfirmPay(cardPayInfo, orderId, userAcount,
                                                            vendorPaymentInfo
                                                    );
                                                }
                                            }
                                    );
                                }
                                // 新卡
                                else {
                                    // New card: card id 0 asks for payment info for the brand. The
                                    // reply's extension data drives MangoPay registration. The
                                    // loading dialog shown here stays up through SDK registration
                                    // and server registration. It is hidden by mangopayError, by a
                                    // registration error or by registration success.
                                    Api.creditCardPaymentInfo(cardPayInfo.payMethod, orderId, 0,
                                            new ResponseCallback<VendorPaymentInfo>() {

                                                @Override
                                                public void onStart() {
                                                    showLoading("/buyer/finance/get-credit-card-payment-info");
                                                }

                                                @Override
                                                public void onError(int errorCode, String msg) {
                                                    super.onError(errorCode, msg);
                                                    dismissLoading();
                                                }

                                                @Override
                                                public void onSuccess(String msg,
                                                        final VendorPaymentInfo paymentInfo) {
                                                    // Collects the typed values into a new
                                                    // CreditCardInfo for the SDK; cardPayInfo is not
                                                    // touched until the server confirms registration.
                                                    final CreditCardInfo creditCardInfo = new CreditCardInfo();
                                                    creditCardInfo.setNumber(
                                                            et_number.getText().toString())
                                                            .setExpireMonth(
                                                                    et_month.getText().toString())
                                                            .setExpireYear(
                                                            et_year.getText().toString())
                                                            .setSecureCode(
                                                            et_authentication_code.getText()
                                                                    .toString());
                                                    mangopayRegister(
                                                            creditCardInfo,
                                                            paymentInfo.getPaymentExtensionData(),
                                                            new ResponseCallback<String>() {

                                                                @Override
                                                                public void onSuccess(String msg,
                                                                        String str) {
                                                                    // Sends the pre-registration id and the SDK's
                                                                    // registration data to the server, which answers
                                                                    // with the new card's id.
                                                                    Api.registCreditCard(
                                                                            paymentInfo.getPaymentExtensionData()
                                                                                    .getRegisterId(),
                                                                            str,
                                                                            new ResponseCallback<Integer>() {
                                                                                @Override
                                                                                public void onError(
                                                                                        int errorCode,
                                                                                        String msg) {
                                                                                    dismissLoading();
                                                                                }

                                                                                // Left empty so no second loading dialog is shown;
                                                                                // the one from the payment-info request is still up.
                                                                                @Override
                                                                                public void onStart() {
                                                                                }

                                                                                @Override
                                                                                public void onSuccess(
                                                                                        String msg,
                                                                                        Integer o) {
                                                                                    // Cleared so confirmation's back and reselect reopen
                                                                                    // this card as saved.
                                                                                    isNewCard = false;
                                                                                    dismissLoading();
                                                                                    dialog.dismiss();
                                                                                    // Copies the typed values and the new id into this
                                                                                    // CardPayInfo's card info, so confirmation charges
                                                                                    // this id. With an id above 0 and a matching number,
                                                                                    // isOldCard treats the card as saved when the form
                                                                                    // reopens.
                                                                                    cardPayInfo.getCardInfo()
                                                                                            .setNumber(
                                                                                                    et_number.getText()
                                                                                                            .toString())
                                                                                            .setExpireMonth(
                                                                                                    et_month.getText()
                                                                                                            .toString())
                                                                                            .setExpireYear(
                                                                                                    et_year.getText()
                                                                                                            .toString())
                                                                                            .setSecureCode(
                                                                                                    et_authentication_code.getText()
                                                                                                            .toString())
                                                                                            .setCardId(
                                                                                                    o
                                                                                            );
                                                                                    cardConfirmPay(
                                                                                            cardPayInfo,
                                                                                            orderId,
                                                                                            userAcount,
                                                                                            paymentInfo
                                                                                    );
                                                                                }
                                                                            });
                                                                }
                                                            });
                                                }
                                            });
                                }
                            }
                        });
                    }
                }
        ).setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .show(mFragment.getChildFragmentManager());
    }

    /**
     * SOFORT confirmation: shows the SOFORT icon and title with the three price lines. Back and
     * reselect return to method selection, and confirm opens the payment link in a web page. Only
     * an OK result from that page calls paySuccess with a toast.
     */
    private void sofortPay(final int orderId, final BalancePayInfo userAcount,
            final VendorPaymentInfo paymentInfo) {

        NiceDialog.newInstance().setLayoutRes(R.layout.dialog_palpay_pay).setConvertListener(
                new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        super.convertView(holder, dialog);

                        ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(
                                R.drawable.icon_pay_softe);
                        ((TextView) holder.getView(R.id.tv_type)).setText(
                                R.string.str_sofort_uberweisung);

                        com.fast.library.view.ViewUtils.setFormatText(
                                (TextView) holder.getView(R.id.tv_real_pay),
                                R.string.str_format_real_pay,
                                paymentInfo.getFinalPayPrice()
                        );
                        com.fast.library.view.ViewUtils.setFormatText(
                                (TextView) holder.getView(R.id.tv_deal_pay),
                                R.string.str_format_deal_pay,
                                paymentInfo.getOriginPayPriceText()
                        );
                        com.fast.library.view.ViewUtils.setFormatText(
                                (TextView) holder.getView(R.id.tv_pundage),
                                R.string.str_format_pundage,
                                paymentInfo.getServiceChargePriceText()
                        );

                        holder.setOnClickListener(R.id.ll_reselect, v -> {
                            dialog.dismiss();
                            selectPayType(orderId, userAcount);
                        });

                        holder.setOnClickListener(R.id.iv_back, v -> {
                            dialog.dismiss();
                            selectPayType(orderId, userAcount);
                        });

                        holder.setOnClickListener(R.id.btn_ok, v -> {
                            dialog.dismiss();
                            FragmentPayWeb.pay(
                                    mFragment.activity(),
                                    R.string.str_sofort_uberweisung,
                                    paymentInfo.getPaymentLink(),
                                    (requestCode, resultCode, intent) -> {
                                        if (ActivityLauncher.isResultOk(resultCode,
                                                intent)) {
                                            paySuccess(true);
                                        }
                                    }
                            );
                        });
                    }
                }
        ).setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .show(mFragment.getChildFragmentManager());
    }

    /**
     * PayPal confirmation built the same way as sofortPay and on the same layout, with the PayPal
     * icon and title.
     */
    private void payPalPay(final int orderId, final BalancePayInfo userAcount,
            final VendorPaymentInfo paymentInfo) {

        NiceDialog.newInstance().setLayoutRes(R.layout.dialog_palpay_pay).setConvertListener(
                new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        super.convertView(holder, dialog);

                        ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(
                                R.drawable.icon_pay_paypal);
                        ((TextView) holder.getView(R.id.tv_type)).setText(R.string.str_paypal);

                        com.fast.library.view.ViewUtils.setFormatText(
                                (TextView) holder.getView(R.id.tv_real_pay),
                                R.string.str_format_real_pay,
                                paymentInfo.getFinalPayPrice()
                        );
                        com.fast.library.view.ViewUtils.setFormatText(
                                (TextView) holder.getView(R.id.tv_deal_pay),
                                R.string.str_format_deal_pay,
                                paymentInfo.getOriginPayPriceText()
                        );
                        com.fast.library.view.ViewUtils.setFormatText(
                                (TextView) holder.getView(R.id.tv_pundage),
                                R.string.str_format_pundage,
                                paymentInfo.getServiceChargePriceText()
                        );

                        holder.setOnClickListener(R.id.ll_reselect, v -> {
                            dialog.dismiss();
                            selectPayType(orderId, userAcount);
                        });

                        holder.setOnClickListener(R.id.iv_back, v -> {
                            dialog.dismiss();
                            selectPayType(orderId, userAcount);
                        });

                        holder.setOnClickListener(R.id.btn_ok, v -> {
                            dialog.dismiss();
                            FragmentPayWeb.pay(
                                    mFragment.activity(),
                                    R.string.str_paypal,
                                    paymentInfo.getPaymentLink(),
                                    (requestCode, resultCode, intent) -> {
                                        if (ActivityLauncher.isResultOk(resultCode,
                                                intent)) {
                                            paySuccess(true);
                                        }
                                    }
                            );
                        });
                    }
                }
        ).setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .show(mFragment.getChildFragmentManager());
    }

    /**
     * A card counts as saved only when its id is above 0 and the number field holds exactly the
     * stored number. Example: id 7 with unchanged text is saved; editing one digit, or id 0, makes
     * it new.
     */
    private boolean isOldCard(CardPayInfo cardInfo, EditText number) {
        return cardInfo.getCardInfo().getCardId() > 0 && StringUtils.isEqual(
                number.getText().toString(),
                cardInfo.getCardInfo().getNumber()
        );
    }

    /**
     * Number, year, month and code must be non-empty. Unless the number matches a saved card, year and
     * month must also be exactly two characters, so month "3" fails and "03" passes.
     */
    private boolean isValid(CardPayInfo cardInfo, EditText number, EditText year, EditText month,
            EditText code) {
        // The saved-card shortcut skips only the two-character check, so a saved card whose stored
        // year has four characters still passes.
        return StringUtils.isNotEmpty(number.getText().toString()) && StringUtils.isNotEmpty(
                month.getText().toString()) && StringUtils.isNotEmpty(year.getText().toString())
                && StringUtils.isNotEmpty(code.getText().toString()) && (isOldCard(cardInfo, number) || year.getText().toString().length() == 2 && month.getText().toString().length() == 2
        );
    }

    /**
     * Maps an error id to a message by substring tests in a fixed order, where the first match
     * wins. The last test uses startsWith rather than contains, and null or empty keeps the
     * default message. Example: "105203" contains none of the earlier codes and starts with
     * "1052", so it gets the 105203 message. It also hides the loading dialog, which ends the
     * new-card loading started in cardPay.
     */
    private void mangopayError(String id) {
        String error = ViewUtils.getString(R.string.str_mangopay_error_def);
        if (!TextUtils.isEmpty(id)) {
            if (id.contains("2625")) {
                error = ViewUtils.getString(R.string.str_mangopay_error_2625);
            } else if (id.contains("2626")) {
                error = ViewUtils.getString(R.string.str_mangopay_error_2626);
            } else if (id.contains("2627")) {
                error = ViewUtils.getString(R.string.str_mangopay_error_2627);
            } else if (id.contains("2628")) {
                error = ViewUtils.getString(R.string.str_mangopay_error_2628);
            } else if (id.contains("2101")) {
                error = ViewUtils.getString(R.string.str_mangopay_error_2101);
            } else if (id.contains("2632")) {
                error = ViewUtils.getString(R.string.str_mangopay_error_2632);
            } else if (id.contains("1902")) {
                error = ViewUtils.getString(R.string.str_mangopay_error_1902);
            } else if (id.contains("2624")) {
                error = ViewUtils.getString(R.string.str_mangopay_error_2624);
            } else if (id.startsWith("1052")) {
                error = ViewUtils.getString(R.string.str_mangopay_error_105203);
            }
        }
        dismissLoading();
        ToastManager.getInstance().showShort(error);
    }

    /**
     * Builds the MangoPay SDK request from the server's extension data and the entered card. The
     * callback is invoked only for result code "000000". Other codes and failures hide the loading
     * dialog and show a toast.
     */
    private void mangopayRegister(final CreditCardInfo creditCardInfo,
            final VendorPaymentInfo.PaymentExtensionData paymentExtensionData,
            final ResponseCallback<String> callback) {

        LogUtils.print("aaa", "Year：" + creditCardInfo.getExpireYear());
        LogUtils.print("aaa", "Month：" + creditCardInfo.getExpireMonth());

        // SDK setup comes entirely from the server's extension data plus the typed card, so a
        // wrong base URL or key from the server surfaces as an SDK failure here.
        new MangoPayBuilder(mFragment.activity())
                .baseURL(paymentExtensionData.getBaseUrl())
                .clientId(paymentExtensionData.getClientId())
                .accessKey(paymentExtensionData.getAccessKey())
                .cardRegistrationURL(paymentExtensionData.getCardRegistrationUrl())
                .preregistrationData(paymentExtensionData.getPreregistrationData())
                .cardPreregistrationId(paymentExtensionData.getRegisterId())
                .cardNumber(creditCardInfo.getNumber())
                .cardExpirationDate(creditCardInfo.getExpireData())
                .cardCvx(creditCardInfo.getSecureCode())
                .callback(new Callback() {
                    @Override
                    public void success(CardRegistration cardRegistration) {
                        LogUtils.print("aaa", "result：" + cardRegistration.toString());
                        // The registration data is passed as both message and data; the caller in
                        // cardPay reads the data argument.
                        if ("000000".equals(cardRegistration.getResultCode())) {
                            callback.onSuccess(
                                    cardRegistration.getRegistrationData(),
                                    cardRegistration.getRegistrationData()
                            );
                        } else {
                            mangopayError(cardRegistration.getResultCode());
                        }
                    }

                    @Override
                    public void failure(MangoException e) {
                        LogUtils.print("aaa", "error：" + e);
                        // A null exception is given the id "105203", which mangopayError maps
                        // through its startsWith branch.
                        String err = e == null ? "105203" : e.getId();
                        mangopayError(err);
                    }
                }).start();
    }

    /**
     * The bank-transfer path passes false, so only the listener is called; every other success
     * path also shows the toast.
     */
    private void paySuccess(boolean showToast) {
        if (showToast) {
            ToastManager.getInstance().showShort(R.string.str_pay_success);
        }
        if (mOnLoadListener != null) {
            mOnLoadListener.onSuccess(null, null);
        }
    }

    /**
     * The loading dialog: a BaseDialog with the XXDialog style and the framework's loading layout;
     * onInit does nothing.
     */
    private class LoadingDialog extends BaseDialog {

        public LoadingDialog(Context context) {
            super(context, R.style.XXDialog);
        }

        @Override
        public void onInit() {
        }

        @Override
        public int setDialogView() {
            return R.layout.fast_frame_def_dialog_loading;
        }
    }

    /**
     * Pairs a card brand code, its display name and icon with the card data the form and
     * confirmation read. Instances come only from the visa and master factories.
     */
    private static class CardPayInfo {

        /**
         * Starts as an empty card; the factories replace it with the server's card, which may be
         * null, and getCardInfo covers that case.
         */
        private CreditCardInfo cardInfo = new CreditCardInfo(); // 存在卡

        /**
         * "VISA" or "MASTER"; sent as the method in payment requests and compared by isVisa,
         * isMaster and the clear button.
         */
        public String payMethod;
        public String payMethodName;
        public int iconRes;

        private CardPayInfo(String payMethod, String payMethodName, int iconRes) {
            this.payMethod = payMethod;
            this.payMethodName = payMethodName;
            this.iconRes = iconRes;
        }

        /**
         * Wraps the last Visa card from the server with the Visa label and icon.
         */
        public static CardPayInfo visa(CreditCardInfo creditCardInfo) {
            CardPayInfo info = new CardPayInfo(
                    "VISA",
                    ViewUtils.getString(R.string.str_visa_card),
                    R.drawable.icon_pay_visa
            );
            info.cardInfo = creditCardInfo;
            return info;
        }

        /**
         * Wraps the last Master card from the server with the Master label and icon.
         */
        public static CardPayInfo master(CreditCardInfo creditCardInfo) {
            CardPayInfo info = new CardPayInfo(
                    "MASTER",
                    ViewUtils.getString(R.string.str_master_card),
                    R.drawable.icon_pay_master_card
            );
            info.cardInfo = creditCardInfo;
            return info;
        }

        public boolean isVisa() {
            return StringUtils.isEqual(payMethod, "VISA");
        }

        public boolean isMaster() {
            return StringUtils.isEqual(payMethod, "MASTER");
        }

        public CreditCardInfo getCardInfo() {
            // Stores and returns a new empty CreditCardInfo when cardInfo is null, so later
            // changes to it are kept.
            return cardInfo = OptionalHolder.of(cardInfo).orElse(new CreditCardInfo());
        }

        /**
         * Masks the number to its last four characters. Example: "123456789" gives "(****6789)"; a
         * number of four characters or fewer gives "(****)".
         */
        public String getCardNumberShow() {
            StringBuilder builder = new StringBuilder();
            builder.append("****");
            if (getCardInfo().getNumber().length() > 4) {
                builder.append(
                        getCardInfo().getNumber()
                                .substring(getCardInfo().getNumber().length() - 4)
                );
            }
            return String.format("(%s)", builder.toString());
        }
    }
}
