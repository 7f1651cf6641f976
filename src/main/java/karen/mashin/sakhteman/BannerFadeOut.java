/*
 * Fades out and then hides the banner strip of an activity's window. run scans the decor view's
 * direct children and starts a two-second alpha animation on the first one large enough. It then
 * posts FadeHide to set that view GONE when the fade ends. It must run on a thread with a Looper,
 * because new Handler() binds to the calling thread's looper.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * After a completed reward, fades the top banner out over two seconds and then hides it.
 */
public class BannerFadeOut implements Runnable {
    final Activity activity;

    public BannerFadeOut(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("TapsellLog", "🎬 Searching for banner to fade out");

        // Only direct children of the decor view are checked, so a banner nested inside the
        // content view is never found.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        int count = decor.getChildCount();
        for (int i = 0; i < count; i++) {

            View child = decor.getChildAt(i);

            // The banner is found by shape, not by reference: the first FrameLayout child of the
            // decor view at least 300x40 px. Any earlier FrameLayout of that size would be picked
            // instead.
            if (child instanceof FrameLayout) {

                // Sizes are in pixels and are 0 before layout, so a banner not yet laid out is
                // skipped. A 336x61 dp strip at density 1.0 is 336x61 px and passes.
                int w = child.getWidth();
                int h = child.getHeight();

                if (w >= 300 && h >= 40) {

                    AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
                    fadeOut.setDuration(2000);
                    fadeOut.setFillAfter(true);
                    child.startAnimation(fadeOut);

                    // Fill-after only freezes the drawing. Setting GONE after the 2000 ms
                    // animation also frees its layout space and touches.
                    new Handler().postDelayed(new FadeHide(child), 2000);

                    Log.i("TapsellLog", "✅ Fade-out animation started successfully");
                    return;
                }
            }
        }

        // When no child matches, nothing is changed and the banner stays as it was.
        Log.e("TapsellLog", "⚠️ No banner found for fade-out");
    }
}
