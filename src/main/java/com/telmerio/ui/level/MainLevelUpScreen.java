/*
 * Shows one less than the saved main level, with Continue, which plays a click, returns result
 * code 1001 and closes the screen, and Download, which shows a RevMob fullscreen ad. The ad object
 * is rebuilt in every onResume, so it is set before any tap can reach onClick. Back is ignored,
 * and the click sound is loaded only when the saved sound setting is on.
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
import android.widget.Button;
import android.widget.TextView;

import com.telmerio.constants.IIntentConstants;
import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.manager.SelectorManager;
import com.telmerio.manager.Utils;
import com.zendeza.citytrivia.R;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

public class MainLevelUpScreen extends Activity implements OnClickListener,IIntentConstants { 
	private Context context;  
	private Button btnContinue;
	private Button btnDownload; 
	private TextView txtLevel;    
	private SoundPool soundPool;
	private int soundID ;
	boolean soundPoolLoaded = false;
	private RevMobFullscreen fullscreen;
	private RevMob revmob;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		context=this;
		setContentView(R.layout.activity_main_levelup); 
		initialiseUI(); 
		setSoundPool(); 
	}

	@Override
	protected void onResume() {
		super.onResume(); 
		revmob = RevMob.start(this, getString(R.string.revmob_app_id));
		// Built in onResume rather than onCreate, so a new fullscreen ad is prepared each time the
		// screen comes back to the front; the Download branch of onClick relies on it being set.
		fullscreen = revmob.createFullscreen(this, null);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundPool != null) soundPool.release();
	}

	/**
	 * Left empty so Back does nothing; only Continue leaves this screen.
	 */
	@Override
	public void onBackPressed() { 
		
	}
 
	private void initialiseUI() {
		btnContinue  	= findViewById(R.id.btn_continue);
		btnDownload  	= findViewById(R.id.btn_download);
		txtLevel		= findViewById(R.id.txt_mainlevel);

		btnDownload.setOnClickListener(this);
		btnContinue.setOnClickListener(this);

		// Shows the saved main level minus one: a stored 3 displays as 2.
		txtLevel.setText(String.valueOf(AppPreferenceManager.getMainLevel(context)-1));

		Utils.setBackground(context,btnContinue, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.continue_btn, R.drawable.continue_btn_press));
		Utils.setBackground(context,btnDownload, SelectorManager.getButtonDrawableByScreenCathegory(context, R.drawable.download_btn, R.drawable.download_btn_press));
	}

	private void setSoundPool() {
		if(AppPreferenceManager.getSoundState(context)){
			soundPool =  new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {

				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					soundPoolLoaded = true; 
				}
			});
			// The load finishes asynchronously; onLoadComplete then sets soundPoolLoaded.
			soundID = soundPool.load(this, R.raw.menu_button, 1);
		}

	}
	private void playSoundorNot() { 
		// Plays only once a load has completed, and since the pool exists only when sound was on
		// at creation, this flag also keeps play off a null pool.
		if (AppPreferenceManager.getSoundState(context) && soundPoolLoaded) { 
			soundPool.play(soundID, 1, 1, 1, 0, 1f);
		} 

	}

	@Override
	public void onClick(View v) {
		if(v==btnContinue){ 
			playSoundorNot();
			// Result code 1001 reaches the caller only if it started this screen for a result.
			setResult(1001);
			finish();
		} else if(v==btnDownload){
			fullscreen.show();
		}
	}

}
