/*
 * Sends only the six location fields, set directly on public fields, under the same keys as the
 * location part of EditAccountRequest.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;

public class EditAddressRequest extends CommonRequest {
    public String locationState;
    public String locationZipCode;
    public String locationCity;
    public String locationStreetName;
    public String locationStreetNumber;
    public String locationAdditionAddress;

    @Override
    public void add(RequestParams params) {
        // Each field goes to the inherited helper as it stands, with no check here for unset
        // values.
        addParams("location_state", locationState);
        addParams("location_zip_code", locationZipCode);
        addParams("location_city", locationCity);
        addParams("location_street_name", locationStreetName);
        addParams("location_street_number", locationStreetNumber);
        addParams("location_addition_address", locationAdditionAddress);
    }
}
