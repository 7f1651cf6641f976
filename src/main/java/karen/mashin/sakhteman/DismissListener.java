/*
 * Dialog button listener that only closes the dialog; CloseAdDialog uses it for the negative
 * choice.
 */
package karen.mashin.sakhteman;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
