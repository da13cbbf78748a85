/*
 * Two callbacks bracketing a trimmer's video load, start then finish.
 */
package trimmer;

/**
 * Told when the trimmer starts and finishes loading its video.
 */
public interface OnK4LVideoListener {
    void onLoadStarted();

    void onLoadFinished();
}
