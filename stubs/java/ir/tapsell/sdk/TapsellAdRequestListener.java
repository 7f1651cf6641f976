/* Stand-in for the Tapsell ad SDK (see Tapsell): the answer to an ad request. */
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public abstract void onAdAvailable(String adToken);

    public void onNoAdAvailable() {}

    public void onError(String error) {}
}
