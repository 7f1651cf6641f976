/*
 * Stand-in for the Tapsell ad SDK (see Tapsell): native ads. The template is inflated into the
 * parent view, a request answers like Tapsell.requestAd, and binding marks the template with the
 * ad token.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;

public class TapsellNativeBannerManager {

    public static class Builder {
        private ViewGroup parentView;
        private int template;

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setContentViewTemplate(int template) {
            this.template = template;
            return this;
        }

        public TapsellNativeBannerViewManager inflateTemplate(Context context) {
            View view = LayoutInflater.from(context).inflate(template, parentView, false);
            parentView.addView(view);
            return new TapsellNativeBannerViewManager(view);
        }
    }

    public static void getAd(Context context, String zoneId, TapsellAdRequestListener listener) {
        Tapsell.requestAd(context, zoneId, new TapsellAdRequestOptions(), listener);
    }

    public static void bindAd(Context context, TapsellNativeBannerViewManager manager, String zoneId,
                              String adToken) {
        // Zone and context are ignored and no ad content is filled in, unlike the real SDK, which
        // fills the template's views.
        manager.view.setTag(adToken);
    }
}
