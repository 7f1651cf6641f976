/*
 * Configures Adivery with the app's token and keeps, in static fields, the ad views that other
 * classes reach; requestNativeAd puts a native ad over an activity's existing content.
 */
package com.adivery.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's Adivery token and the ad views that its screens share.
 */
public class UnityAdHelper {
    public static final String ADI_TOKEN = "YOUR_ADIVERY_APP_TOKEN";

    /** The small native ad, added to the screen that requested it. */
    public static View nativeSmallView;

    /** The backdrop of the full-screen native ad that zahedtps.loadNativeBanner1 prepares. */
    public static View overlayView;

    public static void initialize(Activity activity) {
        Adivery.configure(activity.getApplication(), ADI_TOKEN);
    }

    public static void requestNativeAd(Activity activity) {
        // The token is also the placement id. Each call replaces this reference, so after two
        // calls both views stay attached but only the second is reachable here.
        nativeSmallView = Adivery.requestNativeAd(activity, ADI_TOKEN);
        activity.addContentView(nativeSmallView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
