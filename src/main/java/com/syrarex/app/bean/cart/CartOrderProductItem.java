package com.syrarex.app.bean.cart;

import com.fast.library.Adapter.multi.MultiItem;
import com.google.gson.annotations.SerializedName;

/**
 * One product line of a cart, a prepared order or an order. shopId is set from the row's shop
 * when the cart is loaded; orderId and the order state text and color are set by the order lists
 * before the line is shown (they are not read from the server).
 */
public class CartOrderProductItem implements MultiItem {
    @SerializedName("item_id")
    private int itemId;
    @SerializedName("shop_id")
    private int shopId;
    @SerializedName("product_id")
    private int productId;
    @SerializedName("specific_id")
    private String specificId;
    @SerializedName("specific_name")
    private String specificName;
    private String title;
    @SerializedName("image_url")
    private String imageUrl;
    private int quantity;
    @SerializedName("unit_price_text")
    private String unitPriceText;
    @SerializedName("total_price_text")
    private String totalPriceText;
    /**
     * false for a cart line that can no longer be bought.
     */
    @SerializedName("is_active")
    private boolean isActive;

    private transient int orderId;
    private transient String orderStateText;
    private transient int orderStateTextColor;

    public int getItemId() {
        return itemId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getProductId() {
        return productId;
    }

    public String getSpecificId() {
        return specificId;
    }

    public String getSpecificName() {
        return specificName;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnitPriceText() {
        return unitPriceText;
    }

    public String getTotalPriceText() {
        return totalPriceText;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public CartOrderProductItem setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getOrderStateText() {
        return orderStateText;
    }

    public CartOrderProductItem setOrderStateText(String orderStateText) {
        this.orderStateText = orderStateText;
        return this;
    }

    /**
     * A color resource id; 0 means none was given.
     */
    public int getOrderStateTextColor() {
        return orderStateTextColor;
    }

    public CartOrderProductItem setOrderStateTextColor(int orderStateTextColor) {
        this.orderStateTextColor = orderStateTextColor;
        return this;
    }
}
