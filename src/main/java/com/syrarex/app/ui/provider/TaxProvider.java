/*
 * Binds one saved address as a tax entry, showing the name and the company, tax, area, street,
 * country, phone and telephone lines. Each line after the name is built from a format string.
 */
package com.syrarex.app.ui.provider;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.bean.user.UserAddressBean2;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

public class TaxProvider extends BaseMultiAdapter<UserAddressBean2> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_tax;
    }

    @Override
    protected void convert(MultiViewHolder helper, UserAddressBean2 item, int position) {
        // Everything shown comes from the wrapped UserAddressBean rather than the wrapper itself.
        UserAddressBean bean = item.getUserAddressBean() ;
        SwipeMenuLayout rl = (SwipeMenuLayout) helper.findView(R.id.swipe_layout);

        // First and last name are joined by a space; a null part is printed as the text null by
        // Java string concatenation.
        helper.setText(R.id.tv_name, bean.getFirstName()+" "+bean.getLastName());
        // Company and tax lines are forced visible on every bind, so a layout that hides them by
        // default still shows them here.
        helper.showView( R.id.tv_company);
        helper.showView( R.id.tv_tax);
        helper.setText(R.id.tv_company, ViewUtils.getString(R.string.str_format_address_company, new Object[]{bean.getCompanyName()}));
        helper.setText(R.id.tv_tax, ViewUtils.getString(R.string.str_format_address_tax, new Object[]{bean.getEuDutyParagraph()}));
        helper.setText(R.id.tv_diqu, ViewUtils.getString(R.string.str_format_address_area, new Object[]{bean.getArea()}));
        helper.setText(R.id.tv_address, ViewUtils.getString(R.string.str_format_address_info, new Object[]{bean.getExtraAddress()}));
        helper.setText(R.id.tv_county, ViewUtils.getString(R.string.str_format_county_info, new Object[]{bean.getCountryName()}));
        helper.setText(R.id.tv_phone, ViewUtils.getString(R.string.str_format_address_phone, new Object[]{bean.getMobilePhone()}));
        helper.setText(R.id.tv_tel, ViewUtils.getString(R.string.str_format_address_tel, new Object[]{bean.getTelephone()}));

        // Swiping is turned off so the swipe menu in the layout cannot be opened from this list.
        rl.setSwipeEnable(false);
    }
}
