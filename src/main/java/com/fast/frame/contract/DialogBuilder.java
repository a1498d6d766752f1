/*
 * Fluent contract for configuring and showing a dialog: a tag, a support FragmentManager, the
 * setOutCancel flag and a dismiss callback; show ends the chain.
 */
package com.fast.frame.contract;

import android.support.v4.app.FragmentManager;

public interface DialogBuilder {

    DialogBuilder setTag(String tag);

    DialogBuilder setFragmentManager(FragmentManager manager);

    void show();

    DialogBuilder setOutCancel(boolean outCancel);

    void setOnDismissListener(DismissListener dialogDismissLis);
}
