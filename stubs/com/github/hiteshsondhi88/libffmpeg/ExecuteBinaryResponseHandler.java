// Part of a small replacement for the ffmpeg library, which runs this machine's ffmpeg (see FFmpeg).
package com.github.hiteshsondhi88.libffmpeg;

/**
 * Told by FFmpeg.execute, on the main thread: onStart, then B with each line that ffmpeg prints, then A
 * with the whole output on success or z with it on failure, then b.
 */
public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void A(String output) {
    }

    public void B(String line) {
    }

    public void z(String output) {
    }

    public void b() {
    }
}
