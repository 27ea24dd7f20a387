// Stand-in for com.arthenica:ffmpeg-kit (4.x API): not served by the registry here, and a media
// engine is not rebuilt. One run of a command: its return code and how long it took (ms).
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private volatile ReturnCode returnCode;
    private volatile long duration;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public long getDuration() {
        return duration;
    }

    void finish(ReturnCode code, long durationMs) {
        returnCode = code;
        duration = durationMs;
    }
}
