/*
 * Renders a DescItem as a single LoadingButton row labelled from the item's text resource, and
 * passes clicks on that button to the listener given at construction.
 */
package com.syrarex.app.ui.provider;

import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.view.LoadingButton;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;

public class BottomBtnProvider extends BaseMultiAdapter<DescItem> {

    /**
     * One listener for every row this provider binds. It may be null, in which case the button
     * still renders but a click does nothing.
     */
    private View.OnClickListener mListener;

    public BottomBtnProvider(View.OnClickListener clickListener) {
        mListener = clickListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_edit_button;
    }

    @Override
    protected void convert(MultiViewHolder holder, DescItem item, int position) {
        LoadingButton btnOk = (LoadingButton) holder.findView(R.id.btn_ok);
        btnOk.setText(ViewUtils.getString(item.text));
        // A new wrapper is attached on each bind and checks the field at click time, so the button
        // is never wired directly to a null listener.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }
}
