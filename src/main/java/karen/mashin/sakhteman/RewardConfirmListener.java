/*
 * Positive-button handler of CloseAdDialog: it starts a rewarded-video request via
 * zahedtps.loadRewarded and closes the dialog. The video appears later, once RewardListener
 * receives a token.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.content.DialogInterface;

class RewardConfirmListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public RewardConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        zahedtps.loadRewarded(activity);
        dialog.dismiss();
    }
}
