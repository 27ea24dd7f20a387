// Stand-in for com.arthenica:ffmpeg-kit (4.x API): not served by the registry here, and a media
// engine is not rebuilt. Progress of a session: the media time written so far (ms).
package com.arthenica.ffmpegkit;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
