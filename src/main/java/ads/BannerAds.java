/*
 * Builds a banner view for whichever network the shared config picks, attaches it to the caller's
 * container and starts its load, so the banner fills in once the network answers.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import photo.onvideo.photoonvideo.videopephotolagana.ui.LauncherActivity;

public class BannerAds {

    /**
     * Puts a banner of the network that LauncherActivity.adConfig picks into the container and loads it.
     */
    public static void load(Activity activity, FrameLayout container) {
        // Read on every call, so a config swapped in at runtime, as the tests do, decides the next
        // banner.
        AdConfig adConfig = LauncherActivity.adConfig;
        if (adConfig.getIsAdmobEnable() == 1) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adConfig.getAdMobBanner());
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, adConfig.getFbBanner(),
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            container.addView(adView);
            adView.loadAd();
        }
    }
}
