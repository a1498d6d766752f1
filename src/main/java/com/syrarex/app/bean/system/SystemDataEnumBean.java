/*
 * Groups the enumerations carried in the system config: countries, finance change types, buyer and
 * seller order statuses, recommended covers and shipping companies. Each getter substitutes an
 * empty list or a new empty bean for a missing field, so callers such as the country and filter
 * helpers can chain calls without null checks.
 */
package com.syrarex.app.bean.system;

import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SystemDataEnumBean {
    private List<SystemCountryBean> country;

    @SerializedName("finance_change_type")
    private FinanceChangeTypeBean financeChangeType;

    @SerializedName("buyer_order_status")
    private BuyerOrderStatusBean buyerOrderStatus;

    @SerializedName("saler_order_status")
    private SalerOrderStatusBean salerOrderStatus;

    @SerializedName("shop_recommend_cover")
    private List<ShopRecommendCoverBean> shopRecommendCover;
    @SerializedName("shipping_company")
    private List<ShippingCompanyBean> shippingCompany;
    /**
     * The fallback is built anew on every call, so anything added to it is lost. Only a parsed
     * list is shared between calls.
     */
    public List<SystemCountryBean> getCountry() {
        return OptionalHolder.of(country).orElse(new ArrayList<>(0));
    }

    /**
     * A fallback FinanceChangeTypeBean has all fields null, which getFinanceChangelist treats as
     * having no entries.
     */
    public FinanceChangeTypeBean getFinanceChangeType() {
        return OptionalHolder.of(financeChangeType).orElse(new FinanceChangeTypeBean());
    }

    public BuyerOrderStatusBean getBuyerOrderStatus() {
        return OptionalHolder.of(buyerOrderStatus).orElse(new BuyerOrderStatusBean());
    }

    public SalerOrderStatusBean getSalerOrderStatus() {
        return OptionalHolder.of(salerOrderStatus).orElse(new SalerOrderStatusBean());
    }

    public List<ShopRecommendCoverBean> getShopRecommendCover() {
        return OptionalHolder.of(shopRecommendCover).orElse(new ArrayList<>(0));
    }

    public List<ShippingCompanyBean> getShippingCompany() {
        return OptionalHolder.of(shippingCompany).orElse(new ArrayList<>(0));
    }
}
