/*
 * Static accessors over one private SharedPreferences file, holding the puzzle answer list, the
 * current main and sub level, the sound switch, the bonus counts and a few flags. Every write uses
 * commit(), so the value is on disk before the call returns. The answer list is stored as one JSON
 * array of names and rebuilt into BrandModel objects on every read.
 */
package com.telmerio.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmerio.models.BrandModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Game progress and settings, kept in the app's shared preferences.
 */
public class AppPreferenceManager {

	private static final String PREFS_NAME = "citytrivia_prefs";
	private static final String KEY_BRANDS = "brands";
	private static final String KEY_MAIN_LEVEL = "main_level";
	private static final String KEY_SUB_LEVEL = "sub_level";
	private static final String KEY_SOUND = "sound_state";
	/**
	 * The bonus type number is appended to this prefix, so type 2 is stored under
	 * "bonous_count_2".
	 */
	private static final String KEY_BONOUS = "bonous_count_";
	private static final String KEY_RANDOM_POS = "random_pos";
	private static final String KEY_BACK_PRESSED = "back_pressed_level";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The remaining puzzle answers; empty when none are stored.
	 */
	public static ArrayList<BrandModel> getBrands(Context context) {
		ArrayList<BrandModel> brands = new ArrayList<BrandModel>();
		try {
			// The "[]" default makes an absent list read as empty instead of raising an exception.
			JSONArray names = new JSONArray(getPrefs(context).getString(KEY_BRANDS, "[]"));
			for (int i = 0; i < names.length(); i++) {
				brands.add(new BrandModel(names.getString(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return brands;
	}

	public static BrandModel getBrand(Context context, int position) {
		// The whole list is parsed on every call; a position outside it throws
		// IndexOutOfBoundsException.
		return getBrands(context).get(position);
	}

	/**
	 * Stores the names as a JSON array, replacing the stored list.
	 */
	public static void saveBrands(Context context, ArrayList<BrandModel> brands) {
		JSONArray names = new JSONArray();
		for (BrandModel brand : brands) {
			// Only the names are stored, so a BrandModel comes back with nothing but its name.
			names.put(brand.getName());
		}
		// Replaces the whole stored list; commit() writes synchronously, so a read that follows
		// sees the new list.
		getPrefs(context).edit().putString(KEY_BRANDS, names.toString()).commit();
	}

	public static int getMainLevel(Context context) {
		// Main and sub levels both start at 1 when nothing has been saved yet.
		return getPrefs(context).getInt(KEY_MAIN_LEVEL, 1);
	}

	public static void saveMainLevel(Context context, int level) {
		getPrefs(context).edit().putInt(KEY_MAIN_LEVEL, level).commit();
	}

	public static int getSubLevel(Context context) {
		return getPrefs(context).getInt(KEY_SUB_LEVEL, 1);
	}

	public static void saveSubLevel(Context context, int level) {
		getPrefs(context).edit().putInt(KEY_SUB_LEVEL, level).commit();
	}

	/**
	 * Sound is on unless turned off.
	 */
	public static boolean getSoundState(Context context) {
		return getPrefs(context).getBoolean(KEY_SOUND, true);
	}

	public static void saveSoundState(Context context, boolean state) {
		getPrefs(context).edit().putBoolean(KEY_SOUND, state).commit();
	}

	/**
	 * Bonus count of a type: 1 skip, 2 reveal, 3 remove.
	 */
	public static int getBonousCount(Context context, int type) {
		return getPrefs(context).getInt(KEY_BONOUS + type, 0);
	}

	public static void saveBonousCount(Context context, int count, int type) {
		getPrefs(context).edit().putInt(KEY_BONOUS + type, count).commit();
	}

	public static void saveRandomPos(Context context, int position) {
		getPrefs(context).edit().putInt(KEY_RANDOM_POS, position).commit();
	}

	/**
	 * Records whether the level was left with Back.
	 */
	public static void saveBackPressedLevel(Context context, boolean pressed) {
		getPrefs(context).edit().putBoolean(KEY_BACK_PRESSED, pressed).commit();
	}
}
