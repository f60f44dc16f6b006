/*
 * Checks the two level-up screens. LevelUpScreen, built from the very intent Level sends after a
 * solve, shows the city and the new sub-level, and shows an interstitial only while the intent
 * carries level_up_ads. MainLevelUpScreen shows the main level just completed, one below the
 * stored value. Both return result 1001 and finish on continue.
 */
package com.telmerio.ui.level;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telmerio.manager.AppPreferenceManager;
import com.zendeza.citytrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LevelUpScreensTest {

	Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Counts every matching line, so a repeated call counts more than once.
	 */
	static int count(String tag, String what) {
		int n = 0;
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) if (i.msg.startsWith(what)) n++;
		return n;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * 1001 is the result that makes Level finish and start again, as LevelTest.progress shows.
	 */
	static void assertContinue(Activity a) {
		a.findViewById(R.id.btn_continue).performClick();
		assertEquals(1001, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void levelUpScreen() {
		AppPreferenceManager.saveSoundState(ctx, false);
		// Sub-level 5 makes solving Rome give sub-level 6 and an intent with level_up_ads set.
		AppPreferenceManager.saveSubLevel(ctx, 5);
		Level l = LevelTest.start("Rome", "Paris");
		LevelTest.spell(l, "Rome");
		Intent up = shadowOf(l).getNextStartedActivityForResult().intent;
		LevelUpScreen s = Robolectric.buildActivity(LevelUpScreen.class, up).setup().get();
		assertEquals("Rome", text(s, R.id.txt_name));
		assertEquals("6", text(s, R.id.txt_sublevel));
		assertTrue(count("Chartboost", "showInterstitial for app " + s.getString(R.string.chartboost_app_id) + " on LevelUpScreen") > 0);
		s.findViewById(R.id.btn_moregames).performClick();
		assertEquals(1, count("Chartboost", "showMoreApps"));
		assertContinue(s);
		// Clears earlier log lines so the zero count below covers only the second screen, built
		// without the extra.
		ShadowLog.reset();
		up.removeExtra("level_up_ads");
		assertContinue(Robolectric.buildActivity(LevelUpScreen.class, up).setup().get());
		assertEquals(0, count("Chartboost", "showInterstitial"));
	}

	@Test
	public void mainLevelUpScreen() {
		AppPreferenceManager.saveMainLevel(ctx, 3);
		MainLevelUpScreen m = Robolectric.setupActivity(MainLevelUpScreen.class);
		// The stored main level is 3, so the screen shows 2.
		assertEquals("2", text(m, R.id.txt_mainlevel));
		assertEquals(0, count("RevMob", "showFullscreen"));
		m.findViewById(R.id.btn_download).performClick();
		assertEquals(1, count("RevMob", "showFullscreen (RevMobFullscreen.show)"));
		m.onBackPressed();
		// Back is swallowed: the screen stays open, and only continue closes it.
		assertFalse(m.isFinishing());
		assertContinue(m);
	}
}
