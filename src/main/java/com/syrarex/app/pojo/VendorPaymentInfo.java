/*
 * Carries a vendor payment quote: original price, service charge and final price, each given both
 * as a double and as display text, plus a payment link and a block of extension fields. Numbers
 * default to 0 and texts to null when missing. The extension block falls back to a new empty
 * object, and each of its strings falls back to "".
 */
package com.syrarex.app.pojo;

import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

public class VendorPaymentInfo {
        @SerializedName("payment_extension_data")
        private PaymentExtensionData paymentExtensionData;
        @SerializedName("origin_pay_price")
        private double originPayPrice;
        @SerializedName("service_charge_price")
        private double serviceChargePrice;
        @SerializedName("final_pay_price")
        private double finalPayPrice;
        @SerializedName("origin_pay_price_text")
        private String originPayPriceText;
        @SerializedName("service_charge_price_text")
        private String serviceChargePriceText;
        @SerializedName("final_pay_price_text")
        private String finalPayPriceText;
        @SerializedName("payment_link")
        private String paymentLink;

        public PaymentExtensionData getPaymentExtensionData() {
            // The fallback is built as an inner instance bound to this object. As with all orElse
            // calls here, it is created on every call, even when the data was parsed.
            return OptionalHolder.of(paymentExtensionData).orElse(new PaymentExtensionData());
        }

    public double getOriginPayPrice() {
        // A missing origin_pay_price leaves 0.0, which cannot be told apart from a real zero price
        // here.
        return originPayPrice;
    }

    public double getServiceChargePrice() {
        return serviceChargePrice;
    }

    public double getFinalPayPrice() {
        return finalPayPrice;
    }

    public String getOriginPayPriceText() {
        return originPayPriceText;
    }

    public String getServiceChargePriceText() {
        return serviceChargePriceText;
    }

    public String getFinalPayPriceText() {
        return finalPayPriceText;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    /**
     * This class is not static, so every instance holds a reference to its enclosing
     * VendorPaymentInfo and can only be created through one.
     */
    public class PaymentExtensionData {
            @SerializedName("register_id")
            private String registerId;
            @SerializedName("client_id")
            private String clientId;
            @SerializedName("base_url")
            private String baseUrl;
            @SerializedName("access_key")
            private String accessKey;
            @SerializedName("preregistration_data")
            private String preregistrationData;
            @SerializedName("card_registration_url")
            private String cardRegistrationUrl;
            @SerializedName("return_url")
            private String returnUrl;

            public String getRegisterId() {
                // Each getter in this class maps a missing key to "", never null, so values can be
                // concatenated or compared without null checks.
                return OptionalHolder.of(registerId).orElse("");
            }

            public String getClientId() {
                return OptionalHolder.of(clientId).orElse("");
            }

            public String getBaseUrl() {
                return OptionalHolder.of(baseUrl).orElse("");
            }

            public String getAccessKey() {
                return OptionalHolder.of(accessKey).orElse("");
            }

            public String getPreregistrationData() {
                return OptionalHolder.of(preregistrationData).orElse("");
            }

            public String getCardRegistrationUrl() {
                return OptionalHolder.of(cardRegistrationUrl).orElse("");
            }

            public String getReturnUrl() {
                return OptionalHolder.of(returnUrl).orElse("");
            }
        }
}
