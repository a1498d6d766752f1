/*
 * Counts of unread messages and of products in the cart, mapped by Gson into public fields that
 * stay 0 when a key is missing.
 */
package com.syrarex.app.pojo;

import com.google.gson.annotations.SerializedName;

public class MessageCountBean {
    @SerializedName("unread_message")
    public int unreadMessage;

    @SerializedName("cart_product_quantity")
    public int cartProductQuantity;
}
