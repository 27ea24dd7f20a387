// Stand-in for com.arthenica:ffmpeg-kit (4.x API): not served by the registry here, and a media
// engine is not rebuilt. One line a session logs.
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
