package com.telmerio.ui.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.models.BrandModel;
import com.telmerio.ui.main.MainScreen;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		Activity kept = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(2, AppPreferenceManager.getBrands(kept).size());
		assertEquals("Oslo", AppPreferenceManager.getBrand(kept, 1).getName());
		assertNull(next(0));
		assertEquals(MainScreen.class.getName(), next(6000).getComponent().getClassName());
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertEquals(MainScreen.class.getName(), next(6000).getComponent().getClassName());
		assertTrue(fresh.isFinishing() && kept.isFinishing());
	}

	static Intent next(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return i;
	}
}
