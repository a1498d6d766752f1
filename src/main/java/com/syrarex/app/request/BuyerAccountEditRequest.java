/*
 * Builds an account edit that changes one field at a time. The private constructor leaves only the
 * three factories, each setting a single field, and add hands all three keys to the inherited
 * helper, with the unset ones null.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;

public class BuyerAccountEditRequest extends CommonRequest {

    private String avatar;
    private String receive_email_notify;
    private String licence_image_url;

    private BuyerAccountEditRequest() {
    }

    public static BuyerAccountEditRequest avatar(String avatar) {
        BuyerAccountEditRequest updateRequest = new BuyerAccountEditRequest();
        updateRequest.avatar = avatar;
        return updateRequest;
    }


    public static BuyerAccountEditRequest licenceImageUrl(String licenceImageUrl) {
        BuyerAccountEditRequest updateRequest = new BuyerAccountEditRequest();
        updateRequest.licence_image_url = licenceImageUrl;
        return updateRequest;
    }

    public static BuyerAccountEditRequest receiveEmail(boolean b) {
        BuyerAccountEditRequest updateRequest = new BuyerAccountEditRequest();
        // The flag is sent as the string "1" or "0" rather than as a boolean.
        updateRequest.receive_email_notify = b ? "1" : "0";
        return updateRequest;
    }

    @Override
    public void add(RequestParams params) {
        addParams("avatar", avatar);
        addParams("licence_image_url", licence_image_url);
        addParams("receive_email_notify", receive_email_notify);
    }
}
