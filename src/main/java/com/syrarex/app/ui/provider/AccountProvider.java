/*
 * Binds UserAccountBean rows showing name, IBAN and BIC, with a swipe-out delete action and an
 * edit icon. Tapping a row either returns the account to the caller or opens the edit screen,
 * depending on the fragment's "Select" argument. Deletion is only confirmed here: after the user
 * confirms in a dialog, the row goes to the callback's onSuccess with an empty message, and the
 * caller does the actual removal.
 */
package com.syrarex.app.ui.provider;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserAccountBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.FragmentFrame;
import com.fast.frame.activity.IntentBuilder;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.lang.ref.WeakReference;

public class AccountProvider extends BaseMultiAdapter<UserAccountBean> {
    /**
     * Child fragment manager of the owning fragment, used to host the confirm dialog.
     */
    private FragmentManager manager;
    private ResponseCallback<UserAccountBean> listener;
    /**
     * Weak reference: once the activity is gone, taps on the edit icon are ignored.
     */
    private WeakReference<FragmentActivity> mActivity;

    public AccountProvider(final FragmentFrame frame, ResponseCallback<UserAccountBean> listener) {
        this.manager = frame.getChildFragmentManager();
        this.listener = listener;
        mActivity = new WeakReference<>(frame.getActivity());
        setOnItemClickListener(new OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                // Only a "Select" argument set to true picks the account; a false value or a
                // missing key both open the edit screen.
                if (frame.getArguments() != null && frame.getArguments().containsKey("Select")) {
                    // 判断是选择账户还是管理账户
                    if (frame.getArguments().getBoolean("Select", false)) {
                        // The clicked MultiItem is cast, so every row must be a UserAccountBean.
                        UserAccountBean bean = (UserAccountBean) (item);
                        // Passes the bean back under the "Item" key through finishSuccess.
                        IntentBuilder.with(frame.getActivity())
                                .putExtra("Item", bean)
                                .finishSuccess();
                    } else {
                        // Skipped when the fragment is no longer attached to an activity.
                        if (frame.getActivity() != null) {
                            UserAccountBean bean = (UserAccountBean) (item);
                            Router.startEditAccount(frame.getActivity(), bean);
                        }
                    }
                } else {
                    if (frame.getActivity() != null) {
                        UserAccountBean bean = (UserAccountBean) (item);
                        Router.startEditAccount(frame.getActivity(), bean);
                    }
                }
            }
        });


    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_account_manager;
    }

    @Override
    protected void convert(final MultiViewHolder holder, final UserAccountBean item, int position) {
        final SwipeMenuLayout layout = holder.findView(R.id.swipe_layout);
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_iban, ViewUtils.getString(R.string.str_format_iban, item.getIban()));
        holder.setText(R.id.tv_bic, ViewUtils.getString(R.string.str_format_bic, item.getBic()));
        // Swipe is re-enabled on every bind because rows are recycled.
        layout.setSwipeEnable(true);
        TextView textView = holder.findView(R.id.tv_del);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap; item and layout are the ones captured at bind
                // time.
                DialogCenter.IosBuilder.create(manager)
                        .message(R.string.confirm_delete_data)
                        .left(R.string.str_cancel, new DialogCenter.IosBuilder.OnClickListener() {
                            @Override
                            public void onClick(BaseNiceDialog dialog, int which) {
                                dialog.dismiss();
                                // Closing the menu on cancel returns the row to its normal state.
                                layout.smoothCloseMenu();
                            }
                        })
                        .rightTextColor(ViewUtils.getColor(R.color.c_02bb00))
                        .right(R.string.str_confirm, new DialogCenter.IosBuilder.OnClickListener() {
                            @Override
                            public void onClick(BaseNiceDialog dialog, int which) {
                                dialog.dismiss();
                                // The menu is closed before the caller is told; the empty string
                                // is passed as the message argument.
                                layout.smoothCloseMenu();
                                if (listener != null) {
                                    listener.onSuccess("", item);
                                }
                            }
                        })
                        .show();
            }
        });
        // The edit icon opens the same edit screen as a plain row tap, whatever the "Select"
        // argument says.
        holder.setOnClickListener3(R.id.icon_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && mActivity.get() != null) {
                    UserAccountBean accountBean = (UserAccountBean) item;
                    Router.startEditAccount(mActivity.get(), accountBean);
                }
            }
        });

    }
}
