/*
 * Shows the loading state page for LoadSir: it inflates load_sir_loading and tints the layout's
 * progress bar with the app colour each time that view is created.
 */
package com.syrarex.app.ui.loadsir;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.syrarex.app.R;
import com.fast.library.utils.ViewUtils;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.load_sir_loading;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The layout must hold a ProgressBar with the cpv_loading id for the tint to apply.
        ProgressBar progressBar = view.findViewById(R.id.cpv_loading);
        ViewUtils.setProgressTint(progressBar, R.color.app);
    }
}
