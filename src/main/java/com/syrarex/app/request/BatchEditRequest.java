/*
 * Holds the settings for editing several products at once, with nine item flags choosing which
 * sections go into the request. Callers fill values through the setters, turn sections on with
 * setItemEnables, may call checkSubmitData before sending, and add then writes only the enabled
 * sections whose values are set. Numeric fields start at -1 as an unset marker, and add skips a
 * section left at that marker.
 */
package com.syrarex.app.request;

import com.syrarex.app.R;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.pojo.ClassifyBean;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.syrarex.app.ui.fragment.addproduct.SelectFreight;
import com.fast.library.http.RequestParams;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class BatchEditRequest extends CommonRequest {
    private boolean isOpenDiscount = false;
    /**
     * Passed on every request whatever flags are on, unlike the other sections.
     */
    private String product_ids;

    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(int is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    /**
     * -1 means unset; setMinimalQuantity ignores values below 1, so a 0 or negative input keeps -1
     * and add then omits minimal_quantity.
     */
    private int minimalQuanity = -1;
    private int countPerPackage = -1;
    /**
     * The price and its type are used only when no freight template is chosen; freightId -1 means
     * no template, and add falls back to this pair.
     */
    private double priceShipping = -1;
    private int freightId = -1;
    private String priceShippingType;
    /**
     * Kept as a percentage string; add divides it by 100 before formatting, so "15" becomes 0.15.
     */
    private String promoteDiscount = "0";

    /**
     * 是否设置置顶
     */
    private int is_top = 0;
    private int is_on_sale = -1;

    public String getPromoteDiscount() {
        return promoteDiscount;
    }

    /**
     * Whether b is true or false, an empty discount is reset to "0", so add has a numeric string
     * to convert.
     */
    public void openDiscount(boolean b) {
        isOpenDiscount = b;
        if (StringUtils.isEmpty(promoteDiscount)) {
            promoteDiscount = "0";
        }
    }

    public void setPromoteTimeBegin(long promoteTimeBegin) {
        this.promoteTimeBegin = promoteTimeBegin;
    }

    public void setPromoteTimeEnd(long promoteTimeEnd) {
        this.promoteTimeEnd = promoteTimeEnd;
    }

    /**
     * Zero means no time chosen and gives an empty string; otherwise the millisecond timestamp is
     * shown as day-month-year hour:minute.
     */
    public String getPromoteTimeBegin() {
        if (promoteTimeBegin == 0L) {
            return "";
        }
        return DateUtils.formatDate(promoteTimeBegin, "dd-MM-yyyy HH:mm");
    }

    public String getPromoteTimeEnd() {
        if (promoteTimeEnd == 0L) {
            return "";
        }
        return DateUtils.formatDate(promoteTimeEnd, "dd-MM-yyyy HH:mm");
    }

    /**
     * Held in milliseconds; add divides by 1000 to send seconds, so 90000 becomes 90.
     */
    private long promoteTimeBegin;
    private long promoteTimeEnd;

    private SelectFreight mSelectFreight;
    private ArrayList<ClassifyBean> mClassifyPlatform;
    private ArrayList<SystemCountryBean> mSystemCountryBeans;
    private ArrayList<ShopCategoryBean.Rows> mClassifyShop;

    public void setPromoteDiscount(String promoteDiscount) {
        this.promoteDiscount = promoteDiscount;
    }

    public long getPromoteTimeBeginUnix() {
        return promoteTimeBegin;
    }


    public boolean hasDiscount() {
        return isOpenDiscount;
    }


    public SelectFreight getSelectFreight() {
        return mSelectFreight;
    }

    public void setSelectFreight(SelectFreight selectFreight) {
        // A template sends only its id; otherwise the id is reset to -1 and the type and price
        // come from the selection. If the selection is neither every nor regardless, the earlier
        // type string is kept. A null selection throws a NullPointerException.
        mSelectFreight = selectFreight;
        if (mSelectFreight.isTemplate()) {
            freightId = selectFreight.getFreightId();
        } else {
            freightId = -1;
            if (mSelectFreight.isEvery()) {
                priceShippingType = "TYPE_EVERY";
            } else if (mSelectFreight.isRegardless()) {
                priceShippingType = "TYPE_ONCE";
            }
            priceShipping = NumberUtils.toDouble(mSelectFreight.getFreightPrice());
        }
    }

    public ArrayList<ClassifyBean> getClassifyPlatform() {
        return mClassifyPlatform;
    }

    public void setClassifyPlatform(ArrayList<ClassifyBean> classifyPlatform) {
        mClassifyPlatform = classifyPlatform;
    }

    public ArrayList<SystemCountryBean> getSystemCountryBeans() {
        return mSystemCountryBeans;
    }

    public void setSystemCountryBeans(ArrayList<SystemCountryBean> systemCountryBeans) {
        mSystemCountryBeans = systemCountryBeans;
    }

    public int getMinimalQuanity() {
        return minimalQuanity;
    }

    public void setMinimalQuantity(int minimalQuanity) {
        if (minimalQuanity >= 1) {
            this.minimalQuanity = minimalQuanity;
        }
    }

    public void setCountPerPackage(int countPerPackage) {
        this.countPerPackage = countPerPackage;
    }

    public int getCountPerPackage() {
        return countPerPackage;
    }

    public ArrayList<ShopCategoryBean.Rows> getClassifyShop() {
        return mClassifyShop;
    }


    public void setClassifyShop(ArrayList<ShopCategoryBean.Rows> classifyShop) {
        mClassifyShop = classifyShop;
    }

    public String getClassifyShopStr() {
        // Joins the shop category names for display, while add joins their keys for the request.
        return XUtils.joinDot(mClassifyShop, new XUtils.IJoinDot<ShopCategoryBean.Rows>() {
            @Override
            public String convert(ShopCategoryBean.Rows data) {
                return data.getName();
            }
        });
    }

    /**
     * One flag per section, in the order add checks them: platform category, shop categories,
     * freight, delivery country, minimal quantity, count per package, discount, top, on sale.
     */
    private boolean item1 = false;
    private boolean item2 = false;
    private boolean item3 = false;
    private boolean item4 = false;
    private boolean item5 = false;
    private boolean item6 = false;
    private boolean item7 = false;
    private boolean item8 = false;
    private boolean item9 = false;

    @Override
    public void add(RequestParams params) {

        addParams("product_ids", product_ids);
        // Only the first platform category in the list is sent.
        if (item1 && mClassifyPlatform != null && !mClassifyPlatform.isEmpty()) {
            params.addParam("category_id", mClassifyPlatform.get(0).key);
        }
        if (item2 && mClassifyShop != null && !mClassifyShop.isEmpty()) {
            params.addParam("category_ids_shop", XUtils.joinDot(mClassifyShop, new XUtils.IJoinDot<ShopCategoryBean.Rows>() {
                @Override
                public String convert(ShopCategoryBean.Rows data) {
                    return data.getKey();
                }
            }));
        }
        if (item3) {
            // A template id takes priority over a fixed price; if both are still -1, no shipping
            // field is sent even with the flag on.
            if (freightId != -1) {
                params.addParam("freight_id", freightId);
            } else if (priceShipping != -1) {
                params.addParam("price_shipping", priceShipping);
                params.addParam("price_shipping_type", priceShippingType);
            }
        }
        if (item4 && mSystemCountryBeans != null && !mSystemCountryBeans.isEmpty()) {
            params.addParam("delivery_country_id", mSystemCountryBeans.get(0).id);
        }

        if (item5 && minimalQuanity != -1) {
            params.addParam("minimal_quantity", minimalQuanity);
        }
        if (item6 && countPerPackage != -1) {
            params.addParam("count_per_package", countPerPackage);
        }

        if (item7) {
            if (isOpenDiscount) {
                // An enabled discount sends the rate and both times in seconds; a disabled one
                // sends an explicit "0" instead of omitting the field.
                params.addParam("promote_discount", NumberUtils.formatNumber(NumberUtils.toDouble(promoteDiscount) / 100));
                addParams("promote_time_begin", String.valueOf(promoteTimeBegin / 1000));
                addParams("promote_time_end", String.valueOf(promoteTimeEnd / 1000));
            } else {
                addParams("promote_discount", "0");
            }
        }
        if (item8) {
            addIntParams("is_top", is_top);
        }
        if (item9) {
            addIntParams("is_on_sale", is_on_sale);
        }
    }


    /**
     * Must be called before add or getItemsCount, since all flags start false and add would then
     * send only product_ids.
     */
    public void setItemEnables(boolean item1, boolean item2, boolean item3, boolean item4, boolean item5, boolean item6, boolean item7, boolean item8, boolean item9) {
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.item6 = item6;
        this.item7 = item7;
        this.item8 = item8;
        this.item9 = item9;
    }

    /**
     * Only an enabled discount is checked: both times must be set and must differ at minute
     * precision, because the comparison uses the formatted strings. Two times 30 seconds apart in
     * the same minute fail. The first error shows a toast and returns false.
     */
    public boolean checkSubmitData() {
        if (item7) {
            if (isOpenDiscount) {
                if (promoteTimeEnd == 0L || promoteTimeBegin == 0L) {
                    ToastManager.getInstance().showShort(R.string.str_submit_add_product_discount_time_error1);
                    return false;
                }
                if (StringUtils.isEquals(getPromoteTimeBegin(), getPromoteTimeEnd())) {
                    ToastManager.getInstance().showShort(R.string.str_submit_add_product_discount_time_error2);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gives the number of enabled sections, from 0 to 9.
     */
    public int getItemsCount() {
        int count = 0;
        if (item1) {
            count++;
        }
        if (item2) {
            count++;
        }
        if (item3) {
            count++;
        }
        if (item4) {
            count++;
        }
        if (item5) {
            count++;
        }
        if (item6) {
            count++;
        }
        if (item7) {
            count++;
        }
        if (item8) {
            count++;
        }
        if (item9) {
            count++;
        }
        return count;
    }
}
