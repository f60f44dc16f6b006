// A stand-in for the RevMob ad SDK; no ad network here, so no ad is ever shown. Each request is
// logged (tag "RevMob") with the app id and the screen that asked.
package com.revmob;

import android.app.Activity;
import android.util.Log;

import com.revmob.ads.fullscreen.RevMobFullscreen;

public class RevMob {

    private final String appId;

    private RevMob(String appId) {
        this.appId = appId;
    }

    public static RevMob start(Activity activity, String appId) {
        return new RevMob(appId);
    }

    public void showFullscreen(Activity activity) {
        Log.i("RevMob", "showFullscreen for app " + appId + " on " + activity.getClass().getSimpleName());
    }

    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        String screen = activity.getClass().getSimpleName();
        Log.i("RevMob", "createFullscreen for app " + appId + " on " + screen);
        return new RevMobFullscreen(appId, screen);
    }
}
