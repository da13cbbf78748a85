// Plain stand-in for the AdMob SDK, which isn't served here: a load succeeds at once, a show only
// reports to the listener; nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Reports a load at once; AdMob fetches the ad asynchronously and may fail.
        loaded = true;
        adListener.V();
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad: it is displayed, then closed. */
    public void i() {
        loaded = false;
        adListener.X();
        adListener.D();
    }
}
