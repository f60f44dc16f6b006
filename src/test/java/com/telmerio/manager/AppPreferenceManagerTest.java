/*
 * Checks the stored defaults on a fresh application (sound on, zero bonus counts for types 1 to 3,
 * empty city list) and that Utils.getList leaves the 25-city list, London then Paris, in place of
 * a stored one-city list.
 */
package com.telmerio.manager;

import static org.junit.Assert.*;

import android.content.Context;

import com.telmerio.models.BrandModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferenceManagerTest {

	@Test
	public void defaultsAndStartOverReloadsWholeList() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		assertTrue(AppPreferenceManager.getSoundState(c));
		for (int type = 1; type <= 3; type++) assertEquals(0, AppPreferenceManager.getBonousCount(c, type));
		assertTrue(AppPreferenceManager.getBrands(c).isEmpty());
		AppPreferenceManager.saveBrands(c, new ArrayList<>(Arrays.asList(new BrandModel("Oslo"))));
		// Called while one city is stored, yet the result has 25 entries with London first, so the
		// single Oslo entry does not survive at the head of the list.
		Utils.getList(c);
		ArrayList<BrandModel> brands = AppPreferenceManager.getBrands(c);
		assertEquals(25, brands.size());
		assertEquals("London", brands.get(0).getName());
		assertEquals("Paris", brands.get(1).getName());
	}
}
