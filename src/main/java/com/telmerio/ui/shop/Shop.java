/*
 * Shows a shop screen that sells one of three pack kinds, chosen by the "TYPE" string extra of the
 * starting intent, plus a free row that opens a Facebook share dialog. onCreate finds the views,
 * and then selectorManager sets the backgrounds and, by TYPE, fills the heading, the count labels
 * and the four PAYMENT product IDs. After that it attaches the click listeners. A click on one of
 * the four pack rows sends the matching product ID to the in-app manager, whose billing helper
 * gets its results back through onActivityResult. Each lifecycle callback is passed on to the
 * Facebook UiLifecycleHelper so that share dialogs can report back.
 */
package com.telmerio.ui.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.telmerio.accounts.inapp.IabHelper;
import com.telmerio.accounts.inapp.InAppConstants;
import com.telmerio.accounts.inapp.InAppManagerUnmanaged;
import com.telmerio.manager.SelectorManager;
import com.zendeza.citytrivia.R;

/**
 * Activity class to implement various functionality of shop
 * 
 */
public class Shop extends Activity implements View.OnClickListener, InAppConstants {
	private Context context;
	private RelativeLayout relShop1, relShop2, relShop3, relShop4, relShopFb;
	private TextView txtHeading, txtCount1, txtCount2, txtCount3, txtCount4, txtPrice1, txtPrice2, txtPrice3, txtPrice4;
	private Button btnCancel;
	/**
	 * These are the values TYPE is compared against with equals, so the match is exact and case
	 * sensitive.
	 */
	private String SKIP = "SKIP", REVEAL = "REVEAL", DELETE = "DELETE";

	/**
	 * Callers must supply the "TYPE" extra, because selectorManager calls equals on this field
	 * without checking it first.
	 */
	String TYPE;
	Bundle extras = null;
	private UiLifecycleHelper uiHelper;

	private InAppManagerUnmanaged inappManager;
	private IabHelper mHelper;

	/**
	 * The product IDs sent by pack rows 1 to 4. They keep these initial values when TYPE matches
	 * none of the three screens.
	 */
	String PAYMENT_1 = "", PAYMENT_2 = "", PAYMENT_3 = "", PAYMENT_4 = "";

	// Facebook
	private Session.StatusCallback callback = new Session.StatusCallback() {
		// Session state changes are ignored; UiLifecycleHelper is given this empty callback.
		@Override
		public void call(Session session, SessionState state, Exception exception) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);

		context = this;
		// This is null when the intent carries no extras, and TYPE then stays unset.
		extras = getIntent().getExtras();

		if (extras != null) {
			TYPE = extras.getString("TYPE");
		}

		// The order matters: intializeUI must fill the view fields before selectorManager and
		// setListner use them.
		intializeUI();
		selectorManager();
		setListner();

		// inapp
		inappManager = new InAppManagerUnmanaged();
		// The returned helper is kept so that onActivityResult can hand it billing results. If it
		// is null, every activity result is dropped.
		mHelper = inappManager.initInApp(this);

		// The helper is created after the views and receives savedInstanceState so that it can
		// restore its own state.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning here also skips the Facebook forwarding below and the call to super.
		if (mHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("", "onActivityResult handled by IABUtil.");
		}

		// This runs whether or not billing handled the result, so the share dialog sees every
		// result. Its callbacks only log.
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				Log.e("Activity", String.format("Error: %s", error.toString()));
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				Log.i("Activity", "Success!");
			}
		});

	}

	/**
	 * Initializes all the UI variables
	 */
	private void intializeUI() {
		// Each lookup assigns straight into a typed field, so each ID in the layout must name a
		// view of the matching class.
		relShop1 = findViewById(R.id.relShop1);
		relShop2 = findViewById(R.id.relShop2);
		relShop3 = findViewById(R.id.relShop3);
		relShop4 = findViewById(R.id.relShop4);
		relShopFb = findViewById(R.id.relShopFb);

		txtHeading = findViewById(R.id.txt_heading);
		txtCount1 = findViewById(R.id.txtCount1);
		txtCount2 = findViewById(R.id.txtCount2);
		txtCount3 = findViewById(R.id.txtCount3);
		txtCount4 = findViewById(R.id.txtCount4);
		txtPrice1 = findViewById(R.id.txtPrice1);
		txtPrice2 = findViewById(R.id.txtPrice2);
		txtPrice3 = findViewById(R.id.txtPrice3);
		txtPrice4 = findViewById(R.id.txtPrice4);
		btnCancel = findViewById(R.id.btnCancel);
	}

	/**
	 * Implements the selector manager i.e gets drawable for selector based on
	 * screen density.
	 */
	private void selectorManager() {
		// Each background is built from a normal drawable and a pressed drawable, chosen by
		// SelectorManager for the screen. The free row and cancel button look the same on every
		// screen.
		SelectorManager.setBackground(relShopFb, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.shopfreebtn, R.drawable.shopfreebtn_press));
		SelectorManager.setBackground(btnCancel, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.cancelbtn, R.drawable.cancelbtn_press));

		// TYPE picks one of three setups. Any other value leaves the pack rows with their layout
		// defaults and the PAYMENT fields unchanged.
		if (TYPE.equals(SKIP)) {
			setSkipScreen();
		} else if (TYPE.equals(REVEAL)) {
			setRevealScreen();
		} else if (TYPE.equals(DELETE)) {
			setDeleteScreen();
		}
	}

	/**
	 * Sets reveal screen data to the UI
	 */
	private void setRevealScreen() {
		// All four rows get the same reveal background; they differ only in their count text and
		// product ID.
		SelectorManager.setBackground(relShop1, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.revealshopbtn, R.drawable.revealshopbtn_press));
		SelectorManager.setBackground(relShop2, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.revealshopbtn, R.drawable.revealshopbtn_press));
		SelectorManager.setBackground(relShop3, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.revealshopbtn, R.drawable.revealshopbtn_press));
		SelectorManager.setBackground(relShop4, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.revealshopbtn, R.drawable.revealshopbtn_press));
		txtHeading.setText(R.string.reveal_letter);
		txtCount1.setText(R.string.reveal_count1);
		txtCount2.setText(R.string.reveal_count2);
		txtCount3.setText(R.string.reveal_count3);
		txtCount4.setText(R.string.reveal_count4);
		// The IDs line up with rows 1 to 4: a click on row N sends PAYMENT_N.
		PAYMENT_1 = "com.zendeza.citytrivia.6reveals";
		PAYMENT_2 = "com.zendeza.citytrivia.18reveals";
		PAYMENT_3 = "com.zendeza.citytrivia.40reveals";
		PAYMENT_4 = "com.zendeza.citytrivia.100reveals";
	}

	/**
	 * Sets skip screen data to the UI
	 */
	private void setSkipScreen() {
		// The skip setup has the same shape as the reveal screen: the same four rows, with only
		// the drawables, texts and product IDs changed.
		SelectorManager.setBackground(relShop1, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.skipshopbtn, R.drawable.skipshopbtn_press));
		SelectorManager.setBackground(relShop2, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.skipshopbtn, R.drawable.skipshopbtn_press));
		SelectorManager.setBackground(relShop3, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.skipshopbtn, R.drawable.skipshopbtn_press));
		SelectorManager.setBackground(relShop4, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.skipshopbtn, R.drawable.skipshopbtn_press));
		txtHeading.setText(R.string.skip_puzzle);
		txtCount1.setText(R.string.skip_count1);
		txtCount2.setText(R.string.skip_count2);
		txtCount3.setText(R.string.skip_count3);
		txtCount4.setText(R.string.skip_count4);
		// These are the skip pack IDs for rows 1 to 4, in the same order as the count labels set
		// above.
		PAYMENT_1 = "com.zendeza.citytrivia.3skips";
		PAYMENT_2 = "com.zendeza.citytrivia.9skips";
		PAYMENT_3 = "com.zendeza.citytrivia.20skips";
		PAYMENT_4 = "com.zendeza.citytrivia.60skips";
	}

	/**
	 * Sets deletion screen data to the UI
	 */
	private void setDeleteScreen() {
		// The remove setup also has the same shape, using the delete drawables.
		SelectorManager.setBackground(relShop1, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.deleteshopbtn, R.drawable.deleteshopbtn_press));
		SelectorManager.setBackground(relShop2, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.deleteshopbtn, R.drawable.deleteshopbtn_press));
		SelectorManager.setBackground(relShop3, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.deleteshopbtn, R.drawable.deleteshopbtn_press));
		SelectorManager.setBackground(relShop4, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.deleteshopbtn, R.drawable.deleteshopbtn_press));
		txtHeading.setText(R.string.remove_letters);
		txtCount1.setText(R.string.remove_count1);
		txtCount2.setText(R.string.remove_count2);
		txtCount3.setText(R.string.remove_count3);
		txtCount4.setText(R.string.remove_count4);
		// These are the remove pack IDs for rows 1 to 4, in the same order as the count labels.
		PAYMENT_1 = "com.zendeza.citytrivia.4removes";
		PAYMENT_2 = "com.zendeza.citytrivia.12removes";
		PAYMENT_3 = "com.zendeza.citytrivia.30removes";
		PAYMENT_4 = "com.zendeza.citytrivia.80removes";
	}

	/**
	 * Sets all the on click listeners for buttons and images
	 */
	private void setListner() {

		// All six views share this activity as their listener, so onClick must tell them apart.
		relShopFb.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		relShop1.setOnClickListener(this);
		relShop2.setOnClickListener(this);
		relShop3.setOnClickListener(this);
		relShop4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference against the stored fields, not by ID.
		if (v == btnCancel) {
			finish();
		} else if (v == relShopFb) {
			// The share dialog opens only if the Facebook app can present it. Otherwise an alert
			// is shown.
			if (FacebookDialog.canPresentShareDialog(Shop.this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
				// The shared link and app name come from string resources, and the description set
				// next is the email body text.
				FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(Shop.this).setLink(getString(R.string.app_url)).setApplicationName(getString(R.string.app_name));

				// The share result comes back through onActivityResult
				builder.setDescription(getString(R.string.email_body));
				FacebookDialog shareDialog = builder.build();
				shareDialog.present();

			} else {
				// The alert cannot be cancelled, so its OK button is the only way to close it.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				// set title
				alertDialogBuilder.setTitle("Alert");
				// set dialog message
				alertDialogBuilder.setMessage("Please login into your facebook app first.").setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// OK closes the whole shop, not just the dialog.
						finish();
					}
				});
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
			}

		} else if (v == relShop1) {
			// This sends whatever PAYMENT_1 holds after selectorManager ran for the current TYPE.
			inappManager.payment(PAYMENT_1);
		} else if (v == relShop2) {
			inappManager.payment(PAYMENT_2);
		} else if (v == relShop3) {
			inappManager.payment(PAYMENT_3);
		} else if (v == relShop4) {
			inappManager.payment(PAYMENT_4);
		}
	}

	/**
	 * finish is called only from the cancel button and from the alert's OK button.
	 */
	@Override
	public void onBackPressed() {
		// Back is ignored; the shop is left through the cancel button
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle method calls super first and then forwards the same event to uiHelper.
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The helper writes its own state into the same bundle that onCreate later passes back to
		// it.
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// This is forwarded like onResume, so the helper sees each pause.
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The helper is told last, after the activity's own teardown.
		uiHelper.onDestroy();
	}

}// End of class
