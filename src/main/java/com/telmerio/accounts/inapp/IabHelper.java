/*
 * Wraps Google Play's in-app billing service, which is used through the IInAppBillingService
 * binder. startSetup must succeed first: it binds to the service and only publishes the binder in
 * mService once in-app billing is reported as supported. Until then, and after a disconnect, every
 * other call reports HELPER_NOT_READY. Inventory queries and consumes run on their own threads and
 * post their results to the main thread. A purchase flow stores its request code and listener, and
 * handleActivityResult matches the activity result against them, verifies the returned data and
 * clears them.
 */
package com.telmerio.accounts.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of Google Play's in-app billing service (API version 3). Every purchase it reports,
 * from the inventory or from a purchase flow, has had its signature verified against the
 * public key given to the constructor; a purchase that doesn't verify is never reported.
 */
public class IabHelper {

    static final String TAG = "IabHelper";
    /**
     * Passed as the API version on every service call.
     */
    static final int API_VERSION = 3;
    /**
     * Only one-time in-app items are handled; every call passes this type.
     */
    static final String ITEM_TYPE_INAPP = "inapp";

    // Response codes of the billing service
    public static final int RESPONSE_OK = 0;
    /**
     * The helper also reports this code itself when no billing service can be found or bound on
     * the device.
     */
    public static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    // Failures found by this helper
    public static final int HELPER_NOT_READY = -1;
    public static final int HELPER_REMOTE_EXCEPTION = -2;
    public static final int HELPER_BAD_RESPONSE = -3;
    public static final int HELPER_VERIFICATION_FAILED = -4;
    public static final int HELPER_SEND_INTENT_FAILED = -5;
    public static final int HELPER_CANCELED = -6;
    public static final int HELPER_NO_PURCHASE = -7;

    // Keys of the service's bundles and result intents
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String BUY_INTENT = "BUY_INTENT";
    static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * A later page of purchases exists only while the service returns a non-empty token under this
     * key.
     */
    static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private final String mPublicKey;
    /**
     * Bound to the main looper, so the async results posted through it reach their listeners on
     * the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebug = false;

    /**
     * Volatile because the service callbacks write it and the worker threads read it. It is null
     * until setup succeeds and again after a disconnect, and each method copies it to a local
     * before using it.
     */
    private volatile IInAppBillingService mService;
    private ServiceConnection mConnection;

    // The purchase flow waiting for its activity result
    private int mRequestCode;
    /**
     * Non-null only while a launched purchase flow is waiting. handleActivityResult clears it
     * before dispatching, so each launch is answered once.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // Prefers the application context over the one passed in, falling back to the passed
        // context if there is none.
        mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mPublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebug = enable;
    }

    private void logDebug(String msg) {
        if (mDebug) Log.d(TAG, msg);
    }

    /** Binds to the billing service and checks that it supports in-app items. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricting the intent to the Play Store package makes it explicit, which bindService
        // requires on newer Android versions.
        intent.setPackage("com.android.vending");
        // When nothing can answer the bind intent, the listener is called synchronously with
        // RESPONSE_BILLING_UNAVAILABLE and no bind is attempted.
        List<?> services = mContext.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            logDebug("No billing service on this device.");
            listener.onIabSetupFinished(new IabResult(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            return;
        }
        mConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                logDebug("Billing service connected.");
                IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
                IabResult result;
                try {
                    // asInterface gives null for a null binder, and that case is reported as
                    // HELPER_BAD_RESPONSE rather than failing with a null pointer.
                    int response = service == null ? HELPER_BAD_RESPONSE
                            : service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response == RESPONSE_OK) {
                        // The service is published only on RESPONSE_OK. On any other answer, later
                        // calls keep seeing null and report HELPER_NOT_READY.
                        mService = service;
                        result = new IabResult(RESPONSE_OK, "Setup successful.");
                    } else {
                        result = new IabResult(response, "Billing v3 not supported for in-app items.");
                    }
                } catch (RemoteException e) {
                    result = new IabResult(HELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                }
                logDebug("Setup: " + result);
                listener.onIabSetupFinished(result);
            }

            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                // Clears the published service, so calls made after a disconnect fail with
                // HELPER_NOT_READY instead of using a dead binder.
                mService = null;
            }
        };
        // When bindService returns false no connection callback follows, so the failure is
        // reported here instead.
        if (!mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(RESPONSE_BILLING_UNAVAILABLE, "Could not bind to the billing service."));
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /**
     * Lists the owned purchases off the main thread and reports them on it. SKU details are not
     * fetched, so querySkuDetails and moreSkus are accepted but not used.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        // getPurchases is a blocking call to another process, so it runs on a worker thread, and
        // only the listener call is posted back to the main thread.
        new Thread(new Runnable() {
            public void run() {
                final Inventory inventory = new Inventory();
                final IabResult result = queryPurchases(inventory);
                mMainHandler.post(new Runnable() {
                    public void run() {
                        listener.onQueryInventoryFinished(result, inventory);
                    }
                });
            }
        }, "iab-inventory").start();
    }

    private IabResult queryPurchases(Inventory inventory) {
        // Reading the volatile field once keeps the whole paging loop on one binder, even if a
        // disconnect nulls the field in the middle.
        IInAppBillingService service = mService;
        if (service == null) return new IabResult(HELPER_NOT_READY, "Billing is not set up.");
        String continuationToken = null;
        try {
            // The first page is asked for with a null token, and each later page with the token
            // from the page before. For example, page one returns token "t", the second call
            // passes "t" and gets no token back, and the loop ends.
            do {
                Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
                int response = responseCode(owned);
                // An error on a later page returns that error, but the purchases already added
                // from earlier pages stay in the inventory.
                if (response != RESPONSE_OK) return new IabResult(response, "Error listing purchases.");
                ArrayList<String> data = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatures = owned.getStringArrayList(INAPP_DATA_SIGNATURE_LIST);
                // The two lists are parallel by index, so any size mismatch makes the whole page
                // unusable.
                if (data == null || signatures == null || data.size() != signatures.size()) {
                    return new IabResult(HELPER_BAD_RESPONSE, "Malformed purchase list.");
                }
                for (int i = 0; i < data.size(); i++) {
                    // A purchase that fails verification is only logged and skipped; it doesn't
                    // fail the query, and the result can still be RESPONSE_OK.
                    if (!verify(data.get(i), signatures.get(i))) {
                        Log.w(TAG, "Purchase signature does not verify; purchase not accepted: " + data.get(i));
                        continue;
                    }
                    try {
                        inventory.add(new Purchase(data.get(i), signatures.get(i)));
                    } catch (JSONException e) {
                        Log.w(TAG, "Unreadable purchase data; purchase not accepted: " + data.get(i));
                    }
                }
                continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            return new IabResult(HELPER_REMOTE_EXCEPTION, "RemoteException while listing purchases.");
        }
        return new IabResult(RESPONSE_OK, "Inventory refreshed.");
    }

    /**
     * Asks the billing service for the buy screen of this sku and starts it; the outcome comes
     * back through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String payload) {
        IInAppBillingService service = mService;
        if (service == null) {
            listener.onIabPurchaseFinished(new IabResult(HELPER_NOT_READY, "Billing is not set up."), null);
            return;
        }
        // Every failure below reaches the listener synchronously on the caller's thread with a
        // null purchase.
        try {
            logDebug("Buy intent for " + sku);
            Bundle buy = service.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            int response = responseCode(buy);
            if (response != RESPONSE_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku + "."), null);
                return;
            }
            // The PendingIntent that opens the buy screen; a response that lacks it counts as
            // HELPER_BAD_RESPONSE.
            PendingIntent pendingIntent = buy.getParcelable(BUY_INTENT);
            if (pendingIntent == null) {
                listener.onIabPurchaseFinished(new IabResult(HELPER_BAD_RESPONSE, "No buy intent for " + sku + "."), null);
                return;
            }
            // These are stored before the buy screen starts, so that handleActivityResult can
            // recognize its result when it arrives.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            // Clearing the listener here keeps a later result with the same request code from
            // being taken for this failed launch.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(HELPER_REMOTE_EXCEPTION, "RemoteException while buying."), null);
        } catch (IntentSender.SendIntentException e) {
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(HELPER_SEND_INTENT_FAILED, "Could not start the buy screen."), null);
        }
    }

    /**
     * Handles the buy screen's result. Returns false when the result isn't for the purchase flow
     * this helper launched.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for any other request code, or when no flow is pending, so the caller can
        // handle that result itself.
        if (mPurchaseListener == null || requestCode != mRequestCode) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The listener is cleared before it is called, so a result delivered twice is answered
        // only once.
        mPurchaseListener = null;

        IabResult result;
        Purchase purchase = null;
        // Missing data is checked before the result code, so a cancel that comes back with null
        // data is reported as HELPER_BAD_RESPONSE, not HELPER_CANCELED.
        if (data == null) {
            result = new IabResult(HELPER_BAD_RESPONSE, "No data in the purchase result.");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(HELPER_CANCELED, "Purchase canceled.");
        } else {
            // If the intent has no extras, responseCode receives null and returns
            // HELPER_BAD_RESPONSE.
            int response = responseCode(data.getExtras());
            String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
            String signature = data.getStringExtra(INAPP_DATA_SIGNATURE);
            if (response != RESPONSE_OK) {
                result = new IabResult(response, "Purchase failed.");
            } else if (purchaseData == null || signature == null) {
                result = new IabResult(HELPER_BAD_RESPONSE, "Purchase data or signature missing.");
            } else if (!verify(purchaseData, signature)) {
                Log.w(TAG, "Purchase signature does not verify; purchase not accepted: " + purchaseData);
                result = new IabResult(HELPER_VERIFICATION_FAILED, "Signature verification failed.");
            } else {
                try {
                    purchase = new Purchase(purchaseData, signature);
                    result = new IabResult(RESPONSE_OK, "Purchase successful.");
                } catch (JSONException e) {
                    result = new IabResult(HELPER_BAD_RESPONSE, "Unreadable purchase data.");
                }
            }
        }
        logDebug("Purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /** Consumes the purchase off the main thread and reports on it; a null purchase fails. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // A missing purchase or an empty token fails without contacting the service, but the
        // failure is still posted, so the listener always runs on the main thread.
        if (purchase == null || TextUtils.isEmpty(purchase.getToken())) {
            report(listener, purchase, new IabResult(HELPER_NO_PURCHASE, "No purchase to consume."));
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                IabResult result;
                IInAppBillingService service = mService;
                try {
                    // If the service is gone by the time the worker runs, the result is
                    // HELPER_NOT_READY and no remote call is made.
                    int response = service == null ? HELPER_NOT_READY
                            : service.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                    // The service's own response code is kept in the result, success or not.
                    result = new IabResult(response, response == RESPONSE_OK
                            ? "Consumed " + purchase.getSku() + "." : "Error consuming " + purchase.getSku() + ".");
                } catch (RemoteException e) {
                    result = new IabResult(HELPER_REMOTE_EXCEPTION, "RemoteException while consuming.");
                }
                report(listener, purchase, result);
            }
        }, "iab-consume").start();
    }

    private void report(final OnConsumeFinishedListener listener, final Purchase purchase, final IabResult result) {
        logDebug("Consume finished: " + result);
        // Posting to the main looper makes the consume listener run on the main thread, whichever
        // thread calls report.
        mMainHandler.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    private static int responseCode(Bundle b) {
        // A missing bundle counts as a bad response.
        if (b == null) return HELPER_BAD_RESPONSE;
        Object o = b.get(RESPONSE_CODE);
        // A missing RESPONSE_CODE is taken as success. Any Number is narrowed to an int, so a Long
        // 7 gives 7, and a non-numeric value gives HELPER_BAD_RESPONSE.
        if (o == null) return RESPONSE_OK;
        return o instanceof Number ? ((Number) o).intValue() : HELPER_BAD_RESPONSE;
    }

    /**
     * True only when the signature is a valid SHA1withRSA signature of the data under the public
     * key; a key that can't be decoded never verifies anything.
     */
    private boolean verify(String data, String signature) {
        // An empty purchase, signature or key fails at once, without any crypto.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(mPublicKey)) return false;
        try {
            // The base64 X.509 key is decoded and parsed again on every call.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the UTF-8 bytes of the JSON string exactly as the service sent
            // it.
            sig.update(data.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }
}
