/*
 * Handles a tap on the native ad's close button by playing a pop animation on the tapped view and
 * then, 250 ms later, opening the dialog that offers a rewarded video in place of the ad.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CloseAdClick implements View.OnClickListener {

    private final Activity activity;

    public CloseAdClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Animation anim = AnimationUtils.loadAnimation(
                activity,
                R.anim.bubble_pop
        );
        v.startAnimation(anim);

        // The Handler binds to the calling thread's looper, which is the main thread for a click,
        // so the dialog is shown on the UI thread.
        new Handler().postDelayed(
                new CloseAdDialog(activity),
                250
        );
    }
}
