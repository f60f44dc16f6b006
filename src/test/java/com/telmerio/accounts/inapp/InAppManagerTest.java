/*
 * Checks that the in-app manager, started on a Robolectric activity with billing connected and one
 * owned pack whose signature is invalid, finishes its inventory query without granting that pack
 * or setting any other bonus flag. The query ends on other threads, so the test polls the "In APP"
 * log for its success line before it reads the flags.
 */
package com.telmerio.accounts.inapp;

import static org.junit.Assert.*;

import android.app.Activity;

import com.android.vending.billing.BillingService;
import com.zendeza.citytrivia.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppManagerTest {

	@Test
	public void initInAppQueriesOwnedPacksAndRejectsUnverifiedOne() throws Exception {
		// The owned list behind BillingService is static, so reset drops packs recorded by earlier
		// tests in the same run.
		BillingService.reset();
		BillingService.own(InAppConstants.SKU_SKIP_ITEM2, "{\"productId\":\"" + InAppConstants.SKU_SKIP_ITEM2 + "\",\"purchaseToken\":\"tok\"}", "bogus signature");
		AppLauncher.connectPlayBilling();
		InAppManager m = new InAppManager();
		assertNotNull(m.initInApp(Robolectric.buildActivity(Activity.class).setup().get()));
		// waitFor sleeps 50 ms and idles the main looper between checks, so callbacks posted back
		// to the main thread can run; it gives false after 5000 ms, which fails the test.
		assertTrue(AppLauncher.waitFor(5000, InAppManagerTest::done));
		assertFalse(m.skipItem2);
		assertFalse(m.skipItem1 || m.revealItem1 || m.removeItem1);
	}

	static boolean done() {
		return ShadowLog.getLogsForTag("In APP").stream().anyMatch(l -> l.msg.equals("Query inventory was successful."));
	}
}
