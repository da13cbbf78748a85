// Plain stand-in for the AdMob SDK, which isn't served here: an empty banner of its size's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Empty here; AdMob requests and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
