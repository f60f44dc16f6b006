/*
 * Handles consumable in-app purchases of bonus packs. initInApp builds the billing helper and
 * shows a progress dialog; once setup succeeds, it queries inventory so that one pack the user
 * already owns is consumed. payment starts a purchase flow whose purchase is handed on to
 * consumption. Each successful consume ends in mConsumeFinishedListener, which dismisses the
 * dialog, credits the pack through updatePreference and finishes the activity. The activity,
 * helper and dialog are shared fields set by initInApp, so it must run before payment or any
 * callback.
 */
package com.telmerio.accounts.inapp;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.manager.CustomProgressDialog;
import com.zendeza.citytrivia.R;

public class InAppManagerUnmanaged implements InAppConstants {

    static final String TAG = "In APP";
    /**
     * Host activity used for toasts, string resources and the purchase flow; it is closed with
     * finish() after a successful consume.
     */
    private Activity ctx;

    /**
     * Every callback below returns early when this is null, so setting it to null stops any
     * pending result handling.
     */
    public IabHelper mHelper;
    /**
     * Created in initInApp, shown again by payment and dismissed when a consume finishes.
     */
    CustomProgressDialog progress;

    /**
     * Returns the same helper it stores in mHelper. Setup runs asynchronously, so the returned
     * helper may not be ready yet, and the inventory query starts only from the setup callback.
     */
    public IabHelper initInApp(Activity context) {
        ctx = context;
        progress = CustomProgressDialog.show(ctx, false);
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(ctx, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // When setup fails, only a toast is shown and no inventory query runs.
                if (!result.isSuccess()) {
                    Toast.makeText(ctx, "Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mHelper == null) return;
                Log.d(TAG, "Setup successful. Querying inventory.");
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
        return mHelper;
    }

    /**
     * Checks owned SKUs in a fixed order: skips (3, 9, 20, 60), then removes (4, 12, 30, 80), then
     * reveals (6, 18, 40, 100). For example, if both the 9skips and 6reveals packs are owned, only
     * 9skips is consumed here.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            if (mHelper == null) return;
            // A failed query only logs and returns, which leaves any owned pack unconsumed.
            if (result.isFailure()) {
                Log.d(TAG, "Finished.");
                return;
            }

            // Consume the first owned item found; the rest are handled on later queries.
            Purchase skip3Purchase = inventory.getPurchase("com.zendeza.citytrivia.3skips");
            if (skip3Purchase != null && verifyDeveloperPayload(skip3Purchase)) {
                // consumeAsync routes the pack into mConsumeFinishedListener, which credits it and
                // then finishes the activity.
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.3skips"), mConsumeFinishedListener);
                return;
            }

            Purchase skip9Purchase = inventory.getPurchase("com.zendeza.citytrivia.9skips");
            if (skip9Purchase != null && verifyDeveloperPayload(skip9Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.9skips"), mConsumeFinishedListener);
                return;
            }

            Purchase skip20Purchase = inventory.getPurchase("com.zendeza.citytrivia.20skips");
            if (skip20Purchase != null && verifyDeveloperPayload(skip20Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.20skips"), mConsumeFinishedListener);
                return;
            }

            Purchase skip60Purchase = inventory.getPurchase("com.zendeza.citytrivia.60skips");
            if (skip60Purchase != null && verifyDeveloperPayload(skip60Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.60skips"), mConsumeFinishedListener);
                return;
            }

            Purchase remove4Purchase = inventory.getPurchase("com.zendeza.citytrivia.4removes");
            if (remove4Purchase != null && verifyDeveloperPayload(remove4Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.4removes"), mConsumeFinishedListener);
                return;
            }
            Purchase remove12Purchase = inventory.getPurchase("com.zendeza.citytrivia.12removes");
            if (remove12Purchase != null && verifyDeveloperPayload(remove12Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.12removes"), mConsumeFinishedListener);
                return;
            }
            Purchase remove30Purchase = inventory.getPurchase("com.zendeza.citytrivia.30removes");
            if (remove30Purchase != null && verifyDeveloperPayload(remove30Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.30removes"), mConsumeFinishedListener);
                return;
            }
            Purchase remove80Purchase = inventory.getPurchase("com.zendeza.citytrivia.80removes");
            if (remove80Purchase != null && verifyDeveloperPayload(remove80Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.80removes"), mConsumeFinishedListener);
                return;
            }

            Purchase reveal6Purchase = inventory.getPurchase("com.zendeza.citytrivia.6reveals");
            if (reveal6Purchase != null && verifyDeveloperPayload(reveal6Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.6reveals"), mConsumeFinishedListener);
                return;
            }
            Purchase reveal18Purchase = inventory.getPurchase("com.zendeza.citytrivia.18reveals");
            if (reveal18Purchase != null && verifyDeveloperPayload(reveal18Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.18reveals"), mConsumeFinishedListener);
                return;
            }
            Purchase reveal40Purchase = inventory.getPurchase("com.zendeza.citytrivia.40reveals");
            if (reveal40Purchase != null && verifyDeveloperPayload(reveal40Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.40reveals"), mConsumeFinishedListener);
                return;
            }

            Purchase reveal100Purchase = inventory.getPurchase("com.zendeza.citytrivia.100reveals");
            if (reveal100Purchase != null && verifyDeveloperPayload(reveal100Purchase)) {
                mHelper.consumeAsync(inventory.getPurchase("com.zendeza.citytrivia.100reveals"), mConsumeFinishedListener);
                return;
            }

            // Reached only when none of the twelve SKUs is owned with a passing payload check, so
            // nothing is consumed and the dialog from initInApp is not dismissed on this path.
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    /**
     * Hands the purchase from the flow directly to consumeAsync, so crediting happens only once
     * consumption finishes, in mConsumeFinishedListener.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    };

    /**
     * Shared by the inventory path and the purchase path.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // The dialog is dismissed before the null check, so it closes even when the helper has
            // been cleared.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            if (mHelper == null) return;
            // A failed consume leaves the bonus uncredited and the activity open. On success the
            // bonus is saved before finish() closes the activity.
            if (result.isSuccess()) {
                Toast.makeText(ctx, "Purchased Item Successfully", Toast.LENGTH_SHORT).show();
                updatePreference(purchase);
                ctx.finish();
            }
        }
    };

    // Bonus types: 1 = skip, 2 = reveal, 3 = remove.
    private void updatePreference(Purchase purchase) {
        // Maps each SKU to a count parsed from a string resource, plus a bonus type. For example,
        // the 9skips SKU saves Integer.valueOf(skip_count2) with type 1. Integer.valueOf throws
        // NumberFormatException if the resource text is not a plain integer, and an unmatched SKU
        // saves nothing.
        if (purchase.getSku().equals("com.zendeza.citytrivia.3skips")) {

            AppPreferenceManager.saveBonousCount(ctx,
                    Integer.valueOf(ctx.getString(R.string.skip_count1)), 1);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.9skips")) {

            AppPreferenceManager.saveBonousCount(ctx,
                    Integer.valueOf(ctx.getString(R.string.skip_count2)), 1);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.20skips")) {

            AppPreferenceManager.saveBonousCount(ctx,
                    Integer.valueOf(ctx.getString(R.string.skip_count3)), 1);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.60skips")) {

            AppPreferenceManager.saveBonousCount(ctx,
                    Integer.valueOf(ctx.getString(R.string.skip_count4)), 1);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.6reveals")) {

            AppPreferenceManager.saveBonousCount(ctx, Integer.valueOf(ctx.getString(R.string.reveal_count1)), 2);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.18reveals")) {

            AppPreferenceManager.saveBonousCount(ctx, Integer.valueOf(ctx.getString(R.string.reveal_count2)), 2);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.40reveals")) {

            AppPreferenceManager.saveBonousCount(ctx, Integer.valueOf(ctx.getString(R.string.reveal_count3)), 2);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.100reveals")) {

            AppPreferenceManager.saveBonousCount(ctx, Integer.valueOf(ctx.getString(R.string.reveal_count4)), 2);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.4removes")) {

            AppPreferenceManager.saveBonousCount(ctx, Integer.valueOf(ctx.getString(R.string.remove_count1)), 3);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.12removes")) {

            AppPreferenceManager.saveBonousCount(ctx, Integer.valueOf(ctx.getString(R.string.remove_count2)), 3);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.30removes")) {

            AppPreferenceManager.saveBonousCount(ctx, Integer.valueOf(ctx.getString(R.string.remove_count3)), 3);
        } else if (purchase.getSku().equals("com.zendeza.citytrivia.80removes")) {

            AppPreferenceManager.saveBonousCount(ctx, Integer.valueOf(ctx.getString(R.string.remove_count4)), 3);
        }
    }

    // Accepts every purchase; the payload is not checked.
    boolean verifyDeveloperPayload(Purchase p) {
        // Because this returns true, every non-null owned purchase found by the inventory listener
        // qualifies for consumption.
        return true;

    }

    /**
     * Requires initInApp first, since progress and mHelper are null until it runs. The dialog
     * shown here is dismissed later by mConsumeFinishedListener.
     */
    public void payment(String inappPaymentID) {
        if (!progress.isShowing()) {
            progress.show();
        }
        String payload = "";
        // The flow's outcome arrives in mPurchaseFinishedListener, which passes it on to
        // consumption and then crediting.
        mHelper.launchPurchaseFlow(ctx, inappPaymentID, RC_REQUEST,
                mPurchaseFinishedListener, payload);
    }

}
