// Plain stand-in for the AdMob SDK, which isn't served here: nothing is fetched or shown.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
