/*
 * Runnable that waits for the native ad logo to get its image and then styles it. It rounds the
 * bitmap's corners to 5 dp, puts a dark rounded background behind it, fades it in over 400 ms and
 * adds slight elevation. While the logo has no image, it re-posts itself every 200 ms, at most 10
 * times.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class Rounder implements Runnable {

    private Activity activity;
    private ImageView logo;
    private int tries;

    public Rounder(Activity activity, ImageView logo) {
        this.activity = activity;
        this.logo = logo;
        // With NativeListener's first delay of 300 ms plus 10 retries at 200 ms, the last check
        // happens about 2300 ms after binding; after that the logo stays unstyled.
        this.tries = 10;
    }

    @Override
    public void run() {

        if (logo == null) return;

        Drawable d = logo.getDrawable();

        if (d != null) {

            int radiusDp = 5;
            // With a density of 2.0, 5 dp gives (int)(10 + 0.5) = 10 px, used both for clipping
            // the bitmap and for the background corners.
            int px = zahedtps.dpToPx(activity, radiusDp);

            // roundImageView only rounds BitmapDrawable images; other drawable types keep square
            // corners, but the background below is still applied.
            zahedtps.roundImageView(logo, px);

            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setColor(0xFF111111);
            bg.setCornerRadius(px);
            logo.setBackground(bg);

            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(400);
            logo.startAnimation(fadeIn);

            logo.setElevation(0.5f);

        } else if (tries > 0) {
            tries--;
            // Posting on the logo view means retries run on the UI thread.
            logo.postDelayed(this, 200);
        }
    }
}
