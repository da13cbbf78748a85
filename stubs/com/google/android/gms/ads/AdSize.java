// Plain stand-in for the AdMob SDK, which isn't served here: nothing is fetched or shown.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Height only; AdMob's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
