/*
 * Show callback for the rewarded video. Only when the viewer finishes the video (completed is
 * true) does it post BannerFadeOut 100 ms later. An unfinished video, opening, closing and errors
 * leave the screen unchanged.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import ir.tapsell.sdk.TapsellAdShowListener;

public class RewardShowListener extends TapsellAdShowListener {
    private Activity activity;

    public RewardShowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewarded(boolean completed) {
        Log.d("TapsellLog", "🎁 onRewarded called (delayed hide)");

        if (completed) {
            new Handler().postDelayed(new BannerFadeOut(activity), 100);
        }
    }

    @Override
    public void onOpened() {}

    @Override
    public void onClosed() {}

    @Override
    public void onError(String error) {
        Log.e("TapsellLog", error);
    }
}
