/*
 * Tests of zahedtps's static ad methods on a fresh UnityPlayerActivity for each test. The Tapsell
 * classes here answer requests and show ads by posting to the main looper, so each test calls run
 * to deliver those answers and any delayed animation. logged counts exact TapsellLog messages to
 * tell which callbacks ran. @Before resets zahedtps's static request guard and stored
 * interstitial, because statics outlive each test's activity.
 */
package karen.mashin.sakhteman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.adivery.sdk.UnityAdHelper;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The ad calls that the game's scripts make on the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class ZahedtpsTest {
    Activity game;

    @Before
    public void startGame() {
        zahedtps.isRequestingFull = false;
        zahedtps.interstitialToken = null;
        zahedtps.interstitialZone = null;
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    static void run(long millis) {
        // Advances the paused main looper's clock by millis, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static long logged(String message) {
        return ShadowLog.getLogsForTag("TapsellLog").stream().filter(l -> l.msg.equals(message)).count();
    }

    ViewGroup decor() {
        return (ViewGroup) game.getWindow().getDecorView();
    }

    /** Adds the top banner and lets its ad arrive and its logo be rounded. */
    View banner() {
        zahedtps.loadNativeBanner(game);
        // Read right after loadNativeBanner, before the looper runs, while the strip is still the
        // decor view's last child.
        View strip = decor().getChildAt(decor().getChildCount() - 1);
        run(1000);
        return strip;
    }

    @Test
    public void loadFullShowsTheAdOnceAndDropsASecondCall() {
        zahedtps.loadFull(game);
        // The second call comes while the first is still pending, so it must be dropped: one
        // answer and one shown ad.
        zahedtps.loadFull(game);
        assertTrue(zahedtps.isRequestingFull);
        run(10);
        assertEquals(1, logged("🔥 onAdAvailable CALLED with token="));
        assertEquals(1, logged("📢 Ad Opened"));
        // The guard must be cleared again once the ad has been shown.
        assertFalse(zahedtps.isRequestingFull);
    }

    @Test
    public void fullGuardClearsOnNoAdAndOnError() {
        zahedtps.isRequestingFull = true;
        // Both failure callbacks must clear the guard, or later loadFull calls would stay blocked.
        new FullListener(game).onNoAdAvailable();
        assertFalse(zahedtps.isRequestingFull);
        zahedtps.isRequestingFull = true;
        new FullListener(game).onError("network");
        assertFalse(zahedtps.isRequestingFull);
    }

    @Test
    public void showFullShowsOnlyAStoredToken() {
        zahedtps.showFull(game);
        run(10);
        // With no stored token, showFull shows nothing.
        assertEquals(0, logged("📢 Ad Opened"));

        zahedtps.requestFull(game);
        run(10);
        assertNotNull(zahedtps.interstitialToken);
        // requestFull only stores the token; nothing is shown until showFull.
        assertEquals(0, logged("📢 Ad Opened"));
        zahedtps.showFull(game);
        run(10);
        assertEquals(1, logged("📢 Ad Opened"));
    }

    @Test
    public void nativeBannerIsAddedBoundAndRounded() {
        View strip = banner();
        float density = game.getResources().getDisplayMetrics().density;
        // Sizes are 336x61 dp rounded to pixels: at density 1.5 that is (int)(504 + 0.5) = 504
        // wide and (int)(91.5 + 0.5) = 92 high.
        assertEquals((int) (336 * density + 0.5f), strip.getLayoutParams().width);
        assertEquals((int) (61 * density + 0.5f), strip.getLayoutParams().height);
        ImageView logo = strip.findViewById(R.id.tapsell_nativead_logo);
        assertTrue(logo.getBackground() instanceof GradientDrawable);
        // The call-to-action button must have an animation attached.
        assertNotNull(strip.findViewById(R.id.tapsell_nativead_cta).getAnimation());
        assertTrue(strip.findViewById(R.id.closeads).hasOnClickListeners());
    }

    ImageView emptyLogo() {
        ImageView logo = new ImageView(game);
        // An empty 48x48 px logo added to the content view, so Rounder finds no image at first.
        game.addContentView(logo, new ViewGroup.LayoutParams(48, 48));
        return logo;
    }

    @Test
    public void rounderWaitsForAnImageButGivesUp() {
        Drawable image = game.getDrawable(R.drawable.ad_logo);
        ImageView late = emptyLogo();
        new Rounder(game, late).run();
        run(1000);
        late.setImageDrawable(image);
        run(200);
        assertTrue(late.getBackground() instanceof GradientDrawable);
        // An image arriving after 1000 ms is still rounded within 200 ms, and the drawable is
        // replaced rather than kept.
        assertNotSame(image, late.getDrawable());

        ImageView never = emptyLogo();
        new Rounder(game, never).run();
        run(2200);
        never.setImageDrawable(image);
        run(1000);
        // An image arriving after 2200 ms is not rounded, so Rounder stops waiting somewhere
        // between those two times.
        assertNull(never.getBackground());
    }

    AlertDialog closeBanner(View strip) {
        strip.findViewById(R.id.closeads).performClick();
        // The close button animates before the dialog is shown, which is why 250 ms of looper time
        // follow.
        assertNotNull(strip.findViewById(R.id.closeads).getAnimation());
        run(250);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void closingTheBannerOffersAVideo() {
        AlertDialog dialog = closeBanner(banner());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(10);
        assertFalse(dialog.isShowing());
        // Yes in the dialog must request a rewarded video, seen through its availability log.
        assertEquals(1, logged("✅ Rewarded video available"));
    }

    @Test
    public void declinedVideoRequestsNothing() {
        AlertDialog dialog = closeBanner(banner());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(3000);
        assertFalse(dialog.isShowing());
        // No, followed by 3000 ms, must leave the video unrequested.
        assertEquals(0, logged("✅ Rewarded video available"));
    }

    @Test
    public void completedVideoFadesAndHidesTheBanner() {
        View strip = banner();
        zahedtps.loadRewarded(game);
        // The show reports a completed reward; 2200 ms covers the 2000 ms fade and the hide after
        // it.
        run(2200);
        assertTrue(strip.getAnimation() instanceof AlphaAnimation);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void uncompletedVideoLeavesTheBanner() {
        View strip = banner();
        // Called directly with false, so only an uncompleted reward is tested.
        new RewardShowListener(game).onRewarded(false);
        run(3000);
        assertNull(strip.getAnimation());
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void overlayAdIsAttachedOnlyWhenItArrivesAndCloses() {
        zahedtps.loadNativeBanner1(game);
        View overlay = UnityAdHelper.overlayView;
        // The overlay is built but not attached until the ad arrives.
        assertNull(overlay.getParent());
        View container = ((ViewGroup) overlay).getChildAt(0);
        assertEquals((int) (game.getResources().getDisplayMetrics().widthPixels * 0.7f),
                container.getLayoutParams().width);

        run(10);
        assertSame(decor(), overlay.getParent());
        int flags = game.getWindow().getAttributes().flags;
        // After the answer, the overlay is on the decor view and the window dims behind it.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);

        overlay.findViewById(R.id.closeads1).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        flags = game.getWindow().getAttributes().flags;
        // The close click hides the overlay and clears the dim flag at once.
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Switching to landscape before the next call makes a new overlay, read again from
        // UnityAdHelper.
        RuntimeEnvironment.setQualifiers("+land");
        zahedtps.loadNativeBanner1(game);
        container = ((ViewGroup) UnityAdHelper.overlayView).getChildAt(0);
        // In landscape the container is half the screen width: 480 px gives 240.
        assertEquals((int) (game.getResources().getDisplayMetrics().widthPixels * 0.5f),
                container.getLayoutParams().width);
    }
}
