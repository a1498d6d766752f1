/*
 * Gson-mapped result of a cart calculation: the item quantity plus total price and total weight
 * already formatted as text, exposed through read-only getters.
 */
package com.syrarex.app.pojo;

import com.google.gson.annotations.SerializedName;

public class CalculateShopCar {

    /**
     * Has no annotation, so it maps the JSON key "quantity" and defaults to 0.
     */
    private int quantity;

    @SerializedName("total_price_text")
    private String totalPriceText;

    @SerializedName("total_weight_text")
    private String totalWeightText;

    public int getQuantity() {
        return quantity;
    }

    public String getTotalPriceText() {
        return totalPriceText;
    }

    public String getTotalWeightText() {
        return totalWeightText;
    }
}
