/* Stand-in for the Tapsell ad SDK (see Tapsell): how an ad is shown; the stand-in draws no ad. */
package ir.tapsell.sdk;

public class TapsellShowOptions {
    public void setBackDisabled(boolean backDisabled) {}

    public void setImmersiveMode(boolean immersiveMode) {}

    public void setShowDialog(boolean showDialog) {}

    public void setRotationMode(int rotationMode) {}
}
