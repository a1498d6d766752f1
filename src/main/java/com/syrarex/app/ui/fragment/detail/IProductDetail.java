/*
 * Declares what a product detail host supplies: adding a chosen specification and quantity to the
 * cart or buying at once, plus the current cart request and product detail.
 */
package com.syrarex.app.ui.fragment.detail;

import com.syrarex.app.bean.shop.ProductBuyerDetail;
import com.syrarex.app.request.AddCarRequest;

public interface IProductDetail {

    void productDetailAddToCar(ProductBuyerDetail.SpecificBean specificBean, int num, int position);

    void productDetailImmediatelyBuy(ProductBuyerDetail.SpecificBean specificBean, int num, int position);

    AddCarRequest getAddCarRequest();

    ProductBuyerDetail getProductDetail();
}
