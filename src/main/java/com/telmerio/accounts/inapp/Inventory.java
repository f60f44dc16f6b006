package com.telmerio.accounts.inapp;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases the user owns, by product id.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    /** The owned purchase of this sku, or null when it isn't owned. */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    void add(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }
}
