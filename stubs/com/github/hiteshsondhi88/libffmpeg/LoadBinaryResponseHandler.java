// Part of a small replacement for the ffmpeg library, which runs this machine's ffmpeg (see FFmpeg).
package com.github.hiteshsondhi88.libffmpeg;

/**
 * Told by FFmpeg.loadBinary whether ffmpeg runs here: onSuccess() when it does, onFailure() when it can't.
 */
public class LoadBinaryResponseHandler {
    public void onSuccess() {
    }

    public void onFailure() {
    }
}
