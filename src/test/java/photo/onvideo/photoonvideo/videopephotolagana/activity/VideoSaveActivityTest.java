/*
 * Robolectric tests shared by the editor preview and the save screen. They cover play and pause
 * with their icons, time labels and a seek bar that follow the video, updates stopping once a
 * screen is left, seeking with the bar, and the save screen's share, ad and home buttons.
 */
package photo.onvideo.photoonvideo.videopephotolagana.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import photo.onvideo.photoonvideo.videopephotolagana.R;
import photo.onvideo.photoonvideo.videopephotolagana.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class VideoSaveActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private <T extends Activity> T start(Class<T> screen, File video) {
        // Both screens read the video from the videopath extra; idling the main looper runs what
        // they post while starting.
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("videopath", video.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int icon(ImageView view) {
        // The resource the drawable was made from, which tells the play icon from the pause icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bothScreensPlayAndPauseAndFollowTheVideo() throws Exception {
        File clip = TestMedia.clip(folder.getRoot());
        for (Activity activity : new Activity[]{start(VideoplayAvtivity.class, clip), start(VideoSaveActivity.class, clip)}) {
            VideoView video = activity.findViewById(R.id.videoView);
            ImageView playPause = activity.findViewById(R.id.video_playpause);
            ShadowVideoView shadowVideo = shadowOf(video);
            // 3725000 ms is 1 h 2 min 5 s, shown below as 1:2:5.
            shadowVideo.setDuration(3725000);
            playPause.performClick();
            assertTrue(video.isPlaying());
            assertEquals(R.drawable.pause, icon(playPause));
            // 65000 ms is 1 min 5 s, hence 0:1:5 in the same unpadded h:m:s form.
            video.seekTo(65000);
            // The first update sets the progress before the bar's max; the labels follow from the second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("0:1:5", ((TextView) activity.findViewById(R.id.txt_currenttime)).getText().toString());
            assertEquals("1:2:5", ((TextView) activity.findViewById(R.id.txt_totaltime)).getText().toString());
            // The seek bar tracks the position in milliseconds.
            assertEquals(65000, ((SeekBar) activity.findViewById(R.id.playpause_seek)).getProgress());
            playPause.performClick();
            assertFalse(video.isPlaying());
            assertEquals(R.drawable.play, icon(playPause));
        }
    }

    @Test
    public void leavingEitherScreenStopsItsProgressUpdates() throws Exception {
        File clip = TestMedia.clip(folder.getRoot());
        for (Class<? extends Activity> screen : Arrays.asList(VideoplayAvtivity.class, VideoSaveActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent().putExtra("videopath", clip.getPath())).setup();
            controller.get().findViewById(R.id.video_playpause).performClick();
            TextView current = controller.get().findViewById(R.id.txt_currenttime);
            // Pause, stop and destroy in order, as when the user leaves.
            controller.pause().stop().destroy();
            // A marker text; any update still posted would overwrite it within the 300 ms below.
            current.setText("left");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("left", current.getText().toString());
        }
    }

    @Test
    public void theEditorsSeekBarSeeksTheVideo() throws Exception {
        Activity activity = start(VideoplayAvtivity.class, TestMedia.clip(folder.getRoot()));
        SeekBar seekBar = activity.findViewById(R.id.playpause_seek);
        // The bar is sized by hand to the 3000 ms clip.
        seekBar.setMax(3000);
        seekBar.setProgress(2000);
        // Seeking happens on the listener's stop-tracking callback, which a real release of the
        // thumb triggers.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(2000, ((VideoView) activity.findViewById(R.id.videoView)).getCurrentPosition());
    }

    @Test
    public void shareSendsTheVideoToAnInstalledAppAndSaysWhenOneIsMissing() throws Exception {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        IntentFilter sendVideos = new IntentFilter(Intent.ACTION_SEND, "video/*");
        sendVideos.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(whatsapp);
        packageManager.addIntentFilterForActivity(whatsapp, sendVideos);
        // With activity checking on, starting an intent that no installed activity resolves fails,
        // as it does on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        File video = folder.newFile("saved.mp4");
        VideoSaveActivity activity = start(VideoSaveActivity.class, video);
        // The default flag value 1 puts an AdMob banner in the ad container.
        assertTrue(((FrameLayout) activity.findViewById(R.id.adMobView)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        activity.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        // The share intent is aimed at that app's package and carries the saved file's URI as the
        // stream.
        assertEquals(Uri.fromFile(video), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.iv_facebook).performClick();
        // No app handles the Facebook share here, so nothing is started and a toast explains why.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());

        // The system's chooser always answers; this test's package manager doesn't have it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.findViewById(R.id.iv_more).performClick();
        // More sends a chooser rather than a direct share.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.bthome).performClick();
        // Home closes the save screen.
        assertTrue(activity.isFinishing());
    }
}
