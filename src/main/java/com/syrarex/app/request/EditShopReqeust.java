/*
 * Builds a shop-update request that carries the shop id and the changed fields. Each two-argument
 * setter stores the new value only when it differs from the original, and add writes shop_id
 * together with these fields.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;
import com.fast.library.utils.StringUtils;

public class EditShopReqeust extends CommonRequest {

    private boolean descriptionChanged = false;
    private String shopId, name, avatar, backgroundImageUrl, minimalMoneyAmount, businessHours, description;

    /**
     * The only way in is create; the id is stored as text for addParams.
     */
    private EditShopReqeust(int shopId) {
        this.shopId = String.valueOf(shopId);
    }

    public static EditShopReqeust create(int shopId) {
        return new EditShopReqeust(shopId);
    }

    public EditShopReqeust setAvatar(String url) {
        avatar = url;
        return this;
    }

    public EditShopReqeust setBackgroundImageUrl(String url) {
        backgroundImageUrl = url;
        return this;
    }

    /**
     * Equal strings leave the field at its initial null, so add receives null for it.
     */
    public EditShopReqeust setName(String shopName, String newShopName) {
        if (!StringUtils.isEqual(shopName, newShopName)) {
            name = newShopName;
        }

        return this;
    }

    public EditShopReqeust setMinimalMoneyAmount(String orignal, String target) {
        if (!StringUtils.isEqual(orignal, target)) {
            minimalMoneyAmount = target;
        }

        return this;
    }

    public EditShopReqeust setBusinessHours(String orignal, String target) {
        if (!StringUtils.isEqual(orignal, target)) {
            businessHours = target;
        }

        return this;
    }

    public EditShopReqeust setDescription(String orignal, String target) {
        if (!StringUtils.isEqual(orignal, target)) {
            // The flag lets add put description directly on params whenever it differed from the
            // original, including when the target is empty, while the other fields go through
            // addParams.
            description = target;
            descriptionChanged = true;
        }

        return this;
    }

    @Override
    public void add(RequestParams params) {
        addParams("shop_id", shopId);
        addParams("avatar", avatar);
        addParams("background_image_url", backgroundImageUrl);
        addParams("name", name);
        addParams("minimal_money_amount", minimalMoneyAmount);
        addParams("business_hours", businessHours);
        if (descriptionChanged) {
            params.addParam("description", description);
        }
    }
}
