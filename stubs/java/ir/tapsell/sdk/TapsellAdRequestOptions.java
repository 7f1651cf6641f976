/* Stand-in for the Tapsell ad SDK (see Tapsell): options of an ad request. */
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
}
