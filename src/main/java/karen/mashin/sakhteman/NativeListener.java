/*
 * Callback for the top-strip native banner requested by loadNativeBanner. When an ad arrives, it
 * binds the ad into the already inflated template and then decorates that template's views. The
 * logo is rounded after a delay, the call-to-action pulses, and the close button gets
 * CloseAdClick. Errors are only logged.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

public class NativeListener extends TapsellAdRequestListener {

    private Activity activity;
    private TapsellNativeBannerViewManager manager;

    public NativeListener(Activity activity, TapsellNativeBannerViewManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onAdAvailable(String adToken) {

        Log.d("TapsellLog", "🔥 Native onAdAvailable");

        TapsellNativeBannerManager.bindAd(activity, manager, "YOUR_TAPSELL_NATIVE_ZONE_ID", adToken);

        // activity.findViewById searches the whole window, which includes the overlay added to the
        // decor view. If several templates are attached, it returns the first match.
        ImageView logo = activity.findViewById(R.id.tapsell_nativead_logo);
        if (logo != null) {

            // The logo image may still be loading after bindAd, so Rounder starts 300 ms later and
            // keeps retrying until a drawable appears.
            new Handler().postDelayed(
                    new Rounder(activity, logo),
                    300
            );
        }

        View cta = activity.findViewById(R.id.tapsell_nativead_cta);
        Animation ctaAnim = AnimationUtils.loadAnimation(activity, R.anim.bubble1);
        cta.startAnimation(ctaAnim);

        // If the template has no view with this id, the banner gets no close action.
        ImageView btnClose = activity.findViewById(R.id.closeads);
        if (btnClose != null) {
            btnClose.setOnClickListener(new CloseAdClick(activity));
        }
    }

    @Override
    public void onError(String error) {
        Log.e("TapsellLog", error);
    }
}
