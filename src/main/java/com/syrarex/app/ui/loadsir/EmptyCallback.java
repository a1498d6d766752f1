/*
 * Shows the empty-list state page for LoadSir. It reuses the HTTP error layout and, once that
 * layout is inflated, replaces its state text with str_empty_list.
 */
package com.syrarex.app.ui.loadsir;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.view.ViewUtils;
import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.load_sir_http_error;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // NetErrorCallback uses this same layout and id, so only the text set here tells the empty
        // state from the error state.
        TextView textView = view.findViewById(R.id.tv_error_state);
        ViewUtils.setText(textView, R.string.str_empty_list);
    }
}
