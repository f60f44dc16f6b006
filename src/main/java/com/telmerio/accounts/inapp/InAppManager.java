/*
 * Sets up in-app billing and records which of the twelve SKUs the user currently owns. initInApp
 * creates the IabHelper and starts its asynchronous setup, and only if setup succeeds does the
 * setup listener query the inventory for all twelve SKUs. The inventory listener then writes one
 * owned flag per SKU into this object's fields and calls updatePreference. Callers must treat
 * every flag as false until that chain completes, and should keep the returned helper, since it is
 * the one the setup callback reuses for the query.
 */
package com.telmerio.accounts.inapp;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

	public class InAppManager implements InAppConstants {

		// The helper object
		private IabHelper mHelper;

		// Does the user own the skip items?
		boolean skipItem1 = false;
		boolean skipItem2 = false;
		boolean skipItem3 = false;
		boolean skipItem4 = false;
		
		// Does the user own the reveal items?
		boolean revealItem1 = false;
		boolean revealItem2 = false;
		boolean revealItem3 = false;
		boolean revealItem4 = false;
		
		// Does the user own the remove items?
		boolean removeItem1 = false;
		boolean removeItem2 = false;
		boolean removeItem3 = false;
		boolean removeItem4 = false;
				
		private Context ctx;
		
		static final String TAG = "In APP";

		/**
		 * Returns the helper at once, before setup has finished, so the ownership flags are filled
		 * in later on the callbacks. Calling it again replaces mHelper with a new helper and
		 * starts setup anew.
		 */
		public IabHelper initInApp(Context ctx){
			this.ctx = ctx;
			// Create the helper, passing it our context and the public key to verify
			// signatures with
			Log.d(TAG, "Creating IAB helper.");
			mHelper = new IabHelper(ctx, base64EncodedPublicKey);

			// enable debug logging (for a production application, you should set this to
			// false).
			mHelper.enableDebugLogging(true);

			// Start setup. This is asynchronous and the specified listener
			// will be called once setup completes.
			Log.d(TAG, "Starting setup.");
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");

					// Returning here skips the inventory query, so every owned flag keeps its
					// false default.
					if (!result.isSuccess()) {
						Log.e(TAG, "Problem setting up in-app billing: " + result);
						return;
					}

					// IAB is fully set up. Now, let's get an inventory of stuff we own.
					Log.d(TAG, "Setup successful. Querying inventory.");
					// All twelve SKUs are listed, in the same order as the constants, and the true
					// argument asks the query to fetch their item details along with the owned
					// purchases.
					List<String> skulist = new ArrayList<String>();
					skulist.add(SKU_SKIP_ITEM1);
					skulist.add(SKU_SKIP_ITEM2);
					skulist.add(SKU_SKIP_ITEM3);
					skulist.add(SKU_SKIP_ITEM4);
					skulist.add(SKU_REMOVE_ITEM1);
					skulist.add(SKU_REMOVE_ITEM2);
					skulist.add(SKU_REMOVE_ITEM3);
					skulist.add(SKU_REMOVE_ITEM4);
					skulist.add(SKU_REVEAL_ITEM1);
					skulist.add(SKU_REVEAL_ITEM2);
					skulist.add(SKU_REVEAL_ITEM3);
					skulist.add(SKU_REVEAL_ITEM4);
					mHelper.queryInventoryAsync(true, skulist, mGotInventoryListener);
					
				}
			});
			return mHelper;
		}
		// Listener that's called when we finish querying the items and subscriptions we
		// own
		IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			// Runs once per inventory query. On failure it returns before touching any field, so a
			// failed re-query leaves the results of an earlier successful query in place.
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				Log.d(TAG, "Query inventory finished.");

				// Is it a failure?
				if (result.isFailure()) {
					Log.e(TAG, "Failed to query inventory: " + result);
					return;
				}
				Log.d(TAG, "Query inventory was successful.");

				/*
				 * Check for items we own. For each purchase the developer payload is
				 * checked, see verifyDeveloperPayload().
				 */
				boolean isSkip_Item1 = false;
				// Each SKU follows the same steps: look up its owned purchase, count it as owned
				// only if it exists and passes verifyDeveloperPayload, then copy the result into
				// the matching field. For example, if no purchase exists for SKU_SKIP_ITEM1, the
				// null check short-circuits the &&, the verifier is never called, and skipItem1
				// becomes false.
				Purchase skip_Item1 = inventory.getPurchase(SKU_SKIP_ITEM1);
				isSkip_Item1 = (skip_Item1 != null && verifyDeveloperPayload(skip_Item1));
				// InAppManager.this is needed because inside the anonymous listener a bare this
				// refers to the listener, not the manager.
				InAppManager.this.skipItem1 = isSkip_Item1;
				Log.e(TAG, "User purchases " + (isSkip_Item1 ? "skip Item 1" : "skip Item1 NOT SUCCESSFULL"));

				boolean isSkip_Item2 = false;
				Purchase skip_Item2 = inventory.getPurchase(SKU_SKIP_ITEM2);
				isSkip_Item2 = (skip_Item2 != null && verifyDeveloperPayload(skip_Item2));
				InAppManager.this.skipItem2 = isSkip_Item2;
				Log.e(TAG, "User purchases " + (isSkip_Item2 ? "skip Item 2" : "skip Item 2 NOT SUCCESSFULL"));

				boolean isSkip_Item3 = false;
				Purchase skip_Item3 = inventory.getPurchase(SKU_SKIP_ITEM3);
				isSkip_Item3 = (skip_Item3 != null && verifyDeveloperPayload(skip_Item3));
				InAppManager.this.skipItem3 = isSkip_Item3;
				Log.e(TAG, "User purchases " + (isSkip_Item3 ? "skip Item 3" : "skip Item 3 NOT SUCCESSFULL"));

				boolean isSkip_Item4 = false;
				Purchase skip_Item4 = inventory.getPurchase(SKU_SKIP_ITEM4);
				isSkip_Item4 = (skip_Item4 != null && verifyDeveloperPayload(skip_Item4));
				InAppManager.this.skipItem4 = isSkip_Item4;
				Log.e(TAG, "User purchases " + (isSkip_Item4 ? "skip Item 4" : "skip Item 4 NOT SUCCESSFULL"));
				
				
				// Remove SKUs map to removeItem1 to removeItem4 in the same tier order as their
				// constants.
				boolean isRemove_Item1 = false;
				Purchase remove_Item1 = inventory.getPurchase(SKU_REMOVE_ITEM1);
				isRemove_Item1 = (remove_Item1 != null && verifyDeveloperPayload(remove_Item1));
				InAppManager.this.removeItem1 = isRemove_Item1;
				Log.e(TAG, "User purchases " + (isRemove_Item1 ? "remove Item 1" : "remove Item 1 NOT SUCCESSFULL"));

				boolean isRemove_Item2 = false;
				Purchase remove_Item2 = inventory.getPurchase(SKU_REMOVE_ITEM2);
				isRemove_Item2 = (remove_Item2 != null && verifyDeveloperPayload(remove_Item2));
				InAppManager.this.removeItem2 = isRemove_Item2;
				Log.e(TAG, "User purchases " + (isRemove_Item2 ? "remove Item 2" : "remove Item 2 NOT SUCCESSFULL"));

				boolean isRemove_Item3 = false;
				Purchase remove_Item3 = inventory.getPurchase(SKU_REMOVE_ITEM3);
				isRemove_Item3 = (remove_Item3 != null && verifyDeveloperPayload(remove_Item3));
				InAppManager.this.removeItem3 = isRemove_Item3;
				Log.e(TAG, "User purchases " + (isRemove_Item3 ? "remove Item 3" : "remove Item 3 NOT SUCCESSFULL"));

				boolean isRemove_Item4 = false;
				Purchase remove_Item4 = inventory.getPurchase(SKU_REMOVE_ITEM4);
				isRemove_Item4 = (remove_Item4 != null && verifyDeveloperPayload(remove_Item4));
				InAppManager.this.removeItem4 = isRemove_Item4;
				Log.e(TAG, "User purchases " + (isRemove_Item4 ? "remove Item 4" : "remove Item 4 NOT SUCCESSFULL"));
				
				
				// Reveal SKUs map to revealItem1 to revealItem4 in the same tier order as their
				// constants.
				boolean isReveal_Item1 = false;
				Purchase reveal_Item1 = inventory.getPurchase(SKU_REVEAL_ITEM1);
				isReveal_Item1 = (reveal_Item1 != null && verifyDeveloperPayload(reveal_Item1));
				InAppManager.this.revealItem1 = isReveal_Item1;
				Log.e(TAG, "User purchases " + (isReveal_Item1 ? "reveal Item 1" : "reveal Item 1 NOT SUCCESSFULL"));

				boolean isReveal_Item2 = false;
				Purchase reveal_Item2 = inventory.getPurchase(SKU_REVEAL_ITEM2);
				isReveal_Item2 = (reveal_Item2 != null && verifyDeveloperPayload(reveal_Item2));
				InAppManager.this.revealItem2 = isReveal_Item2;
				Log.e(TAG, "User purchases " + (isReveal_Item2 ? "reveal Item 2" : "reveal Item 2 NOT SUCCESSFULL"));

				boolean isReveal_Item3 = false;
				Purchase reveal_Item3 = inventory.getPurchase(SKU_REVEAL_ITEM3);
				isReveal_Item3 = (reveal_Item3 != null && verifyDeveloperPayload(reveal_Item3));
				InAppManager.this.revealItem3 = isReveal_Item3;
				Log.e(TAG, "User purchases " + (isReveal_Item3 ? "reveal Item 3" : "reveal Item 3 NOT SUCCESSFULL"));

				boolean isReveal_Item4 = false;
				Purchase reveal_Item4 = inventory.getPurchase(SKU_REVEAL_ITEM4);
				isReveal_Item4 = (reveal_Item4 != null && verifyDeveloperPayload(reveal_Item4));
				InAppManager.this.revealItem4 = isReveal_Item4;
				Log.e(TAG, "User purchases " + (isReveal_Item4 ? "reveal Item 4" : "reveal Item 4 NOT SUCCESSFULL"));

				// Called only after all twelve flags have been written, so it sees a complete
				// snapshot of the query's result.
				updatePreference();
				
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			}
		};

		private void updatePreference() {
		}

		/** Verifies the developer payload of a purchase. */
		boolean verifyDeveloperPayload(Purchase p) {
			// Callers check p for null before calling, so getDeveloperPayload is never invoked on
			// a null purchase.
			String payload = p.getDeveloperPayload();

			// The payload is not checked; every purchase is accepted.
			return true;
		}

}
