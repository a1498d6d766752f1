/*
 * Renders the chosen delivery address in an order form, or a prompt to pick one. An address id of
 * 0 marks a row with no address: only tv_select_address shows and the address block is made
 * invisible. Any other id fills name, company, tax, area, address, phone and tel through format
 * string resources.
 */
package com.syrarex.app.ui.fragment.order.item;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserAddressBean;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;

public class OrderSelectAddressProvider extends BaseMultiAdapter<UserAddressBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_select_address;
    }

    @Override
    protected void convert(MultiViewHolder holder, UserAddressBean item, int position) {
        LinearLayout addressInfo = (LinearLayout) holder.findView(R.id.ll_address_info);
        TextView selectAddress = (TextView) holder.findView(R.id.tv_select_address);
        if (item.getAddressId() == 0) {
            com.fast.library.view.ViewUtils.visible(selectAddress);
            com.fast.library.view.ViewUtils.invisible(addressInfo);
        } else {
            com.fast.library.view.ViewUtils.visible(addressInfo);
            com.fast.library.view.ViewUtils.gone(selectAddress);
            // First and last name are joined by a single space.
            holder.setText(R.id.tv_name, item.getFirstName() + " " + item.getLastName());
            holder.setText(R.id.tv_company, ViewUtils.getString(R.string.str_format_address_company, item.getCompanyName()));
            holder.setText(R.id.tv_tax, ViewUtils.getString(R.string.str_format_address_tax, item.getEuDutyParagraph()));
            holder.setText(R.id.tv_diqu, ViewUtils.getString(R.string.str_format_address_area, item.getArea()));
            holder.setText(R.id.tv_address, ViewUtils.getString(R.string.str_format_address_info, item.getExtraAddress()));
            holder.setText(R.id.tv_phone, ViewUtils.getString(R.string.str_format_address_phone, item.getMobilePhone()));
            holder.setText(R.id.tv_tel, ViewUtils.getString(R.string.str_format_address_tel, item.getTelephone()));
        }
    }

    public static UserAddressBean wrap(UserAddressBean bean) {
        // A null bean, or one whose id is zero or negative, is replaced by a new UserAddressBean,
        // so convert never receives null.
        return bean == null || bean.getAddressId() <= 0 ? new UserAddressBean() : bean;
    }
}
