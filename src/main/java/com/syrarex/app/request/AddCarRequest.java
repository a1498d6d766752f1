/*
 * Collects the fields for adding one product to the cart and writes them into the request when add
 * runs. A field is sent only when it differs from its unset value, so a zero product id, a zero
 * quantity and a missing specification are left out.
 */
package com.syrarex.app.request;

import com.syrarex.app.bean.shop.ProductBuyerDetail;
import com.fast.library.http.RequestParams;

public class AddCarRequest extends CommonRequest {
    private ProductBuyerDetail.SpecificBean selectSpecific;
    private int specificIndex = 0;
    /**
     * Starts at 1, so a request built from just a product id still sends a quantity of 1.
     */
    private int quantity = 1;
    private int productId;

    public AddCarRequest(int productId) {
        this.productId = productId;
    }

    public void setSelectSpecific(ProductBuyerDetail.SpecificBean selectSpecific) {
        this.selectSpecific = selectSpecific;
    }

    public ProductBuyerDetail.SpecificBean getSelectSpecific() {
        return selectSpecific;
    }


    public void setSpecificIndex(int specificIndex) {
        this.specificIndex = specificIndex;
    }

    public int getSpecificIndex() {
        return specificIndex;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }


    @Override
    public void add(RequestParams params) {
        if (productId != 0) {
            params.addParam("product_id", productId);
        }
        if (selectSpecific != null) {
            addParams("specific_id", selectSpecific.getSpecificId());
        }
        if (quantity != 0) {
            params.addParam("quantity", quantity);
        }
    }
}
