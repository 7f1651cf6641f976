/*
 * Runnable that builds and shows an alert dialog in MyDialogTheme. The positive button starts a
 * rewarded-video request through RewardConfirmListener, and the negative button only closes the
 * dialog.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.app.AlertDialog;

class CloseAdDialog implements Runnable {

    private final Activity activity;

    public CloseAdDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity, R.style.MyDialogTheme);

        builder.setMessage("🔕 «می\u200cخوای این تبلیغ بره؟ فقط یه ویدیو ببین، تا وقتی تو بازی\u200cای، دیگه نشون داده نمی\u200cشه!»");

        builder.setPositiveButton("اره، تبلیغ نباشه",
                new RewardConfirmListener(activity));

        builder.setNegativeButton("نه، همینجوری ادامه میدم",
                new DismissListener());

        // create and show touch the UI, so run must execute on the main thread, as it does when
        // CloseAdClick posts it from a click.
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
