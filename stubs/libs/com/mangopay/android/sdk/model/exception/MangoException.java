// Stand-in for the MangoPay Android SDK's com.mangopay.android.sdk.model.exception.MangoException:
// a failed card registration, with MangoPay's error id (e.g. "02628", transaction refused).
package com.mangopay.android.sdk.model.exception;

public class MangoException extends RuntimeException {

    private final String id;

    public MangoException(String id, String message) {
        super(message);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "MangoException{id='" + id + "', message='" + getMessage() + "'}";
    }
}
