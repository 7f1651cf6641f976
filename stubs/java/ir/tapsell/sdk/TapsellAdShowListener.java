/* Stand-in for the Tapsell ad SDK (see Tapsell): the events of a shown ad. */
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public void onOpened() {}

    public void onClosed() {}

    public void onAdClicked() {}

    public void onRewarded(boolean completed) {}

    public void onError(String message) {}
}
