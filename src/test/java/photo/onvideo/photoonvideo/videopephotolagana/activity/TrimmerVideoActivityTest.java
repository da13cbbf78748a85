/*
 * Robolectric tests of the trim screen fed a real 3 s clip. They cover the bars' rules, a saved
 * range reaching the editor with an ad, the config choosing each ad network, and how a failure, a
 * bad video, cancel and the editor's result end the screen. Cutting runs real ffmpeg, so those
 * tests wait for its callbacks.
 */
package photo.onvideo.photoonvideo.videopephotolagana.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ads.AdConfig;
import ads.BannerAds;
import photo.onvideo.photoonvideo.videopephotolagana.R;
import photo.onvideo.photoonvideo.videopephotolagana.TestMedia;
import photo.onvideo.photoonvideo.videopephotolagana.knowledge4.video_trimmer.knowledge4.videotrimmer.K4LVideoTrimmer;
import photo.onvideo.photoonvideo.videopephotolagana.ui.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class TrimmerVideoActivityTest {
    /**
     * Captured once when the class loads, so the original config can be put back whichever test
     * replaced it.
     */
    private static final AdConfig adConfig = LauncherActivity.adConfig;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restore() {
        LauncherActivity.adConfig = adConfig;
        // One test points the trimmer's ffmpeg at a missing file through this property; clearing
        // it keeps that setting from reaching later tests.
        System.clearProperty("ffmpeg.binary");
    }

    private TrimmerVideoActivity start() throws Exception {
        Intent intent = new Intent().putExtra("Get_First_Video", TestMedia.clip(folder.getRoot()).getPath());
        return Robolectric.buildActivity(TrimmerVideoActivity.class, intent).setup().get();
    }

    static boolean logged(String event) {
        // Matches lines under the FirebaseAnalytics tag that start with the event name and a
        // space, so a longer name sharing the prefix doesn't count.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.startsWith(event + " "));
    }

    @Test
    public void aSavedRangeOpensTheEditorOnACutOfThatLengthAndShowsAnInterstitial() throws Exception {
        TrimmerVideoActivity activity = start();
        assertTrue(((TextView) activity.findViewById(R.id.trimInfo)).getText().toString().startsWith("Length 00:03.0"));
        ((SeekBar) activity.findViewById(R.id.trimStart)).setProgress(1000);
        ((SeekBar) activity.findViewById(R.id.trimEnd)).setProgress(2000);
        // With no max duration set, 1000 to 2000 is kept as it is, a 1 s cut.
        activity.findViewById(R.id.trimSave).performClick();

        // ffmpeg reports from a thread of its own, so the test polls until the editor has been
        // started.
        TestMedia.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoplayAvtivity.class.getName(), editor.getComponent().getClassName());
        // The cut file's length, as ffprobe reads it, must be 1 s within 0.05 s.
        assertEquals(1.0, TestMedia.seconds(editor.getStringExtra("videopath")), 0.05);
        assertTrue(logged("AdMobInterShow"));
    }

    @Test
    public void theFacebookNetworkServesTheAdsWhenAdConfigPicksIt() throws Exception {
        // Flag 0 selects Facebook for both the interstitial and the banner.
        LauncherActivity.adConfig = new AdConfig("admob-inter", "fb-inter", "admob-banner", "fb-banner", 0);
        TrimmerVideoActivity activity = start();
        // Called directly with an empty file, so no cut runs.
        activity.openVideoPreview(Uri.fromFile(folder.newFile("cut.mp4")));
        assertTrue(logged("FBInterShow"));
        assertFalse(logged("AdMobInterShow"));

        FrameLayout container = new FrameLayout(activity);
        BannerAds.load(activity, container);
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void theRangeKeepsToTheMaxDurationWithTheStartBeforeTheEnd() throws Exception {
        TrimmerVideoActivity activity = start();
        SeekBar startBar = activity.findViewById(R.id.trimStart);
        SeekBar endBar = activity.findViewById(R.id.trimEnd);
        ((K4LVideoTrimmer) activity.findViewById(R.id.timeLine)).setMaxDuration(1);
        // setMaxDuration(1) alone pulls the end from 3000 to 1000.
        assertEquals(1000, endBar.getProgress());
        endBar.setProgress(3000);
        assertEquals(2000, startBar.getProgress());
        endBar.setProgress(1500);
        // The start may not pass the end, so it follows the end down to 1500.
        assertEquals(1500, startBar.getProgress());
        startBar.setProgress(2500);
        // Likewise, the end is pushed up to the start.
        assertEquals(2500, endBar.getProgress());
    }

    @Test
    public void aFailedCutReachesShowToast() throws Exception {
        // With no binary at this path the command fails, so onFailure's toast must appear.
        System.setProperty("ffmpeg.binary", new File(folder.getRoot(), "missing-ffmpeg").getPath());
        TrimmerVideoActivity activity = start();
        activity.findViewById(R.id.trimSave).performClick();
        TestMedia.waitFor(() -> "Trimming failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMissingOrUnreadableVideoClosesTheTrimmerWithAToast() throws Exception {
        // One intent has no extra and one points at an empty file; both must close the screen with
        // the same toast.
        for (Intent intent : new Intent[]{new Intent(), new Intent().putExtra("Get_First_Video", folder.newFile("broken.mp4").getPath())}) {
            ShadowToast.reset();
            TrimmerVideoActivity activity = Robolectric.buildActivity(TrimmerVideoActivity.class, intent).setup().get();
            assertTrue(activity.isFinishing());
            assertEquals("This video can't be opened", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void cancelAndAnOkFromTheEditorCloseTheTrimmer() throws Exception {
        TrimmerVideoActivity activity = start();
        activity.findViewById(R.id.trimCancel).performClick();
        assertTrue(activity.isFinishing());

        activity = start();
        // Only the result code differs between these calls: cancel keeps the trimmer open, while
        // OK closes it and passes RESULT_OK back.
        activity.onActivityResult(123, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        activity.onActivityResult(123, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
