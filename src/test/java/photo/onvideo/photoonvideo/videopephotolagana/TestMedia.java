/*
 * Helpers that run the ffmpeg and ffprobe found on this machine's PATH. They make a real test
 * clip, register its length with the media shadows, and poll the main looper until asynchronous
 * work lands.
 */
package photo.onvideo.photoonvideo.videopephotolagana;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Clips made with this machine's ffmpeg, and waits for what ffmpeg reports from a thread of its own.
 */
public class TestMedia {

    /** A 3 s MP4 in dir, whose duration Robolectric's media shadows are told, since they decode nothing. */
    public static File clip(File dir) throws Exception {
        File clip = new File(dir, "in.mp4");
        // A synthetic 3 s pattern at 320 x 240 and 30 fps; -y replaces any earlier clip of the
        // same name.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=320x240:rate=30", "-pix_fmt", "yuv420p", clip.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        return clip;
    }

    /** The duration in seconds that ffprobe reads from the file. */
    public static double seconds(String path) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so a chatty process can't fill the pipe and stall.
        // Stderr is merged in, so a failure carries the tool's own message.
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new AssertionError(output);
        }
        return output;
    }

    /** Runs the main looper until the condition holds, for 15 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 50 ms make the 15 s, and each round first runs whatever has been posted to
        // the main looper.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails with a plain assertion once the time is up.
        assertTrue(condition.getAsBoolean());
    }
}
