/*
 * Stand-in for the Adivery ad SDK, an ad service that is not rebuilt here. It keeps the app id
 * and the prepared placements, and gives a plain view in place of a native ad.
 */
package com.adivery.sdk;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class Adivery {
    public static String appId;
    public static final Set<String> preparedPlacements = new HashSet<>();

    public static void configure(Application application, String appId) {
        // The application argument is ignored here, while the real SDK initializes with it.
        Adivery.appId = appId;
    }

    public static void prepareInterstitialAd(Context context, String placementId) {
        preparedPlacements.add(placementId);
    }

    static View requestNativeAd(Context context, String placementId) {
        TextView view = new TextView(context);
        view.setText("Adivery " + placementId);
        return view;
    }
}
