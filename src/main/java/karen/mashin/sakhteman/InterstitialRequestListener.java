/*
 * Request callback for requestFull. Instead of showing the ad, it stores the token and its zone in
 * zahedtps's static fields so showFull can display it later. Each outcome clears isRequestingFull
 * so the next request is not blocked.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.util.Log;

import ir.tapsell.sdk.TapsellAdRequestListener;

public class InterstitialRequestListener extends TapsellAdRequestListener {
    final Activity activity;
    final String zoneId;
    public InterstitialRequestListener(Activity activity, String zoneId) {
        this.activity = activity;
        this.zoneId = zoneId;
    }

    @Override
    public void onAdAvailable(String ad) {
        Log.d("TapsellLog", "🔥 onAdAvailable CALLED with token=");
        Log.d("TapsellLog", ad);

        // The token and zone are written together, so showFull's check that both are non-null sees
        // a matching pair.
        zahedtps.interstitialToken = ad;
        zahedtps.interstitialZone = zoneId;
        // showFull decides readiness from the token and zone, not from this flag.
        zahedtps.interstitialReadyFlag = 1;
        zahedtps.isRequestingFull = false;
    }

    @Override
    public void onNoAdAvailable() {
        Log.w("TapsellLog", "⚠️ onNoAdAvailable (deprecated) called");
        zahedtps.isRequestingFull = false;
    }

    @Override
    public void onError(String error) {
        Log.e("TapsellLog", "❌ onError called with message=");
        Log.e("TapsellLog", error);
        zahedtps.isRequestingFull = false;
    }
}
