// Stand-in for the MangoPay Android SDK's com.mangopay.android.sdk.Callback: receives the outcome
// of a card registration started by MangoPayBuilder.start().
package com.mangopay.android.sdk;

import com.mangopay.android.sdk.model.CardRegistration;
import com.mangopay.android.sdk.model.exception.MangoException;

public interface Callback {

    void success(CardRegistration cardRegistration);

    void failure(MangoException error);
}
