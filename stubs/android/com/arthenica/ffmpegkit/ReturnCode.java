// Stand-in for com.arthenica:ffmpeg-kit (4.x API): not served by the registry here, and a media
// engine is not rebuilt. How a session ended: 0 success, 1 error.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == SUCCESS;
    }
}
