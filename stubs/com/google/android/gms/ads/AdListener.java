// Plain stand-in for the AdMob SDK, which isn't served here: nothing is fetched or shown.
package com.google.android.gms.ads;

/**
 * Callbacks of an InterstitialAd: V when an ad is loaded, X when it is shown, D when it is closed.
 */
public abstract class AdListener {
    public void D() {
    }

    public void V() {
    }

    public void X() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
