/*
 * Plain stand-in for the AppsGeyser SDK, an ad service that is not rebuilt here: every call
 * returns at once, and no ad is fetched or shown.
 */
package com.appsgeyser.sdk;

import android.app.Activity;

public class AppsgeyserSDK {
    public static void takeOff(Activity activity, String widgetId, String onStartEvent, String templateVersion) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static FullScreenBanner getFullScreenBanner(Activity activity) {
        return new FullScreenBanner();
    }

    public static class FullScreenBanner {
        public void load(String placement) {
        }
    }
}
