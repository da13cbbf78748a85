/*
 * Screen that opens a video by the path in its launching intent, checks that it can be played, and
 * hands it to the trimmer view with the video's length in whole seconds as the maximum. It listens
 * to that view. A cancel destroys the trimmer and closes the screen. The preview callback opens a
 * preview screen and then shows an interstitial ad. Two interstitials, one per ad network, are
 * created and requested at startup and requested again from their listeners, and a flag in the
 * shared ad config picks which one is shown. Each load, request and show step is logged as an
 * analytics event tagged with the ad unit id.
 */
package photo.onvideo.photoonvideo.videopephotolagana.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import photo.onvideo.photoonvideo.videopephotolagana.R;
import photo.onvideo.photoonvideo.videopephotolagana.knowledge4.video_trimmer.knowledge4.videotrimmer.K4LVideoTrimmer;
import photo.onvideo.photoonvideo.videopephotolagana.ui.LauncherActivity;

import trimmer.OnK4LVideoListener;
import trimmer.OnTrimVideoListener;

/**
 * Implements both trimmer listener interfaces so the trimmer view reports straight back to this
 * activity.
 */
public class TrimmerVideoActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    /**
     * Set in onCreate before initAds, because the ad request methods and listeners all log through
     * it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private K4LVideoTrimmer videoTrimmer;
    /**
     * Written fully qualified because the unqualified name InterstitialAd already refers to the
     * imported Facebook class.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    private InterstitialAd fbInterstitial;

    /**
     * Each ad object is built before its first request, since both request methods do nothing
     * while their object is null.
     */
    private void initAds() {
        createFbInterstitial();
        requestFbInterstitial();
        setupAdMobInterstitial(TrimmerVideoActivity.this);
        requestAdMobInterstitial();
    }

    private void setupAdMobInterstitial(Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        adMobInterstitial.setAdListener(new AdListener() {

            @Override
            public void D() {
                requestAdMobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void V() {
                Bundle params = new Bundle();
                params.putString("adid", "" + LauncherActivity.adConfig.getAdMobInter());
                mFirebaseAnalytics.logEvent("AdMobInterLoaded", params);
            }

            @Override
            public void X() {
            }
        });
    }


    private void createFbInterstitial() {
        // Keeps an ad that is already loaded rather than replacing it with a new, empty one.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            return;
        }
        fbInterstitial = new InterstitialAd(this, LauncherActivity.adConfig.getFbInter());
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                requestFbInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Bundle params = new Bundle();
                params.putString("adid", "" + LauncherActivity.adConfig.getFbInter());
                mFirebaseAnalytics.logEvent("FbInterLoaded", params);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    private void requestAdMobInterstitial() {
        // Loads only when the object exists and b() returns false, and logs the attempt before
        // loading.
        if (adMobInterstitial != null && !adMobInterstitial.b()) {
            Bundle params = new Bundle();
            params.putString("adid", "" + LauncherActivity.adConfig.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterLoading", params);
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    private void requestFbInterstitial() {
        // Skips loading if an ad is already loaded, so repeated calls don't fetch again.
        if (fbInterstitial != null && !fbInterstitial.isAdLoaded()) {
            Bundle params = new Bundle();
            params.putString("adid", "" + LauncherActivity.adConfig.getFbInter());
            mFirebaseAnalytics.logEvent("FBInterLoading", params);
            fbInterstitial.loadAd();
        }
    }

    private void showInterstitial() {
        // A flag value of 1 selects AdMob; any other value, including 0, uses the Facebook ad.
        if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
            showAdMobInterstitial();
        } else {
            showFbInterstitial();
        }
    }

    private void showAdMobInterstitial() {
        // Shows nothing when b() is false; the caller carries on either way.
        if (adMobInterstitial != null && adMobInterstitial.b()) {
            Bundle params = new Bundle();
            params.putString("adid", "" + LauncherActivity.adConfig.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterShow", params);
            adMobInterstitial.i();
        }
    }

    private void showFbInterstitial() {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            Bundle params = new Bundle();
            params.putString("adid", "" + LauncherActivity.adConfig.getFbInter());
            mFirebaseAnalytics.logEvent("FBInterShow", params);
            fbInterstitial.show();
        }
    }


    @Override
    public void onLoadStarted() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onTrimCancelled() {
        // Releases the trimmer before closing the screen.
        videoTrimmer.destroy();
        finish();
    }


    @Override
    public void openVideoPreview(Uri outputUri) {
        // Passes the output URI's file path as a string, not the URI itself, under the "videopath"
        // key.
        Intent previewIntent = new Intent(this, VideoplayAvtivity.class);
        previewIntent.putExtra("videopath", outputUri.getPath());
        // Request code 123 is matched in onActivityResult.
        startActivityForResult(previewIntent, 123);
        // The ad is shown after the preview screen has been launched.
        showInterstitial();
    }

    @Override
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrimmerVideoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the preview passes OK on to this screen's caller and closes it;
        // any other result leaves the trimmer open.
        if ((requestCode == 123) && (resultCode == RESULT_OK)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);

        Intent extraIntent = getIntent();
        // getStringExtra returns null when the extra is absent, so path can be null below despite
        // this empty default.
        String path = "";
        int maxDuration;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initAds();
        if (extraIntent != null) {
            path = extraIntent.getStringExtra("Get_First_Video");
        }
        // MediaPlayer.create returns null when the URI can't be prepared; the player is used only
        // to read the duration.
        MediaPlayer mp = path == null ? null : MediaPlayer.create(this, Uri.parse(path));
        if (mp == null) {
            showToast("This video can't be opened");
            finish();
            return;
        }
        int duration = mp.getDuration();
        // Released at once, since only the length was needed.
        mp.release();
        // Integer division truncates: a 95,400 ms clip gives a maximum of 95 seconds.
        maxDuration = duration / 1000;


        videoTrimmer = findViewById(R.id.timeLine);
        // Setup is skipped if the layout has no timeline view.
        if (videoTrimmer != null) {
            videoTrimmer.setOnTrimVideoListener(this);
            videoTrimmer.setOnK4LVideoListener(this);

            videoTrimmer.setVideoURI(Uri.parse(path));
            videoTrimmer.setVideoInformationVisibility(true);
            videoTrimmer.setMaxDuration(maxDuration);


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
