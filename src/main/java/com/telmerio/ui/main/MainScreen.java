/*
 * Runs the home screen, showing the saved main and sub levels, which are refreshed on every
 * resume. Taps go to a restart dialog, a Facebook page, an email draft, the Level screen or the
 * Chartboost more-apps page. Chartboost and a Facebook UiLifecycleHelper are set up in onCreate,
 * and every onStart requests a Chartboost interstitial and a RevMob fullscreen ad. The sound
 * toggle writes the shared sound preference that playSoundorNot reads, and turning it on rebuilds
 * the SoundPool that holds the click sound.
 */
package com.telmerio.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.chartboost.sdk.Chartboost;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.telmerio.accounts.facebook.FacebookAccount;
import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.manager.SelectorManager;
import com.telmerio.ui.level.Level;
import com.zendeza.citytrivia.R;
import com.revmob.RevMob;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainScreen extends Activity implements OnClickListener, OnCheckedChangeListener{

	private Button btnRestart, btnFb, btnMail, btnPlay, btnMoreGame, btnMarkLevel;
	private TextView txtLevel;
	private ToggleButton tglSound;
	private UiLifecycleHelper uiHelper;
	private Context context;
	private Intent intent;
	Boolean isShare=false;
	private SoundPool soundPool;
	private int soundID ;
	boolean soundPoolLoaded = false;
	private FacebookAccount facebookAccount;
	private Chartboost 		  cb; 
	/**
	 * Runs each time the screen becomes visible, including on return from Level and after a
	 * restart relaunch, so both ads are requested again each time.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		cb.onStart(this);
		cb.startSession(); 
		cb.cacheInterstitial();
		cb.showInterstitial();
		RevMob revmob = RevMob.start(this, getString(R.string.revmob_app_id));
		revmob.showFullscreen(this);
	}
	/**
	 * Routes every Facebook session status change to onSessionStateChange, which only prints the
	 * new state.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	
	
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			System.out.println("Activity  Logged in...");
		} else if (state.isClosed()) {
			System.out.println("Activity  Logged out...");
		} else {
			System.out.println("Activity  "+session.toString());
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainscreen);
		context = this;
		// The helper takes this callback and the saved state; onActivityResult later hands
		// Facebook dialog results to it.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		try {
			// Looks up a fixed package name; if that package is not installed,
			// NameNotFoundException is logged and startup carries on.
			PackageInfo info = getPackageManager().getPackageInfo("com.alloguesstheriddle.quiz", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// For each signing certificate, the SHA digest is Base64 encoded and logged;
				// nothing else uses the result.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String hashKey = new String(Base64.encode(md.digest(), 0));
				Log.e("hash key", hashKey);
			}
		} catch (NameNotFoundException e1) {
			Log.e("name not found", e1.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}
	 
		
		// Kept in cb for onStart and the more-games button.
		cb = Chartboost.sharedChartboost();
		cb.onCreate(this, getString(R.string.chartboost_app_id), getString(R.string.chartboost_app_signature), null);
		// Order matters: intializeUI fills the view fields that selectorManager and clickListner
		// use, and it sets the toggle before clickListner attaches the listener, so restoring the
		// saved state does not fire onCheckedChanged.
		intializeUI();
		setSoundPool();
		selectorManager();
		clickListner(); 
	}
	private void setSoundPool() {
		if(AppPreferenceManager.getSoundState(context)){
			// Releasing the previous pool first means each switch to on does not leave an old pool
			// and its loaded sound behind.
			if (soundPool != null) soundPool.release();
			soundPool =  new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {

				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					soundPoolLoaded = true; 
				}
			});
			soundID = soundPool.load(this, R.raw.menu_button, 1);
		} 
	}
	private void intializeUI() {
		txtLevel = findViewById(R.id.txtLevel);
		btnRestart = findViewById(R.id.btnRestart);
		btnFb = findViewById(R.id.btnFb);
		btnMail = findViewById(R.id.btnMail);
		btnMarkLevel = findViewById(R.id.btnMarkLevel);
		btnPlay = findViewById(R.id.btnPlay);
		btnMoreGame = findViewById(R.id.btnMoreGames);
		tglSound = findViewById(R.id.tglSound);
		// Only ever checks the toggle; when sound is off, the toggle keeps its layout default.
		if(AppPreferenceManager.getSoundState(context)){
			tglSound.setChecked(true);
		} 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundPool != null) soundPool.release();
	}

	@Override
	protected void onResume() { 
		super.onResume(); 
		// Read in onResume rather than onCreate, so levels saved while another screen was in front
		// show when this one returns.
		txtLevel.setText("Level "+String.valueOf(AppPreferenceManager.getMainLevel(context)));
		btnMarkLevel.setText(String.valueOf(AppPreferenceManager.getSubLevel(context)));
	}

	private void selectorManager() { 
		SelectorManager.setBackground(btnRestart, 	SelectorManager.getButtonDrawableByScreenCathegory(context,R.drawable.restartbtn, R.drawable.restartbtn_press));
		SelectorManager.setBackground(btnFb, 		SelectorManager.getButtonDrawableByScreenCathegory(context,R.drawable.fbbtn, R.drawable.fbbtn_press));
		SelectorManager.setBackground(btnMail, 		SelectorManager.getButtonDrawableByScreenCathegory(context,R.drawable.emailbtn, R.drawable.emailbtn_press));
		SelectorManager.setBackground(btnPlay, 		SelectorManager.getButtonDrawableByScreenCathegory(context,R.drawable.playbtn, R.drawable.playbtn_press));
		SelectorManager.setBackground(btnMoreGame, 	SelectorManager.getButtonDrawableByScreenCathegory(context,R.drawable.morebtn, R.drawable.morebtn_press)); 

		SelectorManager.setBackground(tglSound, SelectorManager.getToggleButtonDrawableByScreenCathegory(context,R.drawable.soundon, R.drawable.soundon_press));
	}


	private void clickListner() {
		btnRestart.setOnClickListener(this);
		btnFb.setOnClickListener(this);
		btnMail.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnMoreGame.setOnClickListener(this);
		tglSound.setOnCheckedChangeListener(this);
	}


	@Override
	public void onClick(View v) { 
		if(v==btnRestart){
			playSoundorNot();
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle("Restart");
			// setCancelable(false) means Back or a tap outside cannot dismiss the dialog; the user
			// must pick Restart or Cancel.
			alertDialogBuilder
			.setMessage("Do you really want to restart the game?")
			.setCancelable(false)
			.setPositiveButton("Restart",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// Both levels go back to 1, then a fresh MainScreen is started and this one
					// finished, so the screen is rebuilt with the reset values.
					AppPreferenceManager.saveMainLevel(context, 1);
					AppPreferenceManager.saveSubLevel(context, 1);
					Intent intent=new Intent(MainScreen.this,MainScreen.class);
					startActivity(intent);
					finish();
				}
			})
			.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}else if(v==btnFb){
			playSoundorNot();
			startActivity(getOpenFacebookIntent(this));
		}else if(v==btnMail){
			playSoundorNot();
			try {
				// SENDTO with a mailto URI and an empty address lets only email apps respond, and
				// the recipient is left for the user to fill in.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.email_subject));
				emailIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.email_body));
				startActivity(emailIntent);
			} catch (Exception e) {
				// startActivity throws when no app handles the intent; that lands here and shows a
				// toast instead of crashing.
				Toast.makeText(context, "Some Error occured try agin later", Toast.LENGTH_SHORT).show();
			}
		} else if (v==btnPlay){
			playSoundorNot();
			// Level is started without asking for a result, so this screen stays underneath and
			// onResume refreshes the levels when it returns.
			intent=new Intent(context, Level.class);
			intent.putExtra("show", "show");
			startActivity(intent);
		} else if(v==btnMoreGame){
			cb.showMoreApps();
		}
	}

	public Intent getOpenFacebookIntent(Context context) { 
		Log.v("Opening Facebook Intent",  "getOpenFacebookIntent" );
		Intent intent;
		try {  
			// Used only as a check: getPackageInfo throws NameNotFoundException when the Facebook
			// app is absent, which switches to the web URL.
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_profile_app_url))); 
		}catch (Exception e) { 
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_profile_web_url))); 
		}
		return intent;
	}

	class FbShare extends AsyncTask<Void,Integer, Void>
	{
		int position;
		Boolean isShare;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) { 
			return null;
		}  

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}

	private FacebookDialog.ShareDialogBuilder createShareDialogBuilder() {
		return new FacebookDialog.ShareDialogBuilder(this).setApplicationName(getString(R.string.app_name))
				.setDescription(getString(R.string.email_body))
				.setLink(getString(R.string.app_url)); 
	}
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains("publish_actions");
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		// The state is saved first because playSoundorNot reads it. Each switch to on builds a new
		// pool, in place of the old one, and reloads the click sound; switching off leaves the pool
		// but silences playback.
		AppPreferenceManager.saveSoundState(context, checked);
		Log.e("", "Sound state"+AppPreferenceManager.getSoundState(context));
		if(checked){ 
			setSoundPool(); 
		}
	}
	private void playSoundorNot() { 
		// Plays only when sound is on and a load has completed; soundPoolLoaded also keeps play
		// off a null pool, because the pool exists only once sound has been on.
		if (AppPreferenceManager.getSoundState(context) && soundPoolLoaded) {  

			// Full volume on both channels, priority 1, no loop, normal rate.
			soundPool.play(soundID, 1, 1, 1, 0, 1f);
		} 

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding here lets the helper complete any pending Facebook dialog call; both outcomes
		// are only logged.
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
}
