/*
 * Shows a level-up screen with the name from the starting intent and the saved sub-level. Continue
 * plays a click, returns result code 1001 and closes the screen; the more-games button opens the
 * Chartboost more-apps page. Chartboost is created in onCreate and receives each lifecycle step,
 * and onStart caches more-apps and, when the intent asked for it, an interstitial. The click sound
 * loads only when the saved sound setting is on, and onDestroy releases it.
 */
package com.telmerio.ui.level;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.telmerio.constants.IIntentConstants;
import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.manager.SelectorManager;
import com.telmerio.manager.Utils;
import com.zendeza.citytrivia.R;

public class LevelUpScreen extends Activity implements IIntentConstants,OnClickListener{

	private Context context;
	private Button btnContinue;
	private Bundle extras;
	/**
	 * Stays empty when the intent carries no extras.
	 */
	private String name = "";
	private TextView txtBrandText,txtSublevel;
	private Chartboost 		  cb;
	private SoundPool soundPool;
	private int soundID ;
	boolean soundPoolLoaded = false;
	private Button btnMoreGames;
	/**
	 * Read from the level_up_ads extra; getBoolean gives false when the key is absent, so by
	 * default no interstitial is shown.
	 */
	private boolean isAdNeeded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		context = this; 

		extras = getIntent().getExtras(); 
		if (extras != null) {
			name = extras.getString("level_up_screen_name");
			isAdNeeded = extras.getBoolean("level_up_ads");
		} 
		setContentView(R.layout.activity_levelup);
		// Each lifecycle method below, and the Back handler, forwards to this instance, so it must
		// be set here before onStart runs.
		cb = Chartboost.sharedChartboost();
		cb.onCreate(this, getString(R.string.chartboost_app_id), getString(R.string.chartboost_app_signature), null);
		initialiseUI();
		setSoundPool();
		setClickListeners();

	}

	@Override
	protected void onStop() {
		super.onStop();
		cb.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cb.onDestroy(this);
		if (soundPool != null) soundPool.release();
	}

	@Override
	public void onBackPressed() { 
		// super.onBackPressed is never called, so Back does not run the default finish; Continue
		// is the way out.
		if (cb.onBackPressed()) {
			// If a Chartboost view exists, close it and return
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		cb.onStart(this);
		cb.startSession(); 

		// onStart runs on every return to the front, so the more-apps cache that showMoreApps in
		// onClick uses, and the optional interstitial, are requested again each time.
		cb.cacheMoreApps();
		if(isAdNeeded){ 
			cb.cacheInterstitial(); 
			cb.showInterstitial(); 
		}  
	}
	private void setSoundPool() {
		if(AppPreferenceManager.getSoundState(context)){
			soundPool =  new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {

				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					// Loading is asynchronous, and until this runs playSoundorNot stays silent.
					soundPoolLoaded = true; 
				}
			});
			soundID = soundPool.load(this, R.raw.menu_button, 1);
		}
		 
	}
	private void playSoundorNot() { 
		// soundPoolLoaded is only set after a pool was built, so it also keeps play away from a
		// null pool when sound was off at creation.
		if (AppPreferenceManager.getSoundState(context) && soundPoolLoaded) { 
			soundPool.play(soundID, 1, 1, 1, 0, 1f);
		} 

	}
	private void initialiseUI() {
		txtBrandText  = findViewById(R.id.txt_name);
		txtSublevel   = findViewById(R.id.txt_sublevel);
		btnMoreGames  = findViewById(R.id.btn_moregames);
		btnContinue   = findViewById(R.id.btn_continue);

		txtBrandText.setText(name);
		txtSublevel.setText(String.valueOf(AppPreferenceManager.getSubLevel(this)));

		Utils.setBackground(context, btnMoreGames, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.morebtn_level, R.drawable.morebtn_level_press));
		Utils.setBackground(context, btnContinue, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.continue_btn, R.drawable.continue_btn_press));
	}
	private void setClickListeners() {
		btnContinue.setOnClickListener(this);
		btnMoreGames.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v==btnContinue){ 
			playSoundorNot();
			// The caller sees 1001 only if it started this screen for a result.
			setResult(1001);
			finish();
		} else if(v==btnMoreGames){
			cb.showMoreApps();
		}
	}
	
}
