/*
 * Binds a push-setting row, a label from a string resource and a switch, and forwards each user
 * toggle, with the item's id and the new state, to the listener given at construction.
 */
package com.syrarex.app.ui.provider;

import ch.ielse.view.SwitchView;

import com.syrarex.app.R;
import com.syrarex.app.ui.item.PushItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;

public class PushProvider extends BaseMultiAdapter<PushItem> {
    /**
     * May be null, in which case toggles change the switch but are reported to no one.
     */
    private OnSwitchStateChangedListener mListener;

    public PushProvider(OnSwitchStateChangedListener onSwitchStateChangedListener) {
        this.mListener = onSwitchStateChangedListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_push_setting;
    }

    @Override
    protected void convert(MultiViewHolder helper, final PushItem item, int position) {
        // text is a string resource id; any value of 0 or below hides the label instead of setting
        // it.
        if (item.text > 0) {
            helper.setText(R.id.tv_name, item.text).showView(R.id.tv_name);
        } else {
            helper.hideView(R.id.tv_name);
        }

        SwitchView switch_open = (SwitchView) helper.findView(R.id.switch_open);
        // The switch state is set from the item before a new listener is attached. The listener is
        // replaced on every bind, so a recycled switch reports the id of the item it now shows.
        switch_open.setOpened(item.isOpen());
        switch_open.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                if (mListener != null) {
                    mListener.switchState(item.id, view, true);
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                if (mListener != null) {
                    mListener.switchState(item.id, view, false);
                }
            }
        });
    }

    /**
     * 开关状态监听
     */
    public interface OnSwitchStateChangedListener {
        /**
         * The view is passed so the receiver can change the switch back if, for example, the
         * change fails.
         */
        void switchState(int id, SwitchView view, boolean isOpen);
    }
}
