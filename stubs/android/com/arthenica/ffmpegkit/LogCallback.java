// Stand-in for com.arthenica:ffmpeg-kit (4.x API): not served by the registry here, and a media
// engine is not rebuilt.
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
