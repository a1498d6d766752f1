/*
 * Confirm and cancel callbacks, each given the BaseNiceDialog that raised it.
 */
package com.fast.frame.contract;

import com.fast.frame.dialog.BaseNiceDialog;

public interface DialogClickListener {

    void onConfirm(BaseNiceDialog dialog);
    void onCancel(BaseNiceDialog dialog);
}
