package storage;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on external storage.
 */
public class AppDirs {
    // Where the sticker layer is written as a PNG before ffmpeg lays it over the video.
    public static final File stickerDir = new File(Environment.getExternalStorageDirectory(), "PhotoOnVideo/Sticker");
}
