/*
 * Parses a purchase's JSON data into its product id, developer payload and purchase token, and
 * keeps the signature unchanged. Invalid JSON throws JSONException, and the billing helper then
 * drops that purchase.
 */
package com.telmerio.accounts.inapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the billing service reports it: its signed JSON data and signature.
 */
public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mToken;
    private final String mSignature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // optString returns an empty string for a missing field, so a purchase without a token has
        // an empty getToken, which consumeAsync refuses.
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
        mSignature = signature;
    }

    public String getSku() { return mSku; }
    public String getDeveloperPayload() { return mDeveloperPayload; }
    public String getToken() { return mToken; }
    public String getSignature() { return mSignature; }

    @Override
    public String toString() {
        return "Purchase(" + mSku + ")";
    }
}
