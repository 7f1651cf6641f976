/*
 * Answers the request for the full-screen native ad. When an ad arrives, it attaches the overlay
 * that the caller prepared to the decor view and dims the window behind it. It then binds the ad
 * into the manager's template and wires the overlay's close button to CloseClick. The overlay must
 * still have no parent, since ViewGroup.addView throws for a view that already has one, so a
 * listener can show its overlay only once.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

/**
 * Shows the full-screen native ad. Only now does it attach the prepared backdrop, dim the window
 * and bind the ad.
 */
public class NativeOverlayListener extends TapsellAdRequestListener {

    private Activity activity;
    private TapsellNativeBannerViewManager manager;
    private View overlay;

    public NativeOverlayListener(Activity activity, TapsellNativeBannerViewManager manager,
            View overlay) {
        this.activity = activity;
        this.manager = manager;
        this.overlay = overlay;
    }

    @Override
    public void onAdAvailable(String adToken) {
        Log.d("TapsellLog", "Native onAdAvailable");

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Attaching here means a failed request never adds the backdrop. With no onError override,
        // a failure leaves nothing on screen.
        decorView.addView(overlay); // اضافه کردن overlay

        Window window = activity.getWindow();
        // 0.75 darkens what lies behind by three quarters, and only once FLAG_DIM_BEHIND below is
        // set.
        window.setDimAmount(0.75f);
        // CloseClick clears this flag and resets the dim amount to 0.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        TapsellNativeBannerManager.bindAd(activity, manager, "YOUR_TAPSELL_NATIVE_OVERLAY_ZONE_ID", adToken);

        // The search stays inside this overlay, so only its own close button is wired.
        View btnClose = overlay.findViewById(R.id.closeads1);
        // An overlay layout without closeads1 gets no close handler here, so nothing in this class
        // removes its backdrop or dim.
        if (btnClose != null) {
            btnClose.setOnClickListener(new CloseClick(overlay));
        }
    }

}
