// Stand-in for the MangoPay Android SDK's com.mangopay.android.sdk.MangoPayBuilder: collects the
// card registration request (service URL, client, pre-registration and card data). The MangoPay
// billing service cannot be reached from this build, so start() always answers, on the main
// thread, with failure(MangoException "02628" - transaction refused), as for a card that is not
// accepted. No card data leaves the device.
package com.mangopay.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mangopay.android.sdk.model.exception.MangoException;

public class MangoPayBuilder {

    /**
     * MangoPay's error id for a refused transaction.
     */
    private static final String ERROR_TRANSACTION_REFUSED = "02628";

    private final Context context;
    private String baseURL;
    private String clientId;
    private String accessKey;
    private String cardRegistrationURL;
    private String preregistrationData;
    private String cardPreregistrationId;
    private String cardNumber;
    private String cardExpirationDate;
    private String cardCvx;
    private Callback callback;

    public MangoPayBuilder(Context context) {
        this.context = context;
    }

    public MangoPayBuilder baseURL(String baseURL) {
        this.baseURL = baseURL;
        return this;
    }

    public MangoPayBuilder clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public MangoPayBuilder accessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public MangoPayBuilder cardRegistrationURL(String cardRegistrationURL) {
        this.cardRegistrationURL = cardRegistrationURL;
        return this;
    }

    public MangoPayBuilder preregistrationData(String preregistrationData) {
        this.preregistrationData = preregistrationData;
        return this;
    }

    public MangoPayBuilder cardPreregistrationId(String cardPreregistrationId) {
        this.cardPreregistrationId = cardPreregistrationId;
        return this;
    }

    public MangoPayBuilder cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public MangoPayBuilder cardExpirationDate(String cardExpirationDate) {
        this.cardExpirationDate = cardExpirationDate;
        return this;
    }

    public MangoPayBuilder cardCvx(String cardCvx) {
        this.cardCvx = cardCvx;
        return this;
    }

    public MangoPayBuilder callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        final Callback target = callback;
        if (target == null) {
            return;
        }
        Looper looper = context != null ? context.getMainLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                target.failure(new MangoException(ERROR_TRANSACTION_REFUSED,
                        "Transaction refused: the MangoPay service is not available"));
            }
        });
    }
}
