package com.telmerio.accounts.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.internal.Utility;
import com.telmerio.constants.IAccountConstants;
import com.telmerio.manager.Utils;
import com.zendeza.citytrivia.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FacebookAccount implements IAccountConstants {
	HttpResponse httpresponse ;
	HttpGet httpget ;
	HttpClient httpclient;
	HttpEntity httpentity;
	private boolean isShared = false;
	byte[] data = null;
	private Facebook facebook;
	private Activity context;

	/**
	 * Initialises the Facebook API
	 * 
	 * @param context
	 *            Context
	 */
	public FacebookAccount(Activity context) {
		this.context = context;
		facebook = new Facebook(context.getString(R.string.app_id));
		restoreCredentials(facebook);
	}

	/**
	 * Save Facebook credentials.
	 * 
	 * @param facebook
	 * @return boolean - Flag to check whether credentials are stored in shared
	 *         preferences
	 */
	public boolean saveCredentials(Facebook facebook) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"facebook-credentials",
				Context.MODE_PRIVATE).edit();
		editor.putString("access_token", facebook.getAccessToken());
		editor.putLong("expires_in", facebook.getAccessExpires());
		System.out.println("Shared Expires "+facebook.getAccessExpires());
		return editor.commit();
	}

	/**
	 * Reset Facebook credentials.
	 * 
	 * @return boolean - Flag to check whether credentials are reset
	 */
	public boolean resetCredentials() {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"facebook-credentials",
				Context.MODE_PRIVATE).edit();
		editor.putString("access_token", null);
		editor.putLong("expires_in", 0);
		Utility.clearFacebookCookies(context);
		return editor.commit();
	}

	/**
	 * Restore Facebook credentials.
	 * 
	 * @param facebook
	 * @return boolean - Flag to check whether credentials are restored
	 */
	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"facebook-credentials",
				Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(
				"access_token", null));
		facebook.setAccessExpires(sharedPreferences.getLong(
				"expires_in", 0));
		System.out.println("Restore Expires "+sharedPreferences.getLong("expires_in", 0));

		return facebook.isSessionValid();
	}

	/**
	 * Logout from Facebook.
	 */
	public void logout() {
		resetCredentials();
	}

	/**
	 * @return String - Get access token from Facebook
	 */
	public String getAccessToken() {
		return facebook.getAccessToken();
	}

	/**
	 * Logs in to Facebook and, once authorised, posts the image with the
	 * status message to the user's photos.
	 * 
	 * @param status
	 *            String
	 * @param imageUrl
	 *            String - asset path of the image
	 */
	public Boolean loginAndPostToWall(String status, String imageUrl) {
		facebook.authorize(context, PERMISSIONS, -1,
				new LoginDialogListener(status, imageUrl));

		return this.isShared;
	}

	/**
	 * Hands the SDK's login activity result on to the pending login.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * This method checks if the Access token for Facebook is still valid.
	 * 
	 * @return
	 */
	public boolean isLogin() {
		return facebook.isSessionValid();
	}

	/**
	 * Shows the Facebook login dialog without posting anything.
	 */
	public void showLogin() {
		facebook.authorize(context, PERMISSIONS, -1,
				new LoginDialogListener());
	}

	class LoginDialogListener implements Facebook.DialogListener {
		private String status;
		private String imageUrl;

		public LoginDialogListener(String status, String imageUrl) {
			this.status = status;
			this.imageUrl = imageUrl;
		}

		public LoginDialogListener() {
		}

		public void onComplete(Bundle values) {
			saveCredentials(facebook);
			// post image to wall, if authentication was done with a status
			// message
			if (status != null) {
				new Thread(new Runnable() {
					public void run() {
						postToWall(status, imageUrl);
						context.runOnUiThread(new Runnable() {
							public void run() {
								sharedMsg(isShared);
							}
						});
					}
				}).start();
			}

		}

		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
		}
	}

	/**
	 * Posts the status message with a link to the user's feed.
	 * 
	 * @param status
	 *            String
	 * @param imageUrl
	 *            String - not used
	 * @param urltoshare
	 *            String
	 * @return Boolean - whether the post was shared
	 */
	public Boolean postToWall(String status, String imageUrl, String urltoshare) {

		Bundle parameters = new Bundle();
		parameters.putString("message", status);
		parameters.putString("link", urltoshare);
		System.out.println("Facebook sharing");
		this.isShared = false;
		try {
			try {
				String response = facebook.request("me/feed", parameters, "POST");
				this.isShared = true;
				Log.d("Tests", "got response: " + response);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			showToast("Sharing failed!");
			e.printStackTrace();
		}

		return isShared;

	}
	
	public Boolean postToWall(String status, String imagePath) {

		Bundle parameters = new Bundle();
		parameters.putString("name", context.getString(R.string.help_text));
		parameters.putString("message", status);
		parameters.putString("link", context.getString(R.string.app_url));
		parameters.putString("description", context.getString(R.string.help_text));
		Bitmap drawable_bitmap = Utils.getBitmapFromAsset(imagePath,context);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		drawable_bitmap.compress(Bitmap.CompressFormat.JPEG, 100,stream);
		byte[] byteArr = stream.toByteArray();
		parameters.putByteArray("picture", byteArr);
		try {
			try {
				facebook.request("me");
				String response = facebook.request("me/photos", parameters,"POST");
				this.isShared = true;
				Log.d("Tests", "got response: " + response);
			} catch (FileNotFoundException e) {
				this.isShared = false;
				e.printStackTrace();
			} catch (MalformedURLException e) {
				this.isShared = false;
				e.printStackTrace();
			} catch (IOException e) {
				this.isShared = false;
				e.printStackTrace();
			}
		} catch (Exception e) {
			this.isShared = false;
			e.printStackTrace();
		}

		return isShared;

	}

	public byte[] fileRequest(String url) {
		httpclient = new DefaultHttpClient(); 
		httpget = new HttpGet(url);
		data = null;
		try { 
			httpresponse = httpclient.execute(httpget);
			httpentity = httpresponse.getEntity();
			data = EntityUtils.toByteArray(httpentity);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.v("", "File downloaded URL: " + url);

		return data;

	}

	private void sharedMsg(Boolean isShared) {
		if (isShared) {
			showToast(context.getString(R.string.sharing_success));
		} else {
			showToast(context.getString(R.string.sharing_failed));
		}
	}

	private void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
