/*
 * Stand-in for the Tapsell ad SDK, an ad service that is not rebuilt here. A request answers on
 * the main looper with a new ad token; showing an ad reports opened, rewarded and closed to its
 * listener. Nothing is fetched from a network and no ad is drawn.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tapsell {
    private static int requests = 0;

    public static void requestAd(Context context, final String zoneId, TapsellAdRequestOptions options,
                                 final TapsellAdRequestListener listener) {
        final String adToken = zoneId + ":" + (++requests);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdAvailable(adToken);
            }
        });
    }

    public static void showAd(Context context, String zoneId, String adToken, TapsellShowOptions options,
                              final TapsellAdShowListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened();
                // Always true here, so every shown ad counts as watched to the end; the real SDK
                // passes false for an uncompleted video.
                listener.onRewarded(true);
                listener.onClosed();
            }
        });
    }
}
