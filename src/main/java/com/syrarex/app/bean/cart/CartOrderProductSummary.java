/*
 * Holds the money and count figures of one cart or order, filled by Gson from snake_case JSON keys
 * and moved between Android components as a Parcelable. Each of the twelve amounts exists twice,
 * once as a double and once as a separate display text field, and nothing in the class keeps the
 * two in step. The Parcel constructor and writeToParcel walk the fields in one fixed sequence: the
 * int, then five strings, then twelve doubles, then twelve strings. Because of that, the two
 * methods must change together. Getters and setters otherwise pass values through unchanged,
 * except the adjusted-price text getter, which falls back to an empty string when its field is
 * null.
 */
package com.syrarex.app.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

public class CartOrderProductSummary implements Parcelable {
    @SerializedName("total_kind")
    private int totalKind;
    /**
     * Kept as a String even though totalKind is an int, so it is parceled with writeString and can
     * be null, unlike totalKind.
     */
    @SerializedName("total_quantity")
    private String totalQuantity;

    @SerializedName("order_tax_info_text")
    private String orderTaxInfoText;
    @SerializedName("order_tax_info_tips")
    private String orderTaxInfoTips;
    @SerializedName("payment_method_name")
    private String paymentMethodName;
    /**
     * The service charge percentage arrives only as text; channelServicePrice below is an amount,
     * not a percent.
     */
    @SerializedName("channel_service_charge_percent_text")
    private String channelServiceChargePercentText;
    /**
     * The twelve doubles from here down to adjustedPrice are parceled as one contiguous block, in
     * this declaration order.
     */
    @SerializedName("product_price")
    private double productPrice;
    @SerializedName("customs_fees_price")
    private double customsFeesPrice;
    @SerializedName("shipping_price")
    private double shippingPrice;
    @SerializedName("order_tax_price")
    private double orderTaxPrice;
    @SerializedName("order_price")
    private double orderPrice;
    @SerializedName("before_tax_price")
    private double beforeTaxPrice;
    @SerializedName("need_pay_price")
    private double needPayPrice;
    @SerializedName("real_payed_price")
    private double realPayedPrice;
    @SerializedName("available_refund_price")
    private double availableRefundPrice;
    @SerializedName("real_refund_price")
    private double realRefundPrice;
    @SerializedName("channel_service_price")
    private double channelServicePrice;
    @SerializedName("adjusted_price")
    private double adjustedPrice;
    /**
     * Display strings paired one to one with the doubles above. They are stored as received and
     * never recomputed from the numbers, so a setter on one side leaves its twin unchanged.
     */
    @SerializedName("product_price_text")
    private String productPriceText;
    @SerializedName("shipping_price_text")
    private String shippingPriceText;
    @SerializedName("order_tax_price_text")
    private String orderTaxPriceText;
    @SerializedName("order_price_text")
    private String orderPriceText;
    @SerializedName("before_tax_price_text")
    private String beforeTaxPriceText;
    @SerializedName("need_pay_price_text")
    private String needPayPriceText;
    @SerializedName("available_refund_price_text")
    private String availableRefundPriceText;
    @SerializedName("real_payed_price_text")
    private String realPayedPriceText;
    @SerializedName("real_refund_price_text")
    private String realRefundPriceText;
    @SerializedName("channel_service_price_text")
    private String channelServicePriceText;
    @SerializedName("adjusted_price_text")
    private String adjustedPriceText;
    @SerializedName("customs_fees_price_text")
    private String customsFeesPriceText;

    /**
     * Gson uses this constructor to create the instance before filling fields. Callers such as
     * OrderDetail use it to get an all-default summary, in which every amount is 0 and every text
     * is null.
     */
    public CartOrderProductSummary() {
    }

    /**
     * Rebuilds a summary from a Parcel written by writeToParcel. Parcel reads are positional, so
     * reading one field out of sequence would shift every later value into the wrong field.
     */
    protected CartOrderProductSummary(Parcel in) {
        totalKind = in.readInt();
        totalQuantity = in.readString();
        orderTaxInfoText = in.readString();
        orderTaxInfoTips = in.readString();
        paymentMethodName = in.readString();
        channelServiceChargePercentText = in.readString();
        // The doubles start after the int and the five strings, matching the write side.
        productPrice = in.readDouble();
        customsFeesPrice = in.readDouble();
        shippingPrice = in.readDouble();
        orderTaxPrice = in.readDouble();
        orderPrice = in.readDouble();
        beforeTaxPrice = in.readDouble();
        needPayPrice = in.readDouble();
        realPayedPrice = in.readDouble();
        availableRefundPrice = in.readDouble();
        realRefundPrice = in.readDouble();
        channelServicePrice = in.readDouble();
        adjustedPrice = in.readDouble();
        // Text fields come last, in the same order writeToParcel emits them.
        productPriceText = in.readString();
        shippingPriceText = in.readString();
        orderTaxPriceText = in.readString();
        orderPriceText = in.readString();
        beforeTaxPriceText = in.readString();
        needPayPriceText = in.readString();
        availableRefundPriceText = in.readString();
        realPayedPriceText = in.readString();
        realRefundPriceText = in.readString();
        channelServicePriceText = in.readString();
        adjustedPriceText = in.readString();
        customsFeesPriceText = in.readString();
    }

    /**
     * Android locates this static field by the name CREATOR to recreate single instances and
     * arrays from a Parcel.
     */
    public static final Creator<CartOrderProductSummary> CREATOR = new Creator<CartOrderProductSummary>() {
        @Override
        public CartOrderProductSummary createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, the only path here that reads parcel
            // data.
            return new CartOrderProductSummary(in);
        }

        @Override
        public CartOrderProductSummary[] newArray(int size) {
            // Allocates an array of the requested length whose slots are all null.
            return new CartOrderProductSummary[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back. A new field has to
        // be inserted at the same position in both methods.
        dest.writeInt(totalKind);
        dest.writeString(totalQuantity);
        dest.writeString(orderTaxInfoText);
        dest.writeString(orderTaxInfoTips);
        dest.writeString(paymentMethodName);
        dest.writeString(channelServiceChargePercentText);
        dest.writeDouble(productPrice);
        dest.writeDouble(customsFeesPrice);
        dest.writeDouble(shippingPrice);
        dest.writeDouble(orderTaxPrice);
        dest.writeDouble(orderPrice);
        dest.writeDouble(beforeTaxPrice);
        dest.writeDouble(needPayPrice);
        dest.writeDouble(realPayedPrice);
        dest.writeDouble(availableRefundPrice);
        dest.writeDouble(realRefundPrice);
        dest.writeDouble(channelServicePrice);
        dest.writeDouble(adjustedPrice);
        dest.writeString(productPriceText);
        dest.writeString(shippingPriceText);
        dest.writeString(orderTaxPriceText);
        dest.writeString(orderPriceText);
        dest.writeString(beforeTaxPriceText);
        dest.writeString(needPayPriceText);
        dest.writeString(availableRefundPriceText);
        dest.writeString(realPayedPriceText);
        dest.writeString(realRefundPriceText);
        dest.writeString(channelServicePriceText);
        dest.writeString(adjustedPriceText);
        dest.writeString(customsFeesPriceText);
    }

    public int getTotalKind() {
        return totalKind;
    }

    public void setTotalKind(int totalKind) {
        this.totalKind = totalKind;
    }

    /**
     * Returns the quantity as the raw string received, without parsing it.
     */
    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getOrderTaxInfoText() {
        return orderTaxInfoText;
    }

    public void setOrderTaxInfoText(String orderTaxInfoText) {
        this.orderTaxInfoText = orderTaxInfoText;
    }

    public String getOrderTaxInfoTips() {
        return orderTaxInfoTips;
    }

    public void setOrderTaxInfoTips(String orderTaxInfoTips) {
        this.orderTaxInfoTips = orderTaxInfoTips;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public String getChannelServiceChargePercentText() {
        return channelServiceChargePercentText;
    }

    public void setChannelServiceChargePercentText(String channelServiceChargePercentText) {
        this.channelServiceChargePercentText = channelServiceChargePercentText;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(double shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public double getOrderTaxPrice() {
        return orderTaxPrice;
    }

    public void setOrderTaxPrice(double orderTaxPrice) {
        this.orderTaxPrice = orderTaxPrice;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getBeforeTaxPrice() {
        return beforeTaxPrice;
    }

    public void setBeforeTaxPrice(double beforeTaxPrice) {
        this.beforeTaxPrice = beforeTaxPrice;
    }

    public double getNeedPayPrice() {
        return needPayPrice;
    }

    public void setNeedPayPrice(double needPayPrice) {
        this.needPayPrice = needPayPrice;
    }

    public double getRealPayedPrice() {
        return realPayedPrice;
    }

    public void setRealPayedPrice(int realPayedPrice) {
        this.realPayedPrice = realPayedPrice;
    }

    public double getAvailableRefundPrice() {
        return availableRefundPrice;
    }

    public void setAvailableRefundPrice(double availableRefundPrice) {
        this.availableRefundPrice = availableRefundPrice;
    }

    public double getRealRefundPrice() {
        return realRefundPrice;
    }

    public void setRealRefundPrice(double realRefundPrice) {
        this.realRefundPrice = realRefundPrice;
    }

    public double getChannelServicePrice() {
        return channelServicePrice;
    }

    public void setChannelServicePrice(double channelServicePrice) {
        this.channelServicePrice = channelServicePrice;
    }

    public double getAdjustedPrice() {
        return adjustedPrice;
    }

    public void setAdjustedPrice(double adjustedPrice) {
        this.adjustedPrice = adjustedPrice;
    }

    public String getProductPriceText() {
        return productPriceText;
    }

    public void setProductPriceText(String productPriceText) {
        this.productPriceText = productPriceText;
    }

    public String getShippingPriceText() {
        return shippingPriceText;
    }

    public void setShippingPriceText(String shippingPriceText) {
        this.shippingPriceText = shippingPriceText;
    }

    public String getOrderTaxPriceText() {
        return orderTaxPriceText;
    }

    public void setOrderTaxPriceText(String orderTaxPriceText) {
        this.orderTaxPriceText = orderTaxPriceText;
    }

    public String getOrderPriceText() {
        return orderPriceText;
    }

    public void setOrderPriceText(String orderPriceText) {
        this.orderPriceText = orderPriceText;
    }

    public String getBeforeTaxPriceText() {
        return beforeTaxPriceText;
    }

    public void setBeforeTaxPriceText(String beforeTaxPriceText) {
        this.beforeTaxPriceText = beforeTaxPriceText;
    }

    public String getNeedPayPriceText() {
        return needPayPriceText;
    }

    public void setNeedPayPriceText(String needPayPriceText) {
        this.needPayPriceText = needPayPriceText;
    }

    public String getAvailableRefundPriceText() {
        return availableRefundPriceText;
    }

    public void setAvailableRefundPriceText(String availableRefundPriceText) {
        this.availableRefundPriceText = availableRefundPriceText;
    }

    public String getRealPayedPriceText() {
        return realPayedPriceText;
    }

    public void setRealPayedPriceText(String realPayedPriceText) {
        this.realPayedPriceText = realPayedPriceText;
    }

    public String getRealRefundPriceText() {
        return realRefundPriceText;
    }

    public void setRealRefundPriceText(String realRefundPriceText) {
        this.realRefundPriceText = realRefundPriceText;
    }

    public String getChannelServicePriceText() {
        return channelServicePriceText;
    }

    public void setChannelServicePriceText(String channelServicePriceText) {
        this.channelServicePriceText = channelServicePriceText;
    }

    /**
     * Unlike the other text getters, this one falls back to an empty string when the field is
     * null. The adjustment row built in OrderDetail therefore gets a non-null value.
     */
    public String getAdjustedPriceText() {
        return OptionalHolder.of(adjustedPriceText).orElse("");
    }

    public void setAdjustedPriceText(String adjustedPriceText) {
        this.adjustedPriceText = adjustedPriceText;
    }

    public double getCustomsFeesPrice() {
        return customsFeesPrice;
    }

    public void setCustomsFeesPrice(double customsFeesPrice) {
        this.customsFeesPrice = customsFeesPrice;
    }

    public String getCustomsFeesPriceText() {
        return customsFeesPriceText;
    }

    public void setCustomsFeesPriceText(String customsFeesPriceText) {
        this.customsFeesPriceText = customsFeesPriceText;
    }
}
