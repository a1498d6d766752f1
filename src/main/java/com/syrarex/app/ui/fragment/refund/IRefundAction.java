/*
 * Calls a refund detail strategy makes back into its screen: reload, order identity and showing
 * one option button.
 */
package com.syrarex.app.ui.fragment.refund;

import android.view.View;

import com.fast.library.view.RoundButton;

public interface IRefundAction {

    void refreshUI();

    String orderNumber();

    int orderId();

    void setOptionButton(RoundButton button, int resID, View.OnClickListener listener);



}
