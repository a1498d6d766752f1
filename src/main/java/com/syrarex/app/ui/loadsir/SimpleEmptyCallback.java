/*
 * Shows the empty-list state page for LoadSir using the compact load_sir_simple_error layout;
 * after inflation it sets the tv_error_state text to str_empty_list.
 */
package com.syrarex.app.ui.loadsir;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.view.ViewUtils;
import com.kingja.loadsir.callback.Callback;

public class SimpleEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_sir_simple_error;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // SimpleNetErrorCallback uses the same id, so only this text separates the empty state
        // from the error state.
        TextView textView = view.findViewById(R.id.tv_error_state);
        ViewUtils.setText(textView, R.string.str_empty_list);
    }
}
