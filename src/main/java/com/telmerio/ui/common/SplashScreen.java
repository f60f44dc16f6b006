package com.telmerio.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telmerio.manager.AppPreferenceManager;
import com.telmerio.manager.Utils;
import com.telmerio.ui.main.MainScreen;
import com.zendeza.citytrivia.R;

import xmlwise.XmlParseException;

/**
 * Splash screen that ensures the brand list is loaded, waits a few seconds, then opens MainScreen.
 */
public class SplashScreen extends Activity { 

    protected boolean _active = true;
    protected int _splashTime = 3000; 
	private Thread splashTread;
	private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
		context=this;
		intializeUI();
    }

	private void intializeUI() {
		// The brand list is parsed only when none is stored yet; a parse failure is only printed,
		// and the splash still goes on.
		if(AppPreferenceManager.getBrands(context).size()==0) {
			try {
				Utils.getList(context);
			} catch (XmlParseException e) {
				e.printStackTrace();
			}
		} 

		// thread for displaying the SplashScreen
		splashTread = new Thread() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				try {
					int waited = 0;
					// Waits in 100 ms steps, so 3000 ms takes 30 steps; setting _active to false
					// ends the wait early.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// This is in finally, so MainScreen still starts and the splash closes even if
					// the sleep is interrupted; not once the user has left the splash with Back.
					if (!isFinishing()) {
						Intent i = new Intent(SplashScreen.this,
								MainScreen.class);
						startActivity(i);
						finish();
					}
				}
			}
		};
		splashTread.start();
	}
     
}
