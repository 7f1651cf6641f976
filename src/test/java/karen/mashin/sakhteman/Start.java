/*
 * Walks once through the launcher screen and the game's ad calls. After each step it prints the
 * new TapsellLog lines and the tree of visible views. It checks nothing itself apart from the
 * waits in FirstTest.waitFor, so it reports what happens. Each step needs the looper time that
 * ZahedtpsTest gives the same step, and logsShown carries over between steps so each print shows
 * only new log lines.
 */
package karen.mashin.sakhteman;

import static karen.mashin.sakhteman.ZahedtpsTest.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, under Robolectric, and prints what its screens show; then does
 * the game's part: enters the game and makes the ad calls that its scripts make. Run it with
 * `mvn test -Dtest=Start`, with stubs/apphost served on this machine (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Index of the first TapsellLog entry not printed yet.
     */
    int logsShown = 0;

    @Test
    public void start() throws Exception {
        Activity screen = FirstTest.start();
        ImageView banner = screen.findViewById(R.id.v_flipper);
        // Fails after about 10 s unless the network choice, the banner address and the banner
        // image all arrive from the served files.
        FirstTest.waitFor(() -> !first.SDK_TYPE.isEmpty() && first.bannerUrl != null && banner.getDrawable() != null);
        // Six seconds of looper time, which the launcher tests show is enough to clear the splash.
        run(6000);
        System.out.println("Ad network: " + first.SDK_TYPE + " (stored: "
                + screen.getSharedPreferences("zadsdk", 0).getString("sdk_type", null) + ")");
        System.out.println("Banner address: " + first.bannerUrl);
        show("The first screen after the splash", screen);

        screen.findViewById(R.id.btvorood).performClick();
        // Robolectric only records the started intent, so the game activity is built from it by
        // hand.
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        show("The game", game);

        zahedtps.loadFull(game);
        // 10 ms runs the ad answers that are posted to the main looper.
        run(10);
        show("loadFull", game);
        zahedtps.requestFull(game);
        run(10);
        zahedtps.showFull(game);
        run(10);
        show("requestFull, then showFull", game);

        zahedtps.loadNativeBanner(game);
        run(1000);
        show("loadNativeBanner", game);
        game.findViewById(R.id.closeads).performClick();
        // 250 ms lets the close button's animation end and its dialog appear, as
        // ZahedtpsTest.closeBanner waits.
        run(250);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 2200 ms covers the two-second fade and the hide that follows it.
        run(2200);
        show("The close button, then yes in its dialog", game);

        zahedtps.loadNativeBanner1(game);
        run(10);
        show("loadNativeBanner1", game);
        game.findViewById(R.id.closeads1).performClick();
        // No looper time is needed here: the close click hides the overlay at once.
        show("Its close button", game);
    }

    void show(String title, Activity activity) {
        System.out.println("\n== " + title);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TapsellLog");
        // Prints only the entries added since the last call, then moves the index to the end.
        for (ShadowLog.LogItem log : logs.subList(logsShown, logs.size())) {
            System.out.println("  log: " + log.msg);
        }
        logsShown = logs.size();
        print(activity.getWindow().getDecorView(), "  ");
    }

    static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent + view.getClass().getSimpleName());
        // Views with no id (NO_ID is -1) print only their class name.
        if (view.getId() > 0) line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        // Sizes are in pixels, and 0x0 for a view not yet laid out.
        line.append(" ").append(view.getWidth()).append("x").append(view.getHeight());
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append("\"");
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) line.append(" [image]");
        if (view.getAlpha() == 0) line.append(" (transparent)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
