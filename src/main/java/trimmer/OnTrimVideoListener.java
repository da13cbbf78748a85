/*
 * The trimmer's outward callbacks; openVideoPreview carries the URI of the newly cut file.
 */
package trimmer;

import android.net.Uri;

/**
 * What the trimmer reports about a trim: cancelled, saved to a new file, or a message to show.
 */
public interface OnTrimVideoListener {
    void onTrimCancelled();

    void openVideoPreview(Uri outputUri);

    void showToast(String message);
}
