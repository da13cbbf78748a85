/*
 * Checks, under Robolectric, the VideoplayAvtivity editor. Photos picked from the gallery become
 * StickerViews on the frm_sticker layer, and touches select, scale, move and delete them. Saving
 * writes the layer to a file and opens VideoSaveActivity, a missing ffmpeg closes the editor
 * through a dialog, and formatVideoDuration handles clips over an hour. Each test starts the
 * activity on a 3 s clip through start() and drives it with pickPhoto and touch. colorAt then
 * reads the stickers' drawn pixels rather than their fields. Every helper idles the main looper
 * after acting, so posted work has run before any assertion.
 */
package photo.onvideo.photoonvideo.videopephotolagana.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import photo.onvideo.photoonvideo.videopephotolagana.R;
import photo.onvideo.photoonvideo.videopephotolagana.TestMedia;
import sticker.StickerView;
import storage.AppDirs;

@RunWith(RobolectricTestRunner.class)
public class VideoplayAvtivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restore() {
        System.clearProperty("ffmpeg.binary");
    }

    private VideoplayAvtivity start() throws Exception {
        // Hands the editor a clip made in the temporary folder under the videopath extra; setup()
        // takes the activity through create, start and resume, and idling the main looper runs
        // what those posted before any view is read.
        Intent intent = new Intent().putExtra("videopath", TestMedia.clip(folder.getRoot()).getPath());
        VideoplayAvtivity activity = Robolectric.buildActivity(VideoplayAvtivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Picks an image from the gallery and gives its sticker a solid bitmap: Robolectric's MediaStore gives blank ones.
    private static StickerView pickPhoto(VideoplayAvtivity activity, int color) {
        activity.findViewById(R.id.ll_gallery).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // Answers the gallery request with RESULT_OK and a MediaStore image URI, which the
        // activity turns into a new StickerView appended last to frm_sticker.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        FrameLayout layer = activity.findViewById(R.id.frm_sticker);
        StickerView sticker = (StickerView) layer.getChildAt(layer.getChildCount() - 1);
        // A 1 by 1 bitmap of one colour makes every pixel of the fitted photo that colour, so
        // colorAt can tell the photo from its handles and the background.
        sticker.setBitmap(Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        return sticker;
    }

    /**
     * Sends one down, move, up gesture 10 ms apart through normal touch dispatch, and equal from
     * and to points make a tap; idling afterwards lets any redraw or removal posted by the handler
     * run before the test checks.
     */
    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int colorAt(View view, float x, float y) {
        // Renders the view at its laid-out size into an offscreen bitmap and samples one pixel;
        // the view must already have a nonzero size, since createBitmap rejects zero, and
        // coordinates are truncated to ints.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    @Test
    public void pickedPhotosBecomeStickersThatScaleAndDeleteWithOneInEditAtATime() throws Exception {
        VideoplayAvtivity activity = start();
        FrameLayout layer = activity.findViewById(R.id.frm_sticker);
        // A photo is fitted into half the layer and centred; its delete handle (red) sits at its top left.
        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f, half = Math.min(cx, cy) / 2;
        // For example, a 400 by 600 layer gives cx 200, cy 300 and half 100, so the photo spans x
        // 100 to 300 and y 200 to 400, with the red handle on its corner (100, 200).
        StickerView first = pickPhoto(activity, Color.GREEN);
        assertEquals(Color.RED, colorAt(first, cx - half, cy - half));
        StickerView second = pickPhoto(activity, Color.GREEN);
        assertEquals(Color.RED, colorAt(second, cx - half, cy - half));
        // Adding the second sticker takes the first out of edit: the pixel just inside the first's
        // corner now shows its green photo, not a handle.
        assertEquals(Color.GREEN, colorAt(first, cx - half + 1, cy - half + 1));

        // A tap at (2, 2), far from any photo or handle, leaves the second sticker out of edit
        // too, so its handle is no longer drawn.
        touch(layer, 2, 2, 2, 2);
        assertEquals(Color.GREEN, colorAt(second, cx - half + 1, cy - half + 1));
        // Tapping the centre, inside both photos, puts the second, topmost sticker back in edit.
        touch(layer, cx, cy, cx, cy);
        assertEquals(Color.RED, colorAt(second, cx - half, cy - half));

        // The scale handle at the bottom right, dragged twice as far from the centre, doubles the photo.
        touch(layer, cx + half, cy + half, cx + 2 * half, cy + 2 * half);
        // Dragging from (cx + half, cy + half) to (cx + 2 half, cy + 2 half) doubles the corner's
        // distance from the centre, so in the example the half-size 100 becomes 200 and a point
        // 180 from the centre now lies inside the photo.
        assertEquals(Color.GREEN, colorAt(second, cx + 1.8f * half, cy + 1.8f * half));
        // The enlarged photo's delete handle now sits at (cx - 2 half, cy - 2 half); tapping it
        // removes the second sticker, leaving only the first.
        touch(layer, cx - 2 * half, cy - 2 * half, cx - 2 * half, cy - 2 * half);
        assertEquals(1, layer.getChildCount());
        assertEquals(first, layer.getChildAt(0));
    }

    @Test
    public void saveLaysTheMovedStickerOverTheVideoAndOpensTheSavedScreen() throws Exception {
        VideoplayAvtivity activity = start();
        FrameLayout layer = activity.findViewById(R.id.frm_sticker);
        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f, half = Math.min(cx, cy) / 2;
        pickPhoto(activity, Color.RED);
        // Drags the photo by its middle half a width to the right: in the example it then spans x
        // 200 to 400 instead of 100 to 300.
        touch(layer, cx, cy, cx + half, cy);

        activity.findViewById(R.id.btsave).performClick();
        // Saving finishes asynchronously, so the test polls until the next activity has been
        // started.
        TestMedia.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The clip lasts 3 s, so the progress runs against 3 + 3 s and ends near 50 %.
        String progress = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The pattern accepts only 45 to 50 followed by a space and the percent sign.
        assertTrue(progress, progress.matches("Please Wait (4[5-9]|50) %"));
        // The sticker layer is written to stickerimage.png in AppDirs.stickerDir, and the test
        // reads its pixels in layer coordinates.
        Bitmap drawn = BitmapFactory.decodeFile(new File(AppDirs.stickerDir, "stickerimage.png").getPath());
        // cx + 1.5 half, 250 in the example, lies inside the moved photo; cx - 0.5 half - 2, 148,
        // lay inside it before the drag and is outside now, so the file holds the moved position.
        assertEquals(Color.RED, drawn.getPixel((int) (cx + 1.5f * half), (int) cy));
        assertNotEquals(Color.RED, drawn.getPixel((int) (cx - 0.5f * half) - 2, (int) cy));

        // The saved screen receives the output under videopath, and that video keeps the clip's 3
        // s length.
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSaveActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals(3.0, TestMedia.seconds(saved.getStringExtra("videopath")), 0.1);
        // Coming back from the saved screen, even cancelled, finishes the editor.
        shadowOf(activity).receiveResult(saved, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutFfmpegTheUnsupportedDialogClosesTheEditor() throws Exception {
        System.setProperty("ffmpeg.binary", new File(folder.getRoot(), "missing-ffmpeg").getPath());
        VideoplayAvtivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.device_not_supported), shadowOf(dialog).getTitle().toString());
        // Confirming the dialog finishes the editor.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theProgressOfAVideoOverAnHourRunsAgainstItsLengthInSeconds() {
        // Robolectric's retriever reports a duration of 3725000 ms for this path, so no real file
        // is needed.
        ShadowMediaMetadataRetriever.addMetadata("/long.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s (3600 + 120 + 5), printed with two
        // digits per field.
        assertEquals("01:02:05", VideoplayAvtivity.formatVideoDuration(new File("/long.mp4")));
        // formatVideoDuration also stores the length in the static videoLengthSeconds, here as
        // 3725 s plus 2.
        assertEquals(3725 + 2, VideoplayAvtivity.videoLengthSeconds);
    }
}
