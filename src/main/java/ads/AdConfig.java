/*
 * Holds the four ad unit ids, an interstitial and a banner for each network, and the flag that
 * chooses the network. All five are final and set once in the constructor. Ad loaders read the one
 * shared instance in LauncherActivity and take only the ids of the chosen network.
 */
package ads;

/**
 * The ad unit ids of both networks and the choice between them: 1 picks AdMob, any other value Facebook.
 */
public class AdConfig {
    private final String adMobInter;
    private final String fbInter;
    private final String adMobBanner;
    private final String fbBanner;
    private final int isAdmobEnable;

    public AdConfig(String adMobInter, String fbInter, String adMobBanner, String fbBanner, int isAdmobEnable) {
        this.adMobInter = adMobInter;
        this.fbInter = fbInter;
        this.adMobBanner = adMobBanner;
        this.fbBanner = fbBanner;
        this.isAdmobEnable = isAdmobEnable;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getFbInter() {
        return fbInter;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }
}
