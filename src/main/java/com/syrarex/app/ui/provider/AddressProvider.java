/*
 * Binds UserAddressBean rows in item_address_manager with name, area, street, country and phone
 * lines, plus a swipe-out delete action and an edit icon. Three chainable flags change the rows:
 * whether swipe delete is allowed, whether the edit icon shows, and whether company and tax lines
 * appear. Confirming a delete only passes the row to the callback's onSuccess; the caller removes
 * it.
 */
package com.syrarex.app.ui.provider;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.FragmentFrame;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

public class AddressProvider extends BaseMultiAdapter<UserAddressBean> {
    private FragmentManager manager;
    private ResponseCallback<UserAddressBean> mDelListener;
    /**
     * Strong reference to the hosting activity, used by the edit icon.
     */
    private Activity mActivity;
    /**
     * The flags are read in convert, so a change shows on the next bind of each row.
     */
    private boolean disableDel = false;
    private boolean hideIcon = false;
    private boolean showCompanyAndTax = false;

    public AddressProvider(FragmentFrame frame, ResponseCallback<UserAddressBean> listener) {
        this.manager = frame.getChildFragmentManager();
        this.mDelListener = listener;
        this.mActivity = frame.activity();
    }


    /**
     * Each setter returns this so calls can be chained after construction.
     */
    public AddressProvider setDisableDel(boolean disableDel) {
        this.disableDel = disableDel;
        return this;
    }

    public AddressProvider hideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
        return this;
    }

    public AddressProvider setShowCompanyAndTax(boolean showCompanyAndTax) {
        this.showCompanyAndTax = showCompanyAndTax;
        return this;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_address_manager;
    }

    @Override
    protected void convert(final MultiViewHolder holder, final UserAddressBean item, int position) {
        final SwipeMenuLayout layout = holder.findView(R.id.swipe_layout);
        // Joined with one space, e.g. "Ana" and "Lee" give "Ana Lee"; a null part appears as
        // "null".
        holder.setText(R.id.tv_name, item.getFirstName() + " " + item.getLastName());
        // Both branches set both views, so recycled rows never keep a stale company or tax line.
        if (showCompanyAndTax) {
            holder.showView(R.id.tv_company);
            holder.showView(R.id.tv_tax);
            holder.setText(R.id.tv_company, ViewUtils.getString(R.string.str_format_address_company, item.getCompanyName()));
            holder.setText(R.id.tv_tax, ViewUtils.getString(R.string.str_format_address_tax, item.getEuDutyParagraph()));
        } else {
            holder.hideView(R.id.tv_company);
            holder.hideView(R.id.tv_tax);
        }
        holder.setText(R.id.tv_diqu, ViewUtils.getString(R.string.str_format_address_area, item.getArea()));
        holder.setText(R.id.tv_address, ViewUtils.getString(R.string.str_format_address_info, item.getExtraAddress()));
        holder.setText(R.id.tv_county, ViewUtils.getString(R.string.str_format_county_info, item.getCountryName()));
        holder.setText(R.id.tv_phone, ViewUtils.getString(R.string.str_format_address_phone, item.getMobilePhone()));
        holder.setText(R.id.tv_tel, ViewUtils.getString(R.string.str_format_address_tel, item.getTelephone()));
        TextView textView = holder.findView(R.id.tv_del);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new confirm dialog is built on each tap, hosted by the child fragment manager.
                DialogCenter.IosBuilder.create(manager)
                        .message(R.string.confirm_delete_data)
                        .left(R.string.str_cancel, new DialogCenter.IosBuilder.OnClickListener() {
                            @Override
                            public void onClick(BaseNiceDialog dialog, int which) {
                                dialog.dismiss();
                                layout.smoothCloseMenu();
                            }
                        })
                        .rightTextColor(ViewUtils.getColor(R.color.c_02bb00))
                        .right(R.string.str_confirm, new DialogCenter.IosBuilder.OnClickListener() {
                            @Override
                            public void onClick(BaseNiceDialog dialog, int which) {
                                dialog.dismiss();
                                // Confirm closes the menu before notifying the delete callback
                                // with an empty message.
                                layout.smoothCloseMenu();
                                if (mDelListener != null) {
                                    mDelListener.onSuccess("", item);
                                }
                            }
                        })
                        .show();
            }
        });
        holder.setOnClickListener3(R.id.iv_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen for the address bound to this row.
                Router.startEditAddress(mActivity, item);

            }
        });
        // Hidden or shown on every bind so recycling cannot carry the state across rows.
        if (hideIcon) {
            holder.hideView(R.id.iv_icon);
        } else {
            holder.showView(R.id.iv_icon);
        }
        // With disableDel set, the row cannot be swiped open, which keeps the delete button out of
        // reach.
        layout.setSwipeEnable(!disableDel);
    }
}
