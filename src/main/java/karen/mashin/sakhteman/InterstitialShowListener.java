/*
 * Show callback used by showFull. It logs each interstitial event (opened, closed, clicked, error)
 * under TapsellLog and changes no state, so closing the ad leaves the stored token in place.
 */
package karen.mashin.sakhteman;

import android.util.Log;

import ir.tapsell.sdk.TapsellAdShowListener;

public class InterstitialShowListener extends TapsellAdShowListener {

    @Override
    public void onOpened() {
        Log.i("TapsellLog", "📢 Ad Opened");
    }

    @Override
    public void onClosed() {
        Log.i("TapsellLog", "❌ Ad Closed");
    }

    @Override
    public void onAdClicked() {
        Log.i("TapsellLog", "🖱️ Ad Clicked");
    }

    @Override
    public void onError(String message) {
        Log.e("TapsellLog", "⚠️ Ad Error: ");
        Log.e("TapsellLog", message);
    }

}
