/*
 * Static entry points for the game's ads. An interstitial can be requested and shown in one step
 * (loadFull) or fetched now and shown later (requestFull, then showFull). Native banners are
 * placed either as a top strip or as a darkened full-screen overlay, and a rewarded video is
 * requested and shown as soon as it arrives. Shared state lives in public static fields that the
 * listener classes write, chiefly isRequestingFull, which loadFull and requestFull set and every
 * interstitial request listener clears. Rounder uses the dp-to-pixel and corner-rounding helpers
 * here.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adivery.sdk.UnityAdHelper;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

public class zahedtps {
    /**
     * InterstitialRequestListener writes this token and interstitialZone together, and showFull
     * returns without showing anything until both are non-null.
     */
    public static String interstitialToken = null;
    public static String interstitialZone = null;

    /**
     * Guard shared by loadFull and requestFull, so that only one interstitial request is pending
     * at a time. Only the listeners' callbacks reset it, so if a request's callback never fires,
     * the flag stays true and later requests are skipped.
     */
    public static boolean isRequestingFull = false;
    public static int interstitialReadyFlag = 0;
    public static int bannerReadyFlag = 0;
    public static String bannerToken = null;

    public static int rewardedReadyFlag = 0;
    public static int nativeReadyFlag = 0;
    public static String nativeToken = null;

    public static String rewardedToken = null;


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 336 dp at density
     * 2.625 gives 882.0 + 0.5, which is 882, and 5 dp at density 1.5 gives 7.5 + 0.5, which is 8.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static void loadFull(Activity activity) {
        Log.d("TapsellLog", "📢 loadFull called from UnityPlayerActivity");
        // Returns early while any interstitial request, from either entry point, is still pending.
        if (isRequestingFull) {
            Log.w("TapsellLog", "🔎 isRequestingFull(before)=true -> skip");
            return;
        }
        Log.d("TapsellLog", "🔎 isRequestingFull(before)=false -> continue");
        // The flag is set before requestAd, so a second call made while this request is pending is
        // skipped; FullListener clears it on each outcome.
        isRequestingFull = true;
        Log.d("TapsellLog", "📧 loadFull started...");
        TapsellAdRequestOptions requestOptions = new TapsellAdRequestOptions();
        FullListener listener = new FullListener(activity);
        String zoneId = "YOUR_TAPSELL_INTERSTITIAL_ZONE_ID";
        Log.d("TapsellLog", "🚀 calling requestAd...");
        Tapsell.requestAd(activity.getApplicationContext(), zoneId, requestOptions, listener);
        Log.d("TapsellLog", "✅ requestAd invoked");
    }

    /**
     * Requests the interstitial zone under the same guard as loadFull, but keeps the token for a
     * later showFull instead of showing the ad.
     */
    public static void requestFull(Activity activity) {
        if (isRequestingFull) {
            Log.w("TapsellLog", "🔎 isRequestingFull(before)=true -> skip");
            return;
        }
        // This is the same flag loadFull uses, so a requestFull made while a loadFull is pending
        // is skipped, and the reverse is also true.
        isRequestingFull = true;
        String zoneId = "YOUR_TAPSELL_INTERSTITIAL_ZONE_ID";
        Tapsell.requestAd(activity.getApplicationContext(), zoneId, new TapsellAdRequestOptions(),
                new InterstitialRequestListener(activity, zoneId));
    }

    /**
     * Adds a fixed 336 × 61 dp strip at the top centre of the decor view and requests a native ad
     * into it. The strip is attached before the request, so it stays in the window even if no ad
     * arrives, and each call adds another strip.
     */
    public static void loadNativeBanner(Activity activity) {
        Log.d("TapsellLog", "📢 loadNativeBanner called");

        // ساخت کانتینر اضافه روی بازی
        FrameLayout overlay = new FrameLayout(activity);

        // At density 3.0 the strip measures 1008 × 183 px.
        int width = dpToPx(activity, 336);   // عرض دلخواه تو
        int height = dpToPx(activity, 61);   // ارتفاع دلخواه تو

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.topMargin = dpToPx(activity, 0); // فاصله از بالا

        overlay.setLayoutParams(params);

        // افزودن overlay به DecorView بازی
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay);

        TapsellNativeBannerManager.Builder builder = new TapsellNativeBannerManager.Builder();
        builder.setParentView(overlay) // حالا عرض و ارتفاع رو overlay تعیین کرده
                .setContentViewTemplate(R.layout.tapsell_game);

        // inflateTemplate builds the template's views inside the overlay right away, and
        // NativeListener later binds the ad into this same manager.
        final TapsellNativeBannerViewManager manager = builder.inflateTemplate(activity);
        String zoneId = "YOUR_TAPSELL_NATIVE_ZONE_ID";
        TapsellNativeBannerManager.getAd(
                activity,
                zoneId,
                new NativeListener(activity, manager)
        );
    }

    /**
     * Builds a full-screen backdrop with a centred container but does not attach it.
     * NativeOverlayListener adds it only when an ad is available, so a failed request shows
     * nothing.
     */
    public static void loadNativeBanner1(Activity activity) {
        FrameLayout overlay = new FrameLayout(activity);
        // The backdrop is stored in UnityAdHelper.overlayView as soon as it is created, before any
        // ad has arrived.
        UnityAdHelper.overlayView = overlay;
        // An alpha of 0xCC is 204/255, about 80% opaque black, which darkens the game behind the
        // ad.
        overlay.setBackgroundColor(0xCC000000);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        // Example: on a 1080 px wide portrait screen the container is 756 px wide, and on a 2400
        // px wide landscape screen it is 1200 px.
        float widthPercent = 0.7f;
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthPercent = 0.5f;
        }

        // Only the width is fixed; the height stays WRAP_CONTENT, so the template decides it.
        params.width = (int)(activity.getResources().getDisplayMetrics().widthPixels * widthPercent);
        container.setLayoutParams(params);
        overlay.addView(container);
        TapsellNativeBannerManager.Builder builder = new TapsellNativeBannerManager.Builder();
        builder.setParentView(container)
                .setContentViewTemplate(R.layout.tapsell_game1);
        final TapsellNativeBannerViewManager manager = builder.inflateTemplate(activity);
        String zoneId = "YOUR_TAPSELL_NATIVE_OVERLAY_ZONE_ID";
        TapsellNativeBannerManager.getAd(
                activity,
                zoneId,
                new NativeOverlayListener(
                        activity,
                        manager,
                        overlay
                )
        );
    }


    /**
     * Unlike the interstitial path, there is no pending-request guard here, so each call sends a
     * new request and each token that arrives is shown.
     */
    public static void loadRewarded(Activity activity) {
        Log.d("TapsellLog", "🎁 loadRewarded called");

        TapsellAdRequestOptions requestOptions = new TapsellAdRequestOptions();
        RewardListener listener = new RewardListener(activity);
        String zoneId = "YOUR_TAPSELL_REWARDED_ZONE_ID";

        Tapsell.requestAd(activity.getApplicationContext(), zoneId, requestOptions, listener);
    }

    /**
     * Replaces the image with a copy whose corners are clipped to cornerRadius. It returns without
     * any change when the view is null, has no drawable, or holds a drawable that is not a
     * BitmapDrawable. The radius is in bitmap pixels, so a bitmap that is shown scaled gets
     * correspondingly larger or smaller corners on screen.
     */
    public static void roundImageView(final ImageView imageView, final int cornerRadius) {
        if (imageView == null) return;

        Drawable drawable = imageView.getDrawable();
        if (drawable == null || !(drawable instanceof BitmapDrawable)) return;

        Bitmap original = ((BitmapDrawable) drawable).getBitmap();
        if (original == null) return;

        int w = original.getWidth();
        int h = original.getHeight();

        // ARGB_8888 keeps an alpha channel, so the clipped-off corners end up transparent instead
        // of filled.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        RectF rect = new RectF(0, 0, w, h);
        Path path = new Path();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

        // Clipping before drawing restricts the copied pixels to the rounded rectangle.
        canvas.clipPath(path);
        canvas.drawBitmap(original, 0, 0, paint);

        // The original bitmap is left unchanged; the view gets a new drawable built with its own
        // resources, and invalidate asks for a redraw.
        imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), output));
        imageView.invalidate();
    }



    /**
     * Shows the interstitial stored by requestFull, using the stored zone so the token is always
     * shown in the zone it was fetched from. Before any token arrives, it only logs and returns.
     */
    public static void showFull(Activity activity) {
        if (interstitialToken == null || interstitialZone == null) {
            Log.w("TapsellLog", "⚠️ showFull: NO TOKEN or NO ZONE yet");
            return;
        }

        Log.d("TapsellLog", "👌 showFull: token present, calling showAd");

        TapsellShowOptions showOptions = new TapsellShowOptions();
        InterstitialShowListener showListener = new InterstitialShowListener();

        Tapsell.showAd(
                activity.getApplicationContext(),
                interstitialZone,
                interstitialToken,
                showOptions,
                showListener

        );
    }

}
