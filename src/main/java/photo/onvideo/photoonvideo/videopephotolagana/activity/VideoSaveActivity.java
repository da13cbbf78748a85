/*
 * Screen that plays a saved video whose path arrives in the launching intent. It shows a
 * thumbnail, a play/pause toggle, a seek bar with time labels, a banner ad, and buttons that share
 * the file. Progress is pushed to the seek bar and labels by a runnable that reposts itself on a
 * main-thread handler once play is pressed, and onDestroy removes it. Sharing builds one send
 * intent with the file and a text line, then either targets a fixed app package or opens the
 * system chooser.
 */
package photo.onvideo.photoonvideo.videopephotolagana.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import ads.BannerAds;
import photo.onvideo.photoonvideo.videopephotolagana.R;

/**
 * Serves as the click listener for the four share buttons and the more button; home and play/pause
 * have their own listeners.
 */
public class VideoSaveActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView moreButton;
    private ImageView homeButton;
    private VideoView videoView;
    private String videoPath;
    private ImageView thumbView;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private FrameLayout adContainer;
    private ImageView whatsappButton;
    private ImageView facebookButton;
    private ImageView instaButton;
    private ImageView twitterButton;

    /**
     * Read right after the path is set; used as the frame time for the thumbnail and as the seek
     * target if decoding fails.
     */
    private int resumePosition;

    private void initViews(){
        homeButton=findViewById(R.id.bthome);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        videoView=findViewById(R.id.videoView);
        thumbView=findViewById(R.id.videothumb);
        playPauseButton=findViewById(R.id.video_playpause);
        seekBar=findViewById(R.id.playpause_seek);
        currentTimeText=findViewById(R.id.txt_currenttime);
        totalTimeText=findViewById(R.id.txt_totaltime);

        whatsappButton=findViewById(R.id.iv_whatsapp);
        facebookButton=findViewById(R.id.iv_facebook);
        instaButton=findViewById(R.id.iv_insta);
        twitterButton=findViewById(R.id.iv_twitter);
        moreButton=findViewById(R.id.iv_more);

        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // videoPath must already be set; onCreate reads it from the intent before calling this
        // method.
        videoView.setVideoPath(videoPath);
        resumePosition = videoView.getCurrentPosition();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Decodes a frame from the file path to show in the thumbnail image over the video
                // view.
                android.media.MediaMetadataRetriever retriever= new android.media.MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                try {
                    Bitmap bm = retriever.getFrameAtTime(resumePosition);
                    thumbView.setImageBitmap(bm);

                }catch (OutOfMemoryError exception){
                    videoView.seekTo(resumePosition);
                }
                // The retriever is released whether or not a frame was produced, and an
                // IOException from release is ignored.
                try {
                    retriever.release();
                } catch (java.io.IOException ignored) {
                }

            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the thumbnail on every tap so the video surface shows.
                thumbView.setImageBitmap(null);
                if(videoView.isPlaying()){
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.play);
                }else {videoView.start();
                    playPauseButton.setImageResource(R.drawable.pause);
                    // Only starting playback schedules progress updates; pausing leaves the
                    // runnable running.
                    startProgressUpdates();
                }
            }
        });
    }

    // Formats a millisecond count as hours:minutes:seconds.
    public static String formatTime(String time){


        // Example: "3725000" gives 3725 s, then 62 min and 5 s, then 1 h and 2 min, so "1:2:5".
        // The parts are not zero-padded, and a non-numeric string throws NumberFormatException.
        long milliseconds = Long.valueOf(time);
        long sec = milliseconds / 1000;
        long min = sec / 60;
        sec =sec %60;
        long hour = min / 60;
        min =min %60;

        return hour+":"+min+":"+sec;
    }

    private void startProgressUpdates() {
        handler.postDelayed(progressUpdater, 100);
    }

    private ImageView playPauseButton;
    /**
     * Created on the main thread, so the runnables it posts run there and can update views.
     */
    private final Handler handler = new Handler();
    private Runnable progressUpdater = new Runnable() {
        public void run() {

            // Times come from the view in milliseconds and are turned into strings only because
            // formatTime takes a String.
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            currentTimeText.setText(formatTime(seekBar.getProgress()+""));
            totalTimeText.setText(formatTime(videoView.getDuration()+""));
            // The runnable reposts itself, so it keeps running every 100 ms until onDestroy
            // removes it.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the self-reposting updater first so it can't touch views after the activity is
        // gone.
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        // One intent carrying the share text and the file as a stream serves every button; each
        // case only narrows it.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
        switch (v.getId()) {
            case R.id.iv_whatsapp:
                try {
                    // Restricting the intent to one package makes startActivity throw when that
                    // app is absent, and the catch turns this into a long toast; the next three
                    // cases work the same way.
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            case R.id.iv_insta:
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            case R.id.iv_twitter:
                try {
                    share.setPackage("com.twitter.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            case R.id.iv_more:
                // The more button leaves the intent unrestricted and lets the user pick any app in
                // a chooser.
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_save);

        adContainer = findViewById(R.id.adMobView);
        // Loads a banner ad into the container from the layout.
        BannerAds.load(this,adContainer);
        // Read before initViews, which passes the path to the video view and the thumbnail
        // retriever.
        videoPath=getIntent().getStringExtra( "videopath");
        initViews();



    }
    
}
