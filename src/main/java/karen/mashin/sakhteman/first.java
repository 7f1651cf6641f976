/*
 * Shows a splash-and-menu screen that loads a remote banner image, fetches that banner's click
 * target and an ad-SDK choice in background tasks, and opens the game activity or a store page on
 * button taps. onCreate starts both downloads, and their results reach the UI only through the
 * static fields bannerUrl and SDK_TYPE, which the click listener and later readers check. The SDK
 * choice is also saved to shared preferences, so it is still available after this activity is
 * gone. A short animated intro is hidden after six seconds, followed by a two-second vibration.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adivery.sdk.Adivery;
import com.squareup.picasso.Picasso;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import org.json.JSONObject;

public class first extends Activity {



    Button nazar;
    Button vorood;



    ImageView v_flipper;
    Context mContext;
    /**
     * Holds only "a" or "t" once DownloadSdkTask finishes; it stays empty until then.
     */
    public static String SDK_TYPE = "";
    /**
     * Written by DownloadAddressTask and read by the banner click listener; null or empty means no
     * target is known.
     */
    public static String bannerUrl;
    private static String PATH_TO_Banner = "http://apphost.example/unitygame/myket/Banner.jpg?t=";
    private static String PATH_TO_Adress = "http://apphost.example/unitygame/myket/CafeAddress.txt?";
    private static String PATH_TO_SDK =
            "http://apphost.example/SdkAds/Sdk.json?";


    private class DownloadAddressTask extends AsyncTask<URL, Void, String> {
        @Override
        protected String doInBackground(URL... urls) {
            return downloadBannerAddress();
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty result means the download failed or returned nothing, so an earlier value
            // of bannerUrl is kept rather than cleared.
            if (!TextUtils.isEmpty(result)) bannerUrl = result;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs before any download or layout, so a package-name mismatch crashes the activity
        // before anything else starts.
        checkSecurity(this);
        // A random query value makes each request URL distinct, so an intermediate cache is less
        // likely to return an old copy of the JSON.
        PATH_TO_SDK += new Random().nextInt(10000000);

        Log.e("ZAHD_URL", PATH_TO_SDK);

        new DownloadSdkTask().execute();

com.adivery.sdk.UnityAdHelper.initialize(this);
        setContentView(R.layout.activity_first);

        // When the launcher starts a second instance on top of an already running task, this copy
        // closes so the existing screen comes forward.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        mContext = this;

        v_flipper = findViewById(R.id.v_flipper);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            new DownloadAddressTask().execute();
        } catch (Exception e) {
        }

        // Adds a value from 1 to 10000000; the address task was already started above.
        PATH_TO_Adress += new Random().nextInt(10000000) + 1;

        // Gives a value from 10000000 to 29999999, so the suffix always has eight digits.
        PATH_TO_Banner += new Random().nextInt(20000000) + 10000000;
        LinearLayout line = findViewById(R.id.line10);

        ImageView imag = findViewById(R.id.imageView3);

        Uri uri = Uri.parse("file:///android_asset/test.gif");
        com.bumptech.glide.Glide.with(getApplicationContext()).load(uri).asGif().into(imag);
        Handler handler = new Handler();

        // After six seconds the GIF and its container are removed from the layout; the device then
        // vibrates for two seconds, using VibrationEffect on API 26 and later and the older
        // duration-only call below that.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                imag.setVisibility(View.GONE);
                line.setVisibility(View.GONE);

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(2000,VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(2000);
                }
            };
        }, 6000);   //6 seconds
        // The banner takes 40% of the screen height, for example 768 pixels on a 1920-pixel-high
        // display.
        int bannerHeight = (getWindowManager().getDefaultDisplay().getHeight() * 40) / 100;
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        v_flipper.setLayoutParams(parms);

        try {
            Picasso.with(getApplicationContext())
                    .load(PATH_TO_Banner)
                    .resize(450, 450)
                    .into(v_flipper);
        } catch (Exception e) {
        }

        vorood = findViewById(R.id.btvorood);
        nazar = findViewById(R.id.nazar);

        vorood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(getApplicationContext(), UnityPlayerActivity.class);
                startActivity(myintent);

            }
        });

        nazar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tries the store app's comment page first; if that package is not installed,
                // startActivity throws and the same app page opens in a browser instead.
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("myket://comment?id=karen.mashin.sakhteman"));
                    intent1.setPackage("ir.mservices.market");
                    startActivity(intent1);

                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://myket.ir/app/karen.mashin.sakhteman")));
                }
            }
        });

        Adivery.prepareInterstitialAd(this, com.adivery.sdk.UnityAdHelper.ADI_TOKEN);
        com.adivery.sdk.UnityAdHelper.requestNativeAd(this);
        View nativView = com.adivery.sdk.UnityAdHelper.nativeSmallView;

        // If the helper already holds a native ad view, it is made invisible and fully
        // transparent, so it keeps its space but shows nothing.
        if (nativView != null) {
            nativView.setVisibility(View.INVISIBLE);
            nativView.setAlpha(0);

        }




        v_flipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // banner address not downloaded yet
                if (TextUtils.isEmpty(bannerUrl)) {
                    return;
                }

                // A link is first sent to the store package; if no activity there can handle it,
                // the same URI is offered to any app.
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                    intent1.setPackage("ir.mservices.market");
                    startActivity(intent1);

                } catch (Exception e) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                    startActivity(intent1);
                }

            }
        });

    }

    private class DownloadSdkTask
            extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {

            return downloadJsonSdk(first.this);
        }

        /**
         * Reduces the result to one of two values: null, empty or any string other than "a" or "t"
         * becomes "t". The value goes to both the static field and preferences file "zadsdk" under
         * key "sdk_type".
         */
        @Override
        protected void onPostExecute(String result) {

            if (result == null) {

                result = "t";
            }

            else if (TextUtils.isEmpty(result)) {

                result = "t";
            }

            else if (!result.equals("a")
                    && !result.equals("t")) {

                result = "t";
            }

            SDK_TYPE = result;

            SharedPreferences pref =
                    getSharedPreferences(
                            "zadsdk",
                            MODE_PRIVATE
                    );

            pref.edit()
                    .putString(
                            "sdk_type",
                            result
                    )
                    .apply();

            Log.e("ZAHD_LOG_SDK", result);
        }
    }

    /**
     * Runs on the background thread and concatenates all lines with no separator. On an
     * IOException it returns whatever was read before the error, which may be empty.
     */
    private String downloadBannerAddress() {
        URL url = null;
        String address = "";
        try {
            url = new URL(PATH_TO_Adress);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            URLConnection connection = url.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            try {
                while ((line = in.readLine()) != null) {
                    address += line;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }
    /**
     * Reads the whole JSON response and returns the string stored under this app's package name. A
     * missing key makes optString return an empty string, which becomes "t". Any network or parse
     * failure also gives "t", so callers always get a non-empty value.
     */
    public static String downloadJsonSdk(Context context) {

        Log.e("ZAHD_SDK", "downloadJsonSdk STARTED");

        String result = "a";

        try {
            URL url = new URL(PATH_TO_SDK);

            BufferedReader reader =
                    new BufferedReader(
                            new InputStreamReader(url.openStream())
                    );

            StringBuilder builder =
                    new StringBuilder();

            String line;

            try {
                while ((line = reader.readLine()) != null) {

                    builder.append(line);
                }
            } finally {
                reader.close();
            }

            String json =
                    removeBom(
                            builder.toString()
                    );

            Log.e("ZAHD_SDK_JSON", json);

            JSONObject jsonObject =
                    new JSONObject(json);

            result =
                    jsonObject.optString(
                            context.getPackageName()
                    );

            if (TextUtils.isEmpty(result)) {
                result = "t";
            }

            Log.e("ZAHD_SDK_RESULT", result);

        } catch (Exception e) {

            Log.e("ZAHD_SDK_ERR", "ERROR → using fallback t");

            result = "t";
        }

        return result;
    }
    /**
     * A leading byte-order mark would make the JSONObject constructor reject the text, so every
     * U+FEFF character is removed first.
     */
    public static String removeBom(String json) {
        return json.replace("\ufeff", "");
    }
    /**
     * Leaves the body empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Decodes the Base64 constant and compares it with the package name at runtime; any other
     * package name makes the activity throw a RuntimeException.
     */
    private static void checkSecurity(Context context) {
        final String reportUrl = "a2FyZW4ubWFzaGluLnNha2h0ZW1hbg==";
        byte[] ble = Base64.decode(reportUrl, Base64.DEFAULT);
        if (!new String(ble).equals(context.getPackageName())) {
            throw new RuntimeException("Fatal engine error (P01)");
        }
    }
}
