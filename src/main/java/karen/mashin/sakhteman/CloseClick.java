/*
 * Click handler for the overlay's close button. The window it restores comes from the tapped
 * view's context.
 */
package karen.mashin.sakhteman;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dismisses the full-screen native overlay and undoes the window dimming that
 * NativeOverlayListener added.
 */
public class CloseClick implements View.OnClickListener {

    private View container;

    public CloseClick(View container){
        this.container = container;
    }

    @Override
    public void onClick(View v){

        // The cast throws ClassCastException if the tapped view's context is not an Activity
        // itself.
        Activity activity = (Activity) v.getContext();
        Window window = activity.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0f);

        // container is cleared after the first click, so later taps only reset the window dimming
        // again and never touch the hidden view.
        if(container != null){
            container.setVisibility(View.GONE);
            container.setAlpha(0f);
            container = null;
        }
    }
}
