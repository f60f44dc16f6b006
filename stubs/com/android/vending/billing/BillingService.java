// A stand-in for Google Play's in-app billing service; no real Play Store here, so nothing is
// ever paid: every buy request answers "user cancelled", and an item is owned only when a
// test's own call to own() adds it.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingService extends Service {

    /** The sku of the latest buy request. */
    public static volatile String lastSkuRequested;

    // Owned items: {sku, purchase JSON, signature}
    private static final List<String[]> owned = new ArrayList<String[]>();

    /** For tests only: records an owned item, as the store would after a paid purchase. */
    public static synchronized void own(String sku, String purchaseJson, String signature) {
        owned.add(new String[] { sku, purchaseJson, signature });
    }

    public static synchronized boolean isOwned(String sku) {
        for (String[] item : owned) {
            if (item[0].equals(sku)) return true;
        }
        return false;
    }

    /** Forgets owned items and buy requests. */
    public static synchronized void reset() {
        owned.clear();
        lastSkuRequested = null;
    }

    private static String tokenOf(String purchaseJson) {
        try {
            return new JSONObject(purchaseJson).optString("purchaseToken");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
            }

            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                       String developerPayload) {
                lastSkuRequested = sku;
                Bundle b = new Bundle();
                b.putInt("RESPONSE_CODE", 1); // user cancelled: nothing is paid here
                return b;
            }

            public Bundle getPurchases(int apiVersion, String packageName, String type,
                                       String continuationToken) {
                ArrayList<String> skus = new ArrayList<String>();
                ArrayList<String> data = new ArrayList<String>();
                ArrayList<String> signatures = new ArrayList<String>();
                synchronized (BillingService.class) {
                    for (String[] item : owned) {
                        skus.add(item[0]);
                        data.add(item[1]);
                        signatures.add(item[2]);
                    }
                }
                Bundle b = new Bundle();
                b.putInt("RESPONSE_CODE", 0);
                b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return b;
            }

            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                synchronized (BillingService.class) {
                    for (Iterator<String[]> it = owned.iterator(); it.hasNext(); ) {
                        String token = tokenOf(it.next()[1]);
                        if (!token.isEmpty() && token.equals(purchaseToken)) {
                            it.remove();
                            return 0;
                        }
                    }
                }
                return 8; // item not owned
            }
        };
    }
}
