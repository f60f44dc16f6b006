package com.telmerio.accounts.inapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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
		BillingService.reset();
		BillingService.own(InAppConstants.SKU_SKIP_ITEM2, "{\"productId\":\"" + InAppConstants.SKU_SKIP_ITEM2 + "\",\"purchaseToken\":\"tok\"}", "bogus signature");
		AppLauncher.connectPlayBilling();
		InAppManager m = new InAppManager();
		assertNotNull(m.initInApp(Robolectric.buildActivity(Activity.class).setup().get()));
		for (int i = 0; i < 100 && !done(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done());
		assertFalse(m.skipItem2);
		assertFalse(m.skipItem1 || m.revealItem1 || m.removeItem1);
	}

	static boolean done() {
		return ShadowLog.getLogsForTag("In APP").stream().anyMatch(l -> l.msg.equals("Query inventory was successful."));
	}
}
