/*
 * Show callback for interstitials shown directly by FullListener. It logs opened, closed, clicked
 * and error events under TapsellLog and keeps no state.
 */
package karen.mashin.sakhteman;

import android.util.Log;

import ir.tapsell.sdk.TapsellAdShowListener;

public class ShowListener extends TapsellAdShowListener {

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
        Log.i("TapsellLog", "🖱 Ad Clicked");
    }

    @Override
    public void onError(String error) {
        Log.e("TapsellLog", error);
    }
}
