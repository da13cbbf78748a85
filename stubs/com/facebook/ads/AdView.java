// Plain stand-in for Facebook's Audience Network SDK, which isn't served here: an empty banner of its
// size's height.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    /**
     * Empty here; the real SDK requests an ad.
     */
    public void loadAd() {
    }
}
