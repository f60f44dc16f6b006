/*
 * Drives the Level puzzle screen under Robolectric. Each test stores a city list, starts Level
 * with an intent, clicks keyboard keys and answer boxes, and then checks views, stored progress
 * and the activities started. Helpers collect the answer boxes from two layout rows and the keys
 * from three, spell a word by clicking the first visible key for each letter, and look for ad
 * calls in log lines that end with " on Level". soundOff stores sound as off before each test.
 */
package com.telmerio.ui.level;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.models.BrandModel;
import com.zendeza.citytrivia.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/**
	 * Static so the static helpers can share it; both soundOff and build set it to the application
	 * context.
	 */
	static Context ctx;

	@Before
	public void soundOff() {
		ctx = RuntimeEnvironment.getApplication();
		AppPreferenceManager.saveSoundState(ctx, false);
	}

	/**
	 * The cities become the whole stored list, and the first one is the puzzle shown, so "New
	 * York", "Paris" shows New York. The show flag adds the "show" extra that the ads test relies
	 * on.
	 */
	static ActivityController<Level> build(boolean show, String... cities) {
		ctx = RuntimeEnvironment.getApplication();
		ArrayList<BrandModel> list = new ArrayList<BrandModel>();
		for (String c : cities) list.add(new BrandModel(c));
		AppPreferenceManager.saveBrands(ctx, list);
		Intent i = new Intent(ctx, Level.class);
		if (show) i.putExtra("show", "show");
		return Robolectric.buildActivity(Level.class, i).setup();
	}

	static Level start(String... cities) {
		return build(true, cities).get();
	}

	/**
	 * Returns the Buttons row by row in layout order, so index 0 is the first box of the first
	 * row; each child of these rows must be a Button, or the cast throws.
	 */
	static List<Button> views(Level l, int... rows) {
		List<Button> out = new ArrayList<Button>();
		for (int r : rows) {
			ViewGroup g = l.findViewById(r);
			for (int i = 0; i < g.getChildCount(); i++) out.add((Button) g.getChildAt(i));
		}
		return out;
	}

	static List<Button> boxes(Level l) {
		return views(l, R.id.lin_Words1, R.id.lin_Words2);
	}

	static List<Button> keys(Level l) {
		return views(l, R.id.lin_WordsKeyboard1, R.id.lin_WordsKeyboard2, R.id.lin_WordsKeyboard3);
	}

	/**
	 * Only visible keys match, because a key is hidden while its letter sits in a box; a repeated
	 * letter therefore needs a separate key. A missing letter throws at once rather than returning
	 * null.
	 */
	static Button key(Level l, char c) {
		for (Button k : keys(l))
			if (k.getVisibility() == View.VISIBLE && k.getText().toString().equals("" + c)) return k;
		throw new AssertionError("no key " + c);
	}

	/**
	 * Upper-cases the word and drops spaces to match the keys: "New York" becomes NEWYORK, seven
	 * clicks.
	 */
	static void spell(Level l, String word) {
		for (char c : word.toUpperCase().replace(" ", "").toCharArray()) key(l, c).performClick();
	}

	static String text(Level l, int id) {
		return ((TextView) l.findViewById(id)).getText().toString();
	}

	/**
	 * Consumes the next started intent, so repeated calls walk through the starts in order and
	 * give null when none are left.
	 */
	static Intent next(Level l) {
		return shadowOf(l).getNextStartedActivity();
	}

	/**
	 * Callers use this after the bonus count has reached zero, when the button opens Shop with
	 * TYPE set to SKIP, REVEAL or DELETE.
	 */
	static void assertShop(Level l, int button, String type) {
		l.findViewById(button).performClick();
		Intent shop = next(l);
		assertEquals("com.telmerio.ui.shop.Shop", shop.getComponent().getClassName());
		assertEquals(type, shop.getStringExtra("TYPE"));
	}

	/**
	 * The " on Level" suffix keeps ad calls logged by other screens, such as LevelUpScreen, from
	 * counting.
	 */
	static boolean logged(String tag, String what) {
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag))
			if (i.msg.startsWith(what) && i.msg.endsWith(" on Level")) return true;
		return false;
	}

	@Test
	public void playPuzzle() {
		Level l = start("New York", "Paris");
		assertNotNull(((ImageView) l.findViewById(R.id.imgBrand)).getDrawable());
		List<Button> b = boxes(l), k = keys(l);
		assertEquals(8, b.size());
		// "New York" gives 8 boxes; index 3 is the space and the only box that is not visible.
		for (int i = 0; i < 8; i++) assertEquals(i == 3, b.get(i).getVisibility() != View.VISIBLE);
		// 14 keys for a seven-letter answer: the letters plus extra keys.
		assertEquals(14, k.size());
		Button n = key(l, 'N');
		n.performClick();
		assertEquals("N", b.get(0).getText().toString());
		assertEquals(View.INVISIBLE, n.getVisibility());
		// Clicking a filled box empties it, marks its id -1 and shows its key again.
		b.get(0).performClick();
		assertEquals("", b.get(0).getText().toString());
		assertEquals(-1, b.get(0).getId());
		assertEquals(View.VISIBLE, n.getVisibility());
		// NEWYOKR fills all seven boxes with a wrong answer, which makes every key unclickable
		// until a box is cleared.
		spell(l, "NEWYOKR");
		for (Button x : k) assertFalse(x.isClickable());
		b.get(7).performClick();
		for (Button x : k) assertTrue(x.isClickable());
		// Clearing box 6 (K) after box 7 (R) and then spelling RK gives NEWYORK, which solves the
		// puzzle.
		b.get(6).performClick();
		spell(l, "RK");
		// A solve moves sub-level 1 to 2 and drops the solved city, so Paris comes first.
		assertEquals(2, AppPreferenceManager.getSubLevel(ctx));
		assertEquals(1, AppPreferenceManager.getBrands(ctx).size());
		assertEquals("Paris", AppPreferenceManager.getBrand(ctx, 0).getName());
		Intent up = shadowOf(l).getNextStartedActivityForResult().intent;
		assertEquals(LevelUpScreen.class.getName(), up.getComponent().getClassName());
		assertEquals("New York", up.getStringExtra("level_up_screen_name"));
		// At sub-level 1 the level-up screen gets no ads; progress shows the flag set at sub-level
		// 5.
		assertFalse(up.getBooleanExtra("level_up_ads", false));
		// more than 14 characters: 21 keys holding every letter
		List<String> letters = new ArrayList<String>();
		for (Button x : keys(start("Ho Chi Minh City", "Paris"))) letters.add(x.getText().toString());
		assertEquals(21, letters.size());
		for (char c : "HOCHIMINHCITY".toCharArray()) assertTrue(letters.remove("" + c));
		// a child screen's result 3 rebuilds the puzzle in place, with none of the old boxes and keys
		l = start("Rome", "Paris");
		// Request code 1000 with result 3 rebuilds the puzzle on the same activity; Rome gives 4
		// boxes and still 14 keys, so no old boxes or keys remain.
		l.onActivityResult(1000, 3, null);
		assertEquals(4, boxes(l).size());
		assertEquals(14, keys(l).size());
	}

	@Test
	public void progress() {
		AppPreferenceManager.saveSubLevel(ctx, 5);
		Level l = start("Rome", "Paris");
		spell(l, "Rome");
		Intent up = shadowOf(l).getNextStartedActivityForResult().intent;
		assertTrue(up.getBooleanExtra("level_up_ads", false));
		assertTrue(logged("Chartboost", "showInterstitial"));
		AppPreferenceManager.saveSubLevel(ctx, 20);
		l = start("Paris", "Rome");
		spell(l, "Paris");
		up = shadowOf(l).getNextStartedActivityForResult().intent;
		assertEquals(MainLevelUpScreen.class.getName(), up.getComponent().getClassName());
		assertEquals(2, AppPreferenceManager.getMainLevel(ctx));
		assertEquals(21, AppPreferenceManager.getSubLevel(ctx));
		// Result 1001 from the main level-up screen makes Level finish and start a new Level.
		shadowOf(l).receiveResult(up, 1001, null);
		assertTrue(l.isFinishing());
		assertEquals(Level.class.getName(), next(l).getComponent().getClassName());
	}

	@Test
	public void lastCity() {
		AppPreferenceManager.saveMainLevel(ctx, 3);
		AppPreferenceManager.saveSubLevel(ctx, 9);
		Level l = start("Rome");
		spell(l, "Rome");
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's click handler run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button reloads the 25-city list, resets both levels to 1 and finishes
		// Level.
		assertEquals(25, AppPreferenceManager.getBrands(ctx).size());
		assertEquals(1, AppPreferenceManager.getMainLevel(ctx));
		assertEquals(1, AppPreferenceManager.getSubLevel(ctx));
		assertTrue(l.isFinishing());
		l = start("Rome");
		spell(l, "Rome");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button opens MainScreen and finishes Level, without a reload.
		assertEquals("com.telmerio.ui.main.MainScreen", next(l).getComponent().getClassName());
		assertTrue(l.isFinishing());
	}

	@Test
	public void skip() {
		// The count is the second argument and the bonus type the third; type 1 is skip, so this
		// stores 2 skips.
		AppPreferenceManager.saveBonousCount(ctx, 2, 1);
		Level l = start("Rome", "Paris");
		assertEquals("2", text(l, R.id.btnSkip));
		// A skip costs one, advances the sub-level and drops the city like a solve, then restarts
		// Level with the "show" extra and finishes this one.
		l.findViewById(R.id.btnSkip).performClick();
		assertEquals(1, AppPreferenceManager.getBonousCount(ctx, 1));
		Intent n = next(l);
		assertEquals(Level.class.getName(), n.getComponent().getClassName());
		assertEquals("show", n.getStringExtra("show"));
		assertTrue(l.isFinishing());
		assertEquals(2, AppPreferenceManager.getSubLevel(ctx));
		assertEquals(1, AppPreferenceManager.getBrands(ctx).size());
		AppPreferenceManager.saveSubLevel(ctx, 20);
		l = start("Paris", "Rome");
		// At sub-level 20, skipping also moves to main level 2 and opens MainLevelUpScreen; this
		// spends the last skip, so the next press opens the shop.
		l.findViewById(R.id.btnSkip).performClick();
		assertEquals(MainLevelUpScreen.class.getName(),
				shadowOf(l).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(2, AppPreferenceManager.getMainLevel(ctx));
		assertEquals(0, AppPreferenceManager.getBonousCount(ctx, 1));
		assertShop(start("Rome"), R.id.btnSkip, "SKIP");
	}

	@Test
	public void reveal() {
		// Type 2 is reveal; one reveal is stored.
		AppPreferenceManager.saveBonousCount(ctx, 1, 2);
		Level l = start("Rome", "Paris");
		l.findViewById(R.id.btnReveal).performClick();
		assertEquals("0", text(l, R.id.btnReveal));
		assertEquals(0, AppPreferenceManager.getBonousCount(ctx, 2));
		int revealed = 0;
		List<Button> b = boxes(l);
		for (int i = 0; i < 4; i++)
			if (b.get(i).getId() == -2) {
				revealed++;
				assertEquals("" + "ROME".charAt(i), b.get(i).getText().toString());
			}
		assertEquals(1, revealed);
		assertShop(l, R.id.btnReveal, "REVEAL");
	}

	// Reveal over a box that holds a key's letter must give that key back; the key that
	// held the overwritten letter must not stay hidden for good.
	@Test
	public void revealKeepsKeysOfOverwrittenBox() {
		AppPreferenceManager.saveBonousCount(ctx, 1, 2);
		Level l = start("Rome", "Paris");
		// ORME puts wrong letters in boxes 0 and 1, so a reveal can overwrite a letter the player
		// placed; clicking every box that is not revealed then empties it.
		spell(l, "ORME");
		l.findViewById(R.id.btnReveal).performClick();
		String revealed = "";
		for (Button x : boxes(l)) {
			if (x.getId() == -2) revealed += x.getText();
			else x.performClick();
		}
		assertEquals(1, revealed.length());
		for (Button x : keys(l))
			if (x.getVisibility() != View.VISIBLE) assertEquals(revealed, x.getText().toString());
	}

	@Test
	public void remove() {
		// Type 3 is letter removal; one is stored.
		AppPreferenceManager.saveBonousCount(ctx, 1, 3);
		Level l = start("Rome", "Paris");
		List<Button> hidden = new ArrayList<Button>();
		// Allows up to 40 presses because a press may hide nothing; the count check at the top of
		// each pass requires such a press to leave the bonus unspent.
		for (int i = 0; i < 40 && hidden.isEmpty(); i++) {
			assertEquals(1, AppPreferenceManager.getBonousCount(ctx, 3));
			l.findViewById(R.id.btnDelete).performClick();
			for (Button x : keys(l)) if (x.getVisibility() != View.VISIBLE) hidden.add(x);
		}
		assertFalse(hidden.isEmpty());
		// Removal hides only letters that are not in the answer.
		for (Button x : hidden) assertFalse("ROME".contains(x.getText()));
		assertEquals(0, AppPreferenceManager.getBonousCount(ctx, 3));
		assertEquals("0", text(l, R.id.btnDelete));
		assertShop(l, R.id.btnDelete, "DELETE");
	}

	@Test
	public void back() {
		Level l = start("Rome", "Paris");
		l.onBackPressed();
		// Back writes back_pressed_level to the citytrivia_prefs store before Level finishes.
		assertTrue(ctx.getSharedPreferences("citytrivia_prefs", 0).getBoolean("back_pressed_level", false));
		assertTrue(l.isFinishing());
		l = start("Rome", "Paris");
		l.findViewById(R.id.btnBack).performClick();
		assertTrue(l.isFinishing());
	}

	@Test
	public void share() {
		Level l = start("Rome", "Paris");
		// Each pair is a share button and the string resource naming the package that its send
		// intent targets.
		int[][] ways = {{R.id.btnTwitter, R.string.twitter_package_name}, {R.id.btnInstagram, R.string.instagram_package_name}};
		for (int[] w : ways) {
			l.findViewById(w[0]).performClick();
			Intent s = next(l);
			assertEquals(Intent.ACTION_SEND, s.getAction());
			assertEquals(l.getString(w[1]), s.getPackage());
			assertEquals("image/*", s.getType());
			assertNotNull((Uri) s.getParcelableExtra(Intent.EXTRA_STREAM));
			assertEquals(l.getString(R.string.help_text), s.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	// onStart's comment: the "show" marker (or no extra) keeps the first start free of ads; the
	// marker is then blanked, so a later start (back from another screen) shows them.
	@Test
	public void ads() {
		// Built without the "show" extra, the first start logs no interstitial either.
		build(false, "Rome", "Paris");
		assertFalse(logged("Chartboost", "showInterstitial"));
		ActivityController<Level> c = build(true, "Rome", "Paris");
		assertFalse(logged("Chartboost", "showInterstitial") || logged("RevMob", "showFullscreen"));
		// Pausing, stopping, restarting and starting the same controller runs onStart a second
		// time; this time both ad calls are logged.
		c.pause().stop().restart().start().resume();
		assertTrue(logged("Chartboost", "showInterstitial"));
		assertTrue(logged("RevMob", "showFullscreen"));
	}
}
