/*
 * Shows the network-error state page for LoadSir on the compact load_sir_simple_error layout. Each
 * showCallBack overload first attaches a Transport that fills tv_error_state, then makes the
 * LoadService display this callback, so the message is chosen at call time.
 */
package com.syrarex.app.ui.loadsir;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.view.ViewUtils;
import com.fast.library.utils.StringUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.callback.Callback;

public class SimpleNetErrorCallback extends Callback {


    @Override
    protected int onCreateView() {
        return R.layout.load_sir_simple_error;
    }

    public static void showCallBack(LoadService loadService) {
        loadService.setCallBack(SimpleNetErrorCallback.class, getTransport(null));
        loadService.showCallback(SimpleNetErrorCallback.class);
    }

    /**
     * msg may be null or empty; either case shows the default text instead.
     */
    public static void showCallBack(LoadService loadService, final String msg) {
        loadService.setCallBack(SimpleNetErrorCallback.class, getTransport(msg));
        loadService.showCallback(SimpleNetErrorCallback.class);
    }

    /**
     * The returned transport captures msg; when it is applied, a non-empty msg is written
     * verbatim, otherwise str_load_config_error is shown.
     */
    public static Transport getTransport(final String msg) {
        return new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView textView = view.findViewById(R.id.tv_error_state);
                if (StringUtils.isNotEmpty(msg)) {
                    ViewUtils.setText(textView, msg);
                } else {
                    ViewUtils.setText(textView, R.string.str_load_config_error);
                }
            }
        };
    }
}
