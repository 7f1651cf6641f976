/* Stand-in for the Tapsell ad SDK (see Tapsell): the inflated template of a native ad. */
package ir.tapsell.sdk.nativeads;

import android.view.View;

public class TapsellNativeBannerViewManager {
    final View view;

    TapsellNativeBannerViewManager(View view) {
        this.view = view;
    }
}
