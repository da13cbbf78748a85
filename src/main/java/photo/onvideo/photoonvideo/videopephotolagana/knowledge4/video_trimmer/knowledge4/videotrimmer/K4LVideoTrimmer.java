/*
 * Inflates a trimmer layout, loads a video and sets both seek bars to its length in milliseconds.
 * Each bar's change callback pushes the other bar so the start never passes the end and the gap
 * never exceeds the maximum, and it refreshes the info label every time. Save turns the bar
 * positions into an ffmpeg command that writes a fresh MP4 in the cache folder, and reports
 * success, failure or a busy ffmpeg to the trim listener. Both listeners are used unchecked, so
 * they are set before a video or a button press arrives.
 */
package photo.onvideo.photoonvideo.videopephotolagana.knowledge4.video_trimmer.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;
import java.util.Locale;

import photo.onvideo.photoonvideo.videopephotolagana.R;
import trimmer.OnK4LVideoListener;
import trimmer.OnTrimVideoListener;

/**
 * Shows a video, lets the user choose a start and an end with two seek bars (in milliseconds, at most
 * the maximum duration apart) and cuts that range into a new MP4 with ffmpeg.
 */
public class K4LVideoTrimmer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private final VideoView videoView;
    private final TextView infoText;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;
    private Uri videoUri;
    /**
     * Milliseconds; a long, so progress plus this in onProgressChanged can't overflow even at the
     * Integer.MAX_VALUE default.
     */
    private long maxDuration = Integer.MAX_VALUE;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_trimmer, this);
        videoView = findViewById(R.id.trimVideo);
        infoText = findViewById(R.id.trimInfo);
        startBar = findViewById(R.id.trimStart);
        endBar = findViewById(R.id.trimEnd);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.trimPlay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    // Each start seeks back to the cut's start, so pause then play restarts the
                    // range rather than resuming.
                    videoView.seekTo(startBar.getProgress());
                    videoView.start();
                }
            }
        });
        findViewById(R.id.trimCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrimVideoListener.onTrimCancelled();
            }
        });
        findViewById(R.id.trimSave).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTrim();
            }
        });
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener onK4LVideoListener) {
        this.onK4LVideoListener = onK4LVideoListener;
    }

    public void setVideoURI(Uri videoUri) {
        onK4LVideoListener.onLoadStarted();
        this.videoUri = videoUri;
        videoView.setVideoURI(videoUri);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getContext(), videoUri);
        // If setDataSource or this parse throws, the method exits before the bars are set and
        // onLoadFinished is not called.
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            retriever.release();
        } catch (java.io.IOException ignored) {
        }
        startBar.setMax(duration);
        endBar.setMax(duration);
        // Selects the whole video at first; this fires onProgressChanged for the end bar, which
        // lifts the start to duration minus maxDuration when that is above zero.
        endBar.setProgress(duration);
        onK4LVideoListener.onLoadFinished();
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The chosen range is never longer than this many seconds; the end moves in to keep to it.
     */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds * 1000L;
        // Applies the new limit at once, as if the start had just moved: with a 3000 ms video and
        // a limit of 1 s, the end drops from 3000 to 1000.
        onProgressChanged(startBar, startBar.getProgress(), false);
    }

    public void destroy() {
        videoView.stopPlayback();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The other bar follows, so that start <= end and the range is at most maxDuration long.
        if (seekBar == startBar) {
            // With maxDuration 1000, moving the start to 2500 while the end sits at 1500 gives
            // min(max(1500, 2500), 3500) = 2500.
            endBar.setProgress((int) Math.min(Math.max(endBar.getProgress(), progress), progress + maxDuration));
        } else {
            // With maxDuration 1000, moving the end to 3000 while the start is 0 gives max(min(0,
            // 3000), 2000) = 2000. The start bar's own callback then leaves the end where it is.
            startBar.setProgress((int) Math.max(Math.min(startBar.getProgress(), progress), progress - maxDuration));
        }
        infoText.setText("Length " + format(endBar.getMax()) + "   Cut " + format(startBar.getProgress())
                + " - " + format(endBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private static String format(int millis) {
        // Minutes, seconds and tenths: 65432 ms becomes 01:05.4. Minutes are never wrapped into
        // hours.
        return String.format(Locale.US, "%02d:%02d.%d", millis / 60000, millis / 1000 % 60, millis / 100 % 10);
    }

    private static String seconds(int millis) {
        // Seconds with three decimals, so 1500 ms becomes 1.500; Locale.US keeps the decimal
        // separator a dot on every device.
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }

    private void saveTrim() {
        int start = startBar.getProgress();
        // The timestamp gives each save its own file, and -y lets ffmpeg overwrite one that
        // already exists.
        final File outputFile = new File(getContext().getCacheDir(), "trim_" + System.currentTimeMillis() + ".mp4");
        // Re-encoded rather than copied, so that the cut starts at start and not at the keyframe before it.
        String[] command = {"-y", "-ss", seconds(start), "-t", seconds(endBar.getProgress() - start),
                "-i", videoUri.getPath(), outputFile.getPath()};
        // -ss comes before -i, so it seeks the input, and -t is the length: a start of 1000 and an
        // end of 2000 give -ss 1.000 -t 1.000.
        try {
            FFmpeg.getInstance(getContext()).execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String output) {
                    onTrimVideoListener.openVideoPreview(Uri.fromFile(outputFile));
                }

                @Override
                public void onFailure(String output) {
                    onTrimVideoListener.showToast("Trimming failed");
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Raised when another ffmpeg command is still running; its message is shown and
            // nothing is queued.
            onTrimVideoListener.showToast(e.getMessage());
        }
    }
}
