package com.telmerio.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.telmerio.models.BrandModel;
import com.zendeza.citytrivia.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import xmlwise.Plist;
import xmlwise.XmlParseException;

/**
 * Puzzle list loading, asset pictures and sharing.
 */
public class Utils {

	/**
	 * Reads the city list from res/raw/puzzlelist (a plist array of names) and stores it as the
	 * brands, replacing the stored list.
	 */
	public static void getList(Context context) throws XmlParseException {
		List<?> names = (List<?>) Plist.objectFromXml(readRaw(context, R.raw.puzzlelist));
		ArrayList<BrandModel> brands = new ArrayList<BrandModel>();
		for (Object name : names) {
			brands.add(new BrandModel((String) name));
		}
		AppPreferenceManager.saveBrands(context, brands);
	}

	private static String readRaw(Context context, int id) {
		InputStream in = context.getResources().openRawResource(id);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The picture of an asset file, or null if it cannot be opened.
	 */
	public static Bitmap getBitmapFromAsset(String name, Context context) {
		try {
			InputStream in = context.getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Shares the asset picture with the help text through the app of the given package.
	 */
	public static void shareIntent(Context context, String packageName, String imageName) {
		File file = new File(context.getExternalCacheDir(), imageName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			getBitmapFromAsset(imageName, context).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			AlertManager.shorttoastMessage(context, context.getString(R.string.sharing_failed));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.help_text));
		intent.setPackage(packageName);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AlertManager.shorttoastMessage(context, "The app is not installed");
		}
	}

	public static void setBackground(Context context, View view, Drawable drawable) {
		SelectorManager.setBackground(view, drawable);
	}
}
