/*
 * Request callback for loadRewarded. As soon as a token arrives, it shows the rewarded video with
 * back disabled, in immersive mode and without a pre-show dialog, and passes the outcome to
 * RewardShowListener. It touches no shared zahedtps state, and a failed request only produces a
 * log line.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.util.Log;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class RewardListener extends TapsellAdRequestListener {

    private Activity activity;

    public RewardListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdAvailable(String adToken) {
        Log.d("TapsellLog", "✅ Rewarded video available");

        TapsellShowOptions options = new TapsellShowOptions();
        options.setBackDisabled(true);
        options.setImmersiveMode(true);
        options.setShowDialog(false);
        options.setRotationMode(1);

        // The activity is passed on so the reward handler can reach the game's views after the
        // video ends.
        RewardShowListener showListener = new RewardShowListener(activity);

        Tapsell.showAd(
                activity.getApplicationContext(),
                "YOUR_TAPSELL_REWARDED_ZONE_ID",
                adToken,
                options,
                showListener
        );
    }

    @Override
    public void onError(String error) {
        Log.e("TapsellLog", error);
    }
}
