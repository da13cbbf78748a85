/*
 * Checks, under Robolectric, that the app's launcher screen asks for a video with ACTION_PICK when
 * its layout is clicked and opens TrimmerVideoActivity on the picked clip. The screen is found
 * through the package manager's launch intent rather than named by class. A cancelled pick must
 * start nothing. A picked file URI must reach the trimmer as a path under Get_First_Video whose
 * video still lasts 3 s.
 */
package photo.onvideo.photoonvideo.videopephotolagana.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import photo.onvideo.photoonvideo.videopephotolagana.TestMedia;
import photo.onvideo.photoonvideo.videopephotolagana.activity.TrimmerVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    @SuppressWarnings("unchecked")
    public void theLauncherPicksAVideoAndOpensTheTrimmerOnIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest decides which activity launches; its class name is loaded reflectively,
        // hence the unchecked cast.
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity launched = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowActivity activity = shadowOf(launched);

        ((ViewGroup) launched.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent pick = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        activity.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Cancelling the pick must start no further activity.
        assertNull(activity.getNextStartedActivity());

        File clip = TestMedia.clip(folder.getRoot());
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent trim = activity.getNextStartedActivity();
        assertEquals(TrimmerVideoActivity.class.getName(), trim.getComponent().getClassName());
        // TestMedia.seconds measures the video at the extra's path, which must match the picked
        // clip's 3 s within 0.1.
        assertEquals(3.0, TestMedia.seconds(trim.getStringExtra("Get_First_Video")), 0.1);
    }
}
