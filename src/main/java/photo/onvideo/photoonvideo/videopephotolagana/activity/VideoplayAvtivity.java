/*
 * Plays the video whose path arrives in the "videopath" extra and lets the user lay gallery images
 * over it as movable stickers. On save, the sticker layer is drawn into a PNG and ffmpeg overlays
 * it on the video, writing a new mp4 that is handed to VideoSaveActivity. onCreate sets up ads and
 * analytics, loads the ffmpeg binary, creates the output folder and wires the views, in that
 * order. A Handler reposts a runnable every 100 ms to drive the SeekBar and time labels. The
 * static videoLengthSeconds is shared between formatVideoDuration, which writes it, and the ffmpeg
 * progress handler, which reads it.
 */
package photo.onvideo.photoonvideo.videopephotolagana.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

import photo.onvideo.photoonvideo.videopephotolagana.R;
import photo.onvideo.photoonvideo.videopephotolagana.appController.MyApp;
import photo.onvideo.photoonvideo.videopephotolagana.ui.LauncherActivity;

import ads.BannerAds;
import storage.AppDirs;
import sticker.StickerEditListener;
import sticker.StickerView;

/**
 * Serves as the click listener for the save button and the gallery row, both dispatched in
 * onClick.
 */
public class VideoplayAvtivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built without an explicit Looper, so it binds to the thread constructing the activity, and
     * the progress runnable runs there and may touch views.
     */
    Handler handler = new Handler();
    private MyApp myApp;
    ImageView cancelButton;
    private ImageView btsave;
    private FrameLayout frm_sticker;
    /**
     * Kept in step with the sticker callbacks: onTop moves an entry to the end and onDeleteClick
     * removes it.
     */
    private ArrayList<View> stickers = new ArrayList<>();
    /**
     * The sticker currently in edit state; it stays null until the first gallery image is added,
     * which is why endEdit checks for null.
     */
    private StickerView currentSticker;
    // length of the source video in seconds, used to compute the ffmpeg progress
    static long videoLengthSeconds;
    private VideoView videoView;
    private String videoPath;
    private ImageView thumbView;
    private SeekBar seekBar;
    private TextView current, total;

    private FrameLayout admobLayout;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbInterstitialAd;


    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Each ad object is created before its load call because loadFbInterstitial and requestAdMobAd
     * return early when their object is still null.
     */
    private void loadInterstitialAds() {
        createFbInterstitial();
        loadFbInterstitial();
        setupAdMobInterstitial(VideoplayAvtivity.this);
        requestAdMobAd();
    }
    private LinearLayout ll_gallery;
    /**
     * Read once in initViews, right after setVideoPath, and used as the frame time for the
     * thumbnail and as the seek target when decoding that frame runs out of memory.
     */
    private int current_seek_pos;
    private String stickerPath;
    ProgressDialog progressDialog;

    /**
     * The dialog is not cancelable; it is shown in onStart, updated in onProgress and dismissed in
     * onFinish. onSuccess and onFailure only call super, so the hand-off to VideoSaveActivity with
     * request code 123 happens in onFinish. If another command is already running, the exception
     * is printed and no dialog appears.
     */
    private void runFfmpegCommand(String[] command) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Image from video...");
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    progressDialog.setMessage("Video Processing started : ");
                    progressDialog.show();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();

                    Intent intent = new Intent(VideoplayAvtivity.this, VideoSaveActivity.class);
                    intent.putExtra("videopath",String.valueOf(outputFile));
                    startActivityForResult(intent,123);

                }

                @Override
                public void onProgress(String s) {
                    super.onProgress(s);
                    Scanner scanner = new Scanner(s);
                    // The lookbehind picks the digits, colons and dots after "time=" in an ffmpeg
                    // progress line. A horizon of 0 searches the whole string, and null means the
                    // line had no time field.
                    String time = scanner.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
                    if (time != null) {
                        // The conversion below reads indexes 0 to 2, so it expects the three-part
                        // HH:MM:SS.ss form.
                        String[] timeParts = time.split(":");
                        int progress = 0;
                        // videoLengthSeconds stays 0 until formatVideoDuration has succeeded.
                        // Skipping then avoids a float division by zero, whose Infinity would cast
                        // to Integer.MAX_VALUE.
                        if (videoLengthSeconds != 0) {
                            // Converts the HH:MM:SS.ss time that ffmpeg reports into seconds and
                            // divides by videoLengthSeconds. For time=00:00:05.00 and a length of 13
                            // this gives 5 / 13 * 100 = 38, truncated by the int cast.
                            progress = (int) ((Integer.parseInt(timeParts[0]) * 3600 + Integer.parseInt(timeParts[1]) * 60 + Float.parseFloat(timeParts[2])) / videoLengthSeconds * 100);
                            progressDialog.setMessage("Please Wait " + progress + " %");
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns mm:ss or hh:mm:ss for the file's duration, or null on any failure, including missing
     * duration metadata, since Long.parseLong(null) throws. It also sets the static
     * videoLengthSeconds as a side effect, which is why saveStickerAndExport calls it and ignores
     * the result.
     */
    public static String formatVideoDuration(File file) {
        // The retriever is released before parsing, so a parse failure on a null duration does not
        // leave it open.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getPath());
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            long milliSeconds = Long.parseLong(durationText);
            // Worked example: 125000 ms gives second 5, minute 2, hour 0. The hour is taken modulo
            // 24, so a clip of 24 hours or more wraps.
            long second = (milliSeconds / 1000) % 60;
            long minute = (milliSeconds / (1000 * 60)) % 60;
            long hour = (milliSeconds / (1000 * 60 * 60)) % 24;
            String d = null;
            if (hour == 0) {
                // Pads the whole seconds by 3, so 125000 ms stores 128 and returns "02:05". At the
                // clip's end ffmpeg reports about 125 s, which shows as 125 / 128 * 100 = 97 %.
                videoLengthSeconds = minute * 60 + second + 3;
                d = String.format("%02d:%02d", minute, second);
            } else {
                // With an hour part the padding is 2: 3725000 ms is 1:02:05, stores 3727 and
                // returns "01:02:05".
                videoLengthSeconds = hour * 3600 + minute * 60 + second + 2;
                d = String.format("%02d:%02d:%02d", hour, minute, second);
            }

            return d;
        } catch (Exception e) {

            return null;
        }
    }


    /**
     * Captures the layout at its current pixel size, so it must already be laid out;
     * Bitmap.createBitmap throws when the width or height is zero. draw renders the layout
     * together with every sticker view it holds.
     */
    private Bitmap getBitmapFromView(FrameLayout frameLayout) {
        Bitmap returnedBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        frameLayout.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Expects videoPath to be set already; onCreate reads it from the intent before calling this.
     */
    private void initViews() {
        cancelButton = findViewById(R.id.btCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.btsave = findViewById(R.id.btsave);
        btsave.setOnClickListener(this);
        thumbView = findViewById(R.id.video_thumb);

        videoView = findViewById(R.id.videoView);
        frm_sticker = findViewById(R.id.frm_sticker);
        frm_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the bare sticker area takes the current sticker out of edit state.
                editListener.endEdit();
            }
        });

        seekBar = findViewById(R.id.playpause_seek);
        current = findViewById(R.id.txt_currenttime);
        total = findViewById(R.id.txt_totaltime);

        ll_gallery = findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(this);

        // saveStickerAndExport stores the sticker PNG path in this instance and reads it back as
        // the second ffmpeg input.
        myApp = new MyApp();

        videoView.setVideoPath(videoPath);
        current_seek_pos = videoView.getCurrentPosition();

        // show the first frame as a thumbnail until playback starts
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(videoPath);
                try {
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(current_seek_pos);
                    thumbView.setImageBitmap(bitmap);


                } catch (OutOfMemoryError outOfMemoryError) {
                    videoView.seekTo(current_seek_pos);

                }
                try {
                    mediaMetadataRetriever.release();
                } catch (java.io.IOException ignored) {
                }
            }
        });

        playpause = findViewById(R.id.video_playpause);
        playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the still thumbnail that covers the video so live playback becomes
                // visible.
                thumbView.setImageBitmap(null);
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playpause.setImageResource(R.drawable.play);

                } else {
                    videoView.start();
                    playpause.setImageResource(R.drawable.pause);
                    // Pausing does not remove the runnable, so the SeekBar keeps polling while
                    // playback is paused.
                    startProgressUpdates();
                }
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Stops the periodic updates while the user drags, so the runnable cannot move the
                // thumb under the finger.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                handler.removeCallbacks(runnable);
                // The progress is in milliseconds because the runnable sets the SeekBar max to
                // videoView.getDuration().
                videoView.seekTo(seekBar.getProgress());
                startProgressUpdates();
            }
        });
    }


    /**
     * The ad unit id comes from LauncherActivity.adConfig. One listener callback requests a new ad
     * through requestAdMobAd, and another logs AdMobInterLoaded with that id.
     */
    private void setupAdMobInterstitial(Context context) {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void D() {
                requestAdMobAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void V() {
                Bundle bundle = new Bundle();
                bundle.putString("adid", ""+LauncherActivity.adConfig.getAdMobInter());
                firebaseAnalytics.logEvent("AdMobInterLoaded", bundle);
            }

            @Override
            public void X() {

            }
        });
    }
    /**
     * An ad that is already loaded is kept, so repeated calls reuse it. Otherwise a new ad is
     * built with the Facebook interstitial id, and dismissing it starts the next load.
     */
    private void createFbInterstitial(){
        if (fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded())
            return;
        fbInterstitialAd = new InterstitialAd(this, LauncherActivity.adConfig.getFbInter());
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFbInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Bundle bundle = new Bundle();
                bundle.putString("adid", ""+LauncherActivity.adConfig.getFbInter());
                firebaseAnalytics.logEvent("FbInterLoaded", bundle);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }


    private void requestAdMobAd() {

        // Returns without logging or loading when no ad object exists or when b() reports true.
        if (interstitialAd == null || interstitialAd.b())
            return;

        Bundle bundle = new Bundle();
        bundle.putString("adid", ""+LauncherActivity.adConfig.getAdMobInter());
        firebaseAnalytics.logEvent("AdMobInterLoading", bundle);

        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    private void loadFbInterstitial(){
         // Loads only an ad object that exists and is not yet loaded, so a dismissal-triggered
         // reload skips an ad that is already ready.
         if (fbInterstitialAd==null || fbInterstitialAd.isAdLoaded())
            return;

        Bundle bundle = new Bundle();
        bundle.putString("adid", ""+LauncherActivity.adConfig.getFbInter());
        firebaseAnalytics.logEvent("FBInterLoading", bundle);

        fbInterstitialAd.loadAd();

    }


    private FFmpeg ffmpeg;

    /**
     * The FFmpeg instance is fetched once and kept in the field. A failed binary load or
     * FFmpegNotSupportedException shows a dialog that finishes the activity, while any other
     * exception is only logged.
     */
    private void initFfmpeg() {
        try {
            if (ffmpeg == null) {
                Log.d("rr", "ffmpeg : null");
                ffmpeg = FFmpeg.getInstance(VideoplayAvtivity.this);
            }

            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    Log.d("rr1", "ffmpeg :correct Loaded");
                }

                @Override
                public void onFailure() {
                    showUnsupportedDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedDialog();
        } catch (Exception e) {
            Log.d("rr1", "EXception not supported : " + e);
        }
    }

    /**
     * The PNG always has the same name, so each save replaces the previous sticker image. If
     * writing it fails, the error is printed and the ffmpeg command is still built with that path.
     */
    private void saveStickerAndExport(Bitmap createBitmap) {
        String stickerImgname;
        if (!AppDirs.stickerDir.exists()) {
            AppDirs.stickerDir.mkdirs();
        }

        stickerImgname = "stickerimage" + ".png";
        File stickerFile = new File(AppDirs.stickerDir, stickerImgname);
        if (stickerFile.exists()) {
            stickerFile.delete();
        }


        stickerPath = AppDirs.stickerDir.getAbsolutePath() + "/" + stickerImgname;

        try {
            final OutputStream fout = new FileOutputStream(stickerFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            createBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            // Registers the PNG with the media scanner; the null callback means nobody is told
            // when the scan finishes.
            MediaScannerConnection.scanFile(this, new String[]{stickerPath}, new String[]{"image/*"}, null);

            myApp.setStickerPath(stickerPath);


        } catch (Exception e) {
            e.printStackTrace();
        }


        // ok lets fire ffmpeg

        File file = new File(videoPath);
        // Called for its side effect on videoLengthSeconds, which the progress handler in
        // runFfmpegCommand reads. It has to run before the command starts.
        formatVideoDuration(file);
        // A millisecond timestamp name gives every export its own file in outputDir.
        outputFileName = System.currentTimeMillis() + ".mp4";
        outputFile = new File(outputDir, outputFileName);
        videoView.pause();
        // -y overwrites any existing output. The first input is the video and the second the
        // sticker PNG, and overlay=0:0 puts the PNG's top-left corner at the video's top-left
        // corner.
        String[] cmd = new String[]{"-y", "-i", videoPath, "-i", myApp.getStickerPath(),
                "-filter_complex", "overlay=0:0", outputFile.getAbsolutePath()};

        runFfmpegCommand(cmd);


    }

    /**
     * Converts a millisecond string to h:m:s without zero padding and without wrapping hours:
     * "125000" gives time 125, then seconds 5, minutes 2, hours 0, so "0:2:5". A non-numeric
     * string throws NumberFormatException.
     */
    public static String formatTime(String duration) {
        long time = Long.valueOf(duration) / 1000;
        long seconds = time % 60;
        time /= 60;
        long minutes = time % 60;
        time /= 60;
        return time + ":" + minutes + ":" + seconds;

    }

    /**
     * Called before saving and when the sticker frame is tapped, so no sticker is left in edit
     * state.
     */
    StickerEditListener editListener = new StickerEditListener() {

        @Override
        public void endEdit() {
            if (currentSticker != null)
                currentSticker.setInEdit(false);


        }
    };
    private ImageView playpause;

    /**
     * Keeps at most one sticker in edit state by switching off the previous one before switching
     * on the new one.
     */
    private void selectSticker(StickerView sticker) {
        if (this.currentSticker != null) {
            this.currentSticker.setInEdit(false);
        }

        this.currentSticker = sticker;
        sticker.setInEdit(true);
    }

    /**
     * Not cancelable; the only way out is OK, which finishes the activity, so the screen cannot be
     * used without ffmpeg.
     */
    private void showUnsupportedDialog() {
        new AlertDialog.Builder(VideoplayAvtivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.device_not_supported))
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();

    }

    /**
     * Each call posts the runnable once more and does not remove earlier posts.
     */
    private void startProgressUpdates() {
        // Start updating the SeekBar progress
        handler.postDelayed(runnable, 100); // Update every 100 milliseconds
    }

    /**
     * Reposts itself every 100 ms. The chain stops only when removeCallbacks is called with this
     * runnable, as onDestroy does.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Update SeekBar progress
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            current.setText(formatTime("" + seekBar.getProgress()));
            total.setText(formatTime("" + videoView.getDuration()));

            // Schedule the next update
            handler.postDelayed(this, 100); // Update every 100 milliseconds
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the self-reposting runnable so it stops updating views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Set in saveStickerAndExport just before the command runs and read in onFinish to pass the
     * result path on.
     */
    private File outputFile;

    /**
     * Created in onCreate under the external storage root, in the app-name folder, subfolder
     * ImageToVideo.
     */
    private File outputDir;

    private String outputFileName;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the gallery pick in onClick. The result is used only when it
        // succeeded and carries a content Uri.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {

            Uri selectedImageUri = data.getData();
            try {
                // Decodes the picked image at full size through the content resolver; an
                // IOException is printed and no sticker is added.
                Bitmap selectedImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                final StickerView newSticker = new StickerView(this);
                newSticker.setBitmap(selectedImageBitmap);
                // Each sticker fills the whole frame, so all of them share the same canvas that
                // getBitmapFromView later captures.
                frm_sticker.addView(newSticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

                stickers.add(newSticker);
                newSticker.setInEdit(true);
                selectSticker(newSticker);
                newSticker.setOperationListener(new StickerView.StickerOperationListener() {
                    @Override
                    public void onTop(StickerView sticker) {
                        // Moves the sticker to the end of the list. An index of size() - 1 means
                        // it is already last, and the list stays as it is.
                        int index = stickers.indexOf(sticker);
                        if (index == stickers.size() - 1) {
                            return;
                        }
                        stickers.add(stickers.remove(index));
                    }

                    @Override
                    public void onDeleteClick() {
                        // Acts on the sticker captured when it was created, removing it from both
                        // the list and the frame.
                        stickers.remove(newSticker);
                        frm_sticker.removeView(newSticker);
                    }

                    @Override
                    public void onEdit(StickerView sticker) {
                        // Switches edit state from the current sticker to the one that reported
                        // the edit.
                        currentSticker.setInEdit(false);
                        currentSticker = sticker;
                        currentSticker.setInEdit(true);
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Code 123 is VideoSaveActivity started in onFinish. Whatever that screen returns, this
        // activity reports RESULT_OK and closes.
        if (requestCode == 123 ){
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        // Only the save button and the gallery row register this listener; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btsave:
                editListener.endEdit();
                // endEdit runs first so the active sticker leaves edit state before the frame is
                // drawn into the bitmap.
                saveStickerAndExport(getBitmapFromView(frm_sticker));
                break;
            case R.id.ll_gallery:
                videoView.pause();
                playpause.setImageResource(R.drawable.play);
                // The picked image comes back through onActivityResult with request code 1.
                Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryintent, 1);
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay_avtivity);


        this.admobLayout = findViewById(R.id.adMobView);
        BannerAds.load(this, admobLayout);

        // Must be set before loadInterstitialAds, because the load methods log events through it
        // at once.
        firebaseAnalytics= FirebaseAnalytics.getInstance(this);
        loadInterstitialAds();

        // Read before initViews, which passes it to the VideoView and the frame retriever.
        videoPath= getIntent().getStringExtra("videopath");

        initFfmpeg();

        outputDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/" + "ImageToVideo" + "/");
        // The result of mkdirs is not checked.
        if (!outputDir.exists())
            outputDir.mkdirs();

        initViews();




    }
}
