/*
 * Parameterless callback that NiceDialog runs when it is dismissed.
 */
package com.fast.frame.contract;

public interface DismissListener {
    void onDismiss();
}
