// A stand-in for the Chartboost ad SDK; no ad network here, so no ad is ever shown. Each cache
// and show request is logged (tag "Chartboost") with the app id and the screen that asked.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

    /** Ad event callbacks; the app passes none. */
    public interface ChartboostDelegate {
    }

    private static final String TAG = "Chartboost";
    private static Chartboost instance;

    private String appId;
    private String screen;

    public static synchronized Chartboost sharedChartboost() {
        if (instance == null) instance = new Chartboost();
        return instance;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.appId = appId;
        screen = activity.getClass().getSimpleName();
    }

    public void onStart(Activity activity) {
        screen = activity.getClass().getSimpleName();
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /** Whether back closed an open ad view; none is ever open here. */
    public boolean onBackPressed() {
        return false;
    }

    public void startSession() {
    }

    public void cacheInterstitial() { log("cacheInterstitial"); }
    public void showInterstitial() { log("showInterstitial"); }
    public void cacheMoreApps() { log("cacheMoreApps"); }
    public void showMoreApps() { log("showMoreApps"); }

    private void log(String request) {
        Log.i(TAG, request + " for app " + appId + " on " + screen);
    }
}
