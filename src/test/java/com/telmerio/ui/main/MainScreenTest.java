/*
 * Drives the home screen through one ActivityController: level labels re-read on resume, the
 * restart dialog, the sound toggle and its click sound, the Facebook and mail buttons, and ad
 * calls. Tests call setup themselves, so preferences can be stored before the screen is created.
 * click idles the main looper after each click, so dialog handlers and posted work run before the
 * asserts.
 */
package com.telmerio.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.ui.level.Level;
import com.zendeza.citytrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * JUnit builds a new instance for each test method, so each test gets a fresh controller.
	 */
	ActivityController<MainScreen> c = Robolectric.buildActivity(MainScreen.class);

	String text(int id) {
		return ((TextView) c.get().findViewById(id)).getText().toString();
	}

	void click(int id) {
		click(c.get().findViewById(id));
	}

	static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent next() {
		return shadowOf(c.get()).getNextStartedActivity();
	}

	@Test
	public void homeShowsLevelsRefreshedOnReturn() {
		c.setup();
		// Defaults are main level 1 and sub-level 1.
		assertEquals("Level 1", text(R.id.txtLevel));
		assertEquals("1", text(R.id.btnMarkLevel));
		AppPreferenceManager.saveMainLevel(c.get(), 3);
		AppPreferenceManager.saveSubLevel(c.get(), 47);
		// The new levels appear after pause and resume, so the labels are re-read when the screen
		// returns, not only on create.
		c.pause().resume();
		assertEquals("Level 3", text(R.id.txtLevel));
		assertEquals("47", text(R.id.btnMarkLevel));
	}

	@Test
	public void restartAsksCancelKeepsRestartResets() {
		c.setup();
		AppPreferenceManager.saveMainLevel(c.get(), 2);
		AppPreferenceManager.saveSubLevel(c.get(), 30);
		click(R.id.btnRestart);
		// Cancel keeps both levels and starts nothing.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(2, AppPreferenceManager.getMainLevel(c.get()));
		assertEquals(30, AppPreferenceManager.getSubLevel(c.get()));
		assertNull(next());
		click(R.id.btnRestart);
		// Confirming resets both levels to 1, starts a new MainScreen and finishes this one.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(1, AppPreferenceManager.getMainLevel(c.get()));
		assertEquals(1, AppPreferenceManager.getSubLevel(c.get()));
		assertEquals(MainScreen.class.getName(), next().getComponent().getClassName());
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void soundToggleSavesAndLoadsClickSound() {
		AppPreferenceManager.saveSoundState(RuntimeEnvironment.getApplication(), false);
		c.setup();
		// With sound stored off before setup, no SoundPool is created.
		assertNull(ReflectionHelpers.getField(c.get(), "soundPool"));
		// Switching sound on saves the state and creates the pool.
		click(R.id.tglSound);
		assertTrue(AppPreferenceManager.getSoundState(c.get()));
		SoundPool pool = ReflectionHelpers.getField(c.get(), "soundPool");
		// Marks the click sound as loaded, so the Play click below can play it.
		shadowOf(pool).notifyResourceLoaded(R.raw.menu_button, true);
		click(R.id.btnPlay);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.menu_button));
		Intent play = next();
		assertEquals(Level.class.getName(), play.getComponent().getClassName());
		// Play passes the "show" extra, which keeps Level's first start free of ads.
		assertEquals("show", play.getStringExtra("show"));
		click(R.id.tglSound);
		assertFalse(AppPreferenceManager.getSoundState(c.get()));
	}

	@Test
	public void facebookPageWebOrApp() {
		c.setup();
		// With no Facebook app installed the web URL opens; once com.facebook.katana is installed,
		// the app URL opens.
		click(R.id.btnFb);
		Intent web = next();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(c.get().getString(R.string.fb_profile_web_url), web.getDataString());
		PackageInfo fb = new PackageInfo();
		fb.packageName = "com.facebook.katana";
		shadowOf(c.get().getPackageManager()).installPackage(fb);
		click(R.id.btnFb);
		assertEquals(c.get().getString(R.string.fb_profile_app_url), next().getDataString());
	}

	@Test
	public void mailAFriend() {
		c.setup();
		click(R.id.btnMail);
		Intent mail = next();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals(c.get().getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(c.get().getString(R.string.email_body), mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Matches on the prefix only, so ad calls from any screen count here.
	 */
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) {
			if (i.msg.startsWith(msg)) return true;
		}
		return false;
	}

	@Test
	public void adsOnHomeAndMoreGames() {
		c.setup();
		// Setup alone logs an interstitial and a fullscreen ad, while the more-apps call waits for
		// its button.
		assertTrue(logged("Chartboost", "showInterstitial"));
		assertTrue(logged("RevMob", "showFullscreen"));
		assertFalse(logged("Chartboost", "showMoreApps"));
		click(R.id.btnMoreGames);
		assertTrue(logged("Chartboost", "showMoreApps"));
	}
}
