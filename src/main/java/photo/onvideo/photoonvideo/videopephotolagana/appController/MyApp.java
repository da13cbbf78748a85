/*
 * Application subclass that keeps one sticker-image path in memory; each set replaces the last,
 * and it is null until first set.
 */
package photo.onvideo.photoonvideo.videopephotolagana.appController;

import android.app.Application;

/**
 * The application; it holds the path of the last sticker image written for an export.
 */
public class MyApp extends Application {
    private String stickerPath;

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }
}
