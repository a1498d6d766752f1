// Stand-in for the MangoPay Android SDK's com.mangopay.android.sdk.model.CardRegistration: the
// result of a successful card registration (result code and registration data). The stand-in
// MangoPayBuilder never produces one, since the billing service cannot be reached.
package com.mangopay.android.sdk.model;

public class CardRegistration {

    private String resultCode;
    private String registrationData;

    public String getResultCode() {
        return resultCode;
    }

    public String getRegistrationData() {
        return registrationData;
    }

    @Override
    public String toString() {
        return "CardRegistration{resultCode='" + resultCode + "', registrationData='" + registrationData + "'}";
    }
}
