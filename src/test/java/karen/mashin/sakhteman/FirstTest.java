/*
 * Robolectric tests of the launcher screen, first. A local HTTP server answers the app's requests
 * from the served map, which each test fills before it starts the activity. @Before clears that
 * map, Picasso's singleton and first's static fields, so no test sees another's state. launch,
 * start and waitFor start the activity the way Android does and let its background threads and
 * main looper run; Start reuses them, and chosenNetwork as well.
 */
package karen.mashin.sakhteman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.UnityAdHelper;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen, started as Android starts it, against files that this test serves. */
@RunWith(RobolectricTestRunner.class)
public class FirstTest {
    /** apphost.example, which stubs/hosts points at this machine: path to body. */
    static final Map<String, byte[]> served = new ConcurrentHashMap<>();
    /**
     * Started once for the whole class, so every test shares it and changes only what it serves.
     */
    static HttpServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // The bind fails if port 80 is taken or, on most Unix systems, if the process lacks the
        // privilege for ports below 1024.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // The context "/" catches every path. The answer depends only on the path, so host and
        // query string are ignored.
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer there is no body, so a missing path gives an empty
            // 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void reset() throws Exception {
        // Robolectric stops the loopers of a test when it ends, Picasso's dispatcher among them.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        // With the field null, Picasso builds a fresh instance on next use, with a dispatcher that
        // runs.
        picasso.set(null, null);
        served.clear();
        // An empty SDK_TYPE means no network chosen yet; chosenNetwork and Start wait for it to
        // become non-empty.
        first.SDK_TYPE = "";
        // Null means no banner address; the first banner test relies on a tap then starting
        // nothing.
        first.bannerUrl = null;
    }

    /** Builds the activity that the manifest's launcher filter names, with the launch intent. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the activity that has the MAIN/LAUNCHER filter in the manifest.
        // Without one this is null and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // Passing the intent makes the activity's getIntent see the same launch intent Android
        // would deliver.
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent);
    }

    static Activity start() throws Exception {
        // setup runs create, start, postCreate, resume and makes the activity visible, in that
        // order.
        return launch().setup().get();
    }

    /** Lets the app's threads and its clock run until done, for at most 10 s of either. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time, for the HTTP and image threads, then runs 10 ms of
        // main-looper time, for posted and delayed work. The 1000 rounds give about 10 s of each.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Myket is not installed; a browser is, and starting an activity that nothing handles fails. */
    static void withoutMyket() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // Without this flag, Robolectric records every started intent whether or not any activity
        // resolves it, so the Myket branch would always seem to succeed.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void openShowsSplashThenBannerAreaAndVibrates() throws Exception {
        Activity activity = start();
        ImageView splash = activity.findViewById(R.id.imageView3);
        View banner = activity.findViewById(R.id.v_flipper);
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The banner height must be 40% of the display height, in integer arithmetic: a 800 px
        // display gives 320.
        assertEquals(screenHeight * 40 / 100, banner.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line10).getVisibility());
        waitFor(() -> splash.getDrawable() != null);

        // Six seconds of looper time must be enough to hide the splash and line10 and to run the
        // vibration for 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.line10).getVisibility());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(2000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void packageCheckRefusesAnotherPackage() throws Exception {
        // checkSecurity is a private static method taking a Context, so it is reached by
        // reflection.
        Method check = first.class.getDeclaredMethod("checkSecurity", Context.class);
        check.setAccessible(true);
        Context app = RuntimeEnvironment.getApplication();
        // The app's own package must pass without an exception.
        check.invoke(null, app);
        Context other = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "other.app";
            }
        };
        try {
            check.invoke(null, other);
            // This AssertionError is not an InvocationTargetException, so it escapes the catch and
            // fails the test.
            throw new AssertionError("another package passed the check");
        } catch (InvocationTargetException e) {
            // Reflection wraps whatever checkSecurity throws; the wrapped cause must be a
            // RuntimeException.
            assertTrue(e.getCause() instanceof RuntimeException);
        }
    }

    @Test
    public void launcherStartOverRunningTaskFinishes() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        // Set before create, this simulates a launcher tap while the app's task is already
        // running; the activity must finish itself in onCreate.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
    }

    /** Starts the app and gives the ad network it chose, once it has stored the same choice. */
    static String chosenNetwork() throws Exception {
        // Cleared first so that waitFor cannot return on a value left by an earlier start in the
        // same test.
        first.SDK_TYPE = "";
        Activity activity = start();
        waitFor(() -> !first.SDK_TYPE.isEmpty());
        // The choice must also be stored in the "zadsdk" preferences under "sdk_type", matching
        // the static field.
        assertEquals(first.SDK_TYPE, activity.getSharedPreferences("zadsdk", Context.MODE_PRIVATE)
                .getString("sdk_type", null));
        return first.SDK_TYPE;
    }

    @Test
    public void networkChoiceIsTakenFromSdkJsonAndStored() throws Exception {
        // The body begins with a byte order mark before the JSON, and the package name keys the
        // value "a", which must survive parsing.
        served.put("/SdkAds/Sdk.json", "\ufeff{\"karen.mashin.sakhteman\":\"a\"}".getBytes("UTF-8"));
        assertEquals("a", chosenNetwork());
    }

    @Test
    public void networkChoiceFallsBackToT() throws Exception {
        served.put("/SdkAds/Sdk.json", "{\"karen.mashin.sakhteman\":\"x\"}".getBytes("UTF-8"));
        // A value other than the known ones falls back to "t"; so does a 404 once nothing is
        // served.
        assertEquals("t", chosenNetwork());
        served.clear();
        assertEquals("t", chosenNetwork());
    }

    @Test
    public void promoBannerLoadsAndOpensItsAddressInMyket() throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        served.put("/unitygame/myket/Banner.jpg",
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/apphost/unitygame/myket/Banner.jpg")));
        // The trailing newline must be dropped, since the stored address has to equal the text
        // without it.
        served.put("/unitygame/myket/CafeAddress.txt", "https://myket.ir/app/x\n".getBytes("UTF-8"));
        Activity activity = start();
        ImageView banner = activity.findViewById(R.id.v_flipper);
        waitFor(() -> banner.getDrawable() != null && first.bannerUrl != null);
        assertEquals("https://myket.ir/app/x", first.bannerUrl);

        banner.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://myket.ir/app/x", opened.getDataString());
        // The intent targets the Myket package, so only Myket can open it.
        assertEquals("ir.mservices.market", opened.getPackage());
    }

    @Test
    public void bannerTapWithoutAddressDoesNothingAndWithoutMyketUsesAnyViewer() throws Exception {
        Activity activity = start();
        activity.findViewById(R.id.v_flipper).performClick();
        // With nothing served, bannerUrl stays null and a tap must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        withoutMyket();
        first.bannerUrl = "https://myket.ir/app/x";
        activity.findViewById(R.id.v_flipper).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://myket.ir/app/x", opened.getDataString());
        // Once Myket resolves nothing, the same tap must fall back to an intent with no package,
        // which any https viewer can take.
        assertNull(opened.getPackage());
    }

    @Test
    public void enterStartsTheGame() throws Exception {
        Activity activity = start();
        activity.findViewById(R.id.btvorood).performClick();
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensMyketOrItsWebPage() throws Exception {
        Activity activity = start();
        activity.findViewById(R.id.nazar).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The rating intent uses Myket's comment scheme with the app's own package as id.
        assertEquals("myket://comment?id=karen.mashin.sakhteman", opened.getDataString());
        assertEquals("ir.mservices.market", opened.getPackage());

        withoutMyket();
        activity.findViewById(R.id.nazar).performClick();
        // Without Myket, it falls back to the app's page on Myket's web site.
        assertEquals("https://myket.ir/app/karen.mashin.sakhteman",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adiveryIsPreparedAndItsNativeViewHidden() throws Exception {
        Activity activity = start();
        // Starting the screen must configure Adivery with ADI_TOKEN and prepare that same id as a
        // placement.
        assertEquals(UnityAdHelper.ADI_TOKEN, Adivery.appId);
        assertTrue(Adivery.preparedPlacements.contains(UnityAdHelper.ADI_TOKEN));
        View nativeView = UnityAdHelper.nativeSmallView;
        assertNotNull(nativeView);
        // The native view is attached to the content view but must stay invisible and fully
        // transparent.
        assertEquals(View.INVISIBLE, nativeView.getVisibility());
        assertEquals(0f, nativeView.getAlpha(), 0f);
        assertSame(activity.findViewById(android.R.id.content), nativeView.getParent());
    }

    @Test
    public void backKeyIsIgnored() throws Exception {
        Activity activity = start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Both halves of the back press are delivered, and the activity must still not be
        // finishing.
        assertFalse(activity.isFinishing());
    }
}
