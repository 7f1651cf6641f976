/*
 * Request callback for loadFull. When the interstitial zone returns a token, it shows the ad at
 * once with default options and ShowListener. On each outcome it clears zahedtps.isRequestingFull,
 * whether the ad was shown, the request failed or no ad was filled.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.util.Log;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class FullListener extends TapsellAdRequestListener {

    private Activity activity;

    public FullListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdAvailable(String adToken) {
        Log.d("TapsellLog", "🔥 onAdAvailable CALLED with token=");
        Log.d("TapsellLog", adToken);
        Tapsell.showAd(
                activity,
                "YOUR_TAPSELL_INTERSTITIAL_ZONE_ID",
                adToken,
                new TapsellShowOptions(),
                new ShowListener()
        );
        // Cleared after showAd so a later loadFull or requestFull can start; while the flag stays
        // true, both methods skip their requests.
        zahedtps.isRequestingFull = false;
    }

    public void onAdRequested() {
        Log.d("TapsellLog", "📩 onAdRequested CALLED");
    }

    @Override
    public void onError(String error) {
        Log.e("TapsellLog", error);
        zahedtps.isRequestingFull = false;
    }

    @Override
    public void onNoAdAvailable() {
        Log.w("TapsellLog", "⚠️ No Ad Available");
        zahedtps.isRequestingFull = false;
    }
}
