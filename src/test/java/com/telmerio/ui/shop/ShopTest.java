/*
 * Checks the Shop screen for each bonus TYPE: the heading and the four pack counts, the Failed
 * toast when billing is not connected, a buy request that billing answers as cancelled, an owned
 * pack rejected for its signature, a consume callback that credits the bonus and closes the shop,
 * cancel, and the free Facebook tile. Tests that need billing call connectPlayBilling before
 * building the shop and poll "In APP" log lines, since the billing work ends on other threads.
 */
package com.telmerio.ui.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.telmerio.accounts.inapp.IabHelper;
import com.telmerio.accounts.inapp.IabResult;
import com.telmerio.accounts.inapp.Purchase;
import com.telmerio.manager.AppPreferenceManager;
import com.zendeza.citytrivia.AppLauncher;
import com.zendeza.citytrivia.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * The owned packs and lastSkuRequested are static, so each test starts with none.
	 */
	@Before
	public void reset() {
		BillingService.reset();
	}

	static Shop shop(String type) {
		return Robolectric.buildActivity(Shop.class, new Intent().putExtra("TYPE", type)).setup().get();
	}

	static boolean logged(String msg) {
		return ShadowLog.getLogsForTag("In APP").stream().anyMatch(l -> l.msg.equals(msg));
	}

	static String text(Shop s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	@Test
	public void headingAndCountsPerTypeAndFailedToastWithoutBilling() {
		// Each row holds the TYPE, the heading string and the four pack counts in tile order.
		Object[][] types = { { "SKIP", R.string.skip_puzzle, "3", "9", "20", "60" },
				{ "REVEAL", R.string.reveal_letter, "6", "18", "40", "100" },
				{ "DELETE", R.string.remove_letters, "4", "12", "30", "80" } };
		int[] counts = { R.id.txtCount1, R.id.txtCount2, R.id.txtCount3, R.id.txtCount4 };
		for (Object[] t : types) {
			Shop s = shop((String) t[0]);
			assertEquals(s.getString((Integer) t[1]), text(s, R.id.txt_heading));
			for (int i = 0; i < 4; i++) assertEquals(t[i + 2], text(s, counts[i]));
			// These shops are built without connectPlayBilling, and each shows the Failed toast.
			assertEquals("Failed", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void tappedPackAsksPlayAndUnpaidGivesNothing() throws Exception {
		AppLauncher.connectPlayBilling();
		Shop s = shop("SKIP");
		// Waits up to 5 s for the query's end to be logged before tapping a pack.
		assertTrue(AppLauncher.waitFor(5000, () -> logged("Query inventory finished.")));
		s.findViewById(R.id.relShop2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// relShop2 is the second tile, the 9-skip pack, so its SKU is the one requested.
		assertEquals("com.zendeza.citytrivia.9skips", BillingService.lastSkuRequested);
		// Billing answers every buy with code 1, user cancelled, so no skips are added, the
		// progress dialog is gone and the shop stays open.
		assertEquals(0, AppPreferenceManager.getBonousCount(s, 1));
		Dialog progress = ReflectionHelpers.getField(ReflectionHelpers.getField(s, "inappManager"), "progress");
		assertFalse(progress.isShowing());
		assertFalse(s.isFinishing());
	}

	@Test
	public void ownedPackWithBadSignatureGivesNothing() throws Exception {
		String sku = "com.zendeza.citytrivia.9skips";
		BillingService.own(sku, "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"tok\"}", "bogus signature");
		AppLauncher.connectPlayBilling();
		Shop s = shop("SKIP");
		// logged only when the inventory held no accepted purchase to consume
		assertTrue(AppLauncher.waitFor(5000, () -> logged("Initial inventory query finished; enabling main UI.")));
		assertEquals(0, AppPreferenceManager.getBonousCount(s, 1));
		// The pack is still owned, so it was never consumed: consumePurchase would have removed
		// it.
		assertTrue(BillingService.isOwned(sku));
		assertFalse(s.isFinishing());
	}

	@Test
	public void consumedPackSetsCountAndClosesShop() throws Exception {
		Shop s = shop("REVEAL");
		// Calls the manager's consume listener directly with result 0, so no billing service is
		// needed.
		IabHelper.OnConsumeFinishedListener l = ReflectionHelpers.getField(ReflectionHelpers.getField(s, "inappManager"), "mConsumeFinishedListener");
		l.onConsumeFinished(new Purchase("{\"productId\":\"com.zendeza.citytrivia.18reveals\",\"purchaseToken\":\"t\"}", "sig"), new IabResult(0, "ok"));
		// The count goes from 0 to 18, the size of the 18-reveal pack, and a successful consume
		// closes the shop.
		assertEquals(18, AppPreferenceManager.getBonousCount(s, 2));
		assertTrue(s.isFinishing());
	}

	@Test
	public void cancelCloses() {
		Shop s = shop("SKIP");
		s.findViewById(R.id.btnCancel).performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void freeTileWithoutFacebookAppAsksToLogInAndOkCloses() {
		Shop s = shop("SKIP");
		// With no Facebook app installed, the free tile shows a login prompt and leaves the shop
		// open; OK closes it once the looper runs.
		s.findViewById(R.id.relShopFb).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("Please login into your facebook app first.", shadowOf(d).getMessage().toString());
		assertFalse(s.isFinishing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s.isFinishing());
	}
}
