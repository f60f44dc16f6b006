/*
 * Checks that SplashScreen fills the stored city list only when it is empty, and that after a
 * delay it starts MainScreen and finishes. Two splash instances run: one on an empty list, one on
 * a stored two-city list. Each is expected to start MainScreen once, so two started intents are
 * collected, the first no sooner than 3 s after the test began.
 */
package com.telmerio.ui.common;

import static org.junit.Assert.*;

import android.app.Activity;

import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.models.BrandModel;
import com.telmerio.ui.main.MainScreen;
import com.zendeza.citytrivia.AppLauncher;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void fillsListWhenNoneStoredAndOpensHomeAfter3s() throws Exception {
		long start = System.currentTimeMillis();
		Activity fresh = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ArrayList<BrandModel> brands = AppPreferenceManager.getBrands(fresh);
		assertEquals(25, brands.size());
		assertEquals("London", brands.get(0).getName());
		// a stored list is kept
		AppPreferenceManager.saveBrands(fresh, new ArrayList<>(Arrays.asList(new BrandModel("Rome"), new BrandModel("Oslo"))));
		// The second splash starts over the stored two-city list, which must stay as saved, in its
		// original order.
		Activity kept = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(2, AppPreferenceManager.getBrands(kept).size());
		assertEquals("Oslo", AppPreferenceManager.getBrand(kept, 1).getName());
		// With a 0 ms wait, waitFor checks the condition once and returns, so this asserts that
		// nothing was started during setup itself.
		assertNull(AppLauncher.nextStarted(fresh, 0));
		assertEquals(MainScreen.class.getName(), AppLauncher.nextStarted(fresh, 6000).getComponent().getClassName());
		// Because the first launch waited on the 3 s delay, at least 3000 ms have passed since
		// start.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		// Each getNextStartedActivity call consumes the intent it returns, so this second wait
		// picks up the other splash's launch.
		assertEquals(MainScreen.class.getName(), AppLauncher.nextStarted(fresh, 6000).getComponent().getClassName());
		assertTrue(fresh.isFinishing() && kept.isFinishing());
	}
}
