// A stand-in for the RevMob SDK's fullscreen ad; no ad network here, so show() only logs
// (tag "RevMob") that a fullscreen ad was asked for.
package com.revmob.ads.fullscreen;

import android.util.Log;

public class RevMobFullscreen {

    private final String appId;
    private final String screen;

    public RevMobFullscreen(String appId, String screen) {
        this.appId = appId;
        this.screen = screen;
    }

    public void show() {
        Log.i("RevMob", "showFullscreen (RevMobFullscreen.show) for app " + appId + " on " + screen);
    }
}
