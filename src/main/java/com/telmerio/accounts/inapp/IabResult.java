package com.telmerio.accounts.inapp;

/**
 * Outcome of an in-app billing operation: a response code (0 is success, the billing service's
 * codes are positive, the helper's own failures negative) and a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() { return mResponse == IabHelper.RESPONSE_OK; }
    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
