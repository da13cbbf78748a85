// Part of a small replacement for the ffmpeg library, which runs this machine's ffmpeg (see FFmpeg).
package com.github.hiteshsondhi88.libffmpeg;

/**
 * Told by FFmpeg.execute, on the main thread: onStart, then onProgress with each line that ffmpeg prints,
 * then onSuccess with the whole output on success or onFailure with it on failure, then onFinish.
 */
public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onSuccess(String output) {
    }

    public void onProgress(String line) {
    }

    public void onFailure(String output) {
    }

    public void onFinish() {
    }
}
