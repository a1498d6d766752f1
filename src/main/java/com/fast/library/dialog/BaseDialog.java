package com.fast.library.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog whose content is the layout from setDialogView; onInit runs right after it is set, in
 * the constructor.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        setContentView(setDialogView());
        onInit();
    }

    /**
     * 对话框的布局资源id
     */
    public abstract int setDialogView();

    /**
     * 布局设置后初始化
     */
    public abstract void onInit();
}
