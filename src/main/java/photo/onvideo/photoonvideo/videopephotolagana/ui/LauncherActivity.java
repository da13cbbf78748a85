/*
 * Shows a single button that opens the system video picker. A picked video is copied into the
 * app's cache, and its file path is handed to TrimmerVideoActivity. The class also owns the ad
 * config that every screen reads.
 */
package photo.onvideo.photoonvideo.videopephotolagana.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ads.AdConfig;
import photo.onvideo.photoonvideo.videopephotolagana.activity.TrimmerVideoActivity;

/**
 * The start: one button picks a video from the gallery and opens the trimmer on it.
 */
public class LauncherActivity extends AppCompatActivity {
    // Read by every screen, whichever opens first, so it is set when the class loads.
    public static AdConfig adConfig = new AdConfig("admob-interstitial", "fb-interstitial",
            "admob-banner", "fb-banner", 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pickButton = new Button(this);
        pickButton.setText("Pick a video");
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        setContentView(pickButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI does nothing, and the
        // button stays on screen.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked video is copied to a file, whose path MediaPlayer and ffmpeg can both read.
            File video = new File(getCacheDir(), "picked.mp4");
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // Every pick overwrites the same cache file, so only one picked video is kept at a
                // time.
                Files.copy(in, video.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // After a failed read the toast is shown and the trimmer is not opened.
                Toast.makeText(this, "Can't read this video", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent trimIntent = new Intent(this, TrimmerVideoActivity.class);
            // The trimmer reads the path from this extra key; the tests build their intents with
            // the same key.
            trimIntent.putExtra("Get_First_Video", video.getPath());
            startActivity(trimIntent);
        }
    }
}
