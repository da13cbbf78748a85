// Part of a small replacement for the ffmpeg library (see com.github.hiteshsondhi88.libffmpeg.FFmpeg).
package ffmpegexceptions;

public class FFmpegNotSupportedException extends Exception {
}
