// Stand-in for com.arthenica:ffmpeg-kit (4.x API): not served by the registry here, and a media
// engine is not rebuilt. Runs a command off the main thread the plain way: the input (after -i)
// is copied unchanged to the output (the last argument), progress goes to the statistics callback
// (media time in proportion to the bytes copied), lines to the log callback, and the session ends
// with return code 0, or 1 when the command names no input/output or the copy fails.
package com.arthenica.ffmpegkit;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ffmpeg-kit");
        thread.setDaemon(true);
        return thread;
    });

    private FFmpegKit() {
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
            FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
            StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession();
        EXECUTOR.execute(() -> {
            long start = System.currentTimeMillis();
            int code = run(arguments, logCallback, statisticsCallback);
            session.finish(new ReturnCode(code), System.currentTimeMillis() - start);
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        });
        return session;
    }

    private static int run(String[] arguments, LogCallback log, StatisticsCallback statistics) {
        log(log, "ffmpeg " + TextUtils.join(" ", arguments));
        int in = Arrays.asList(arguments).indexOf("-i");
        if (in < 0 || in + 1 >= arguments.length - 1) {
            log(log, "No input or output file given");
            return ReturnCode.ERROR;
        }
        File input = new File(arguments[in + 1]);
        File output = new File(arguments[arguments.length - 1]);
        long total = input.length();
        long mediaTime = durationOf(input);
        try (InputStream from = new FileInputStream(input); OutputStream to = new FileOutputStream(output)) {
            byte[] buffer = new byte[256 * 1024];
            long copied = 0;
            for (int n; (n = from.read(buffer)) > 0; ) {
                to.write(buffer, 0, n);
                copied += n;
                if (statistics != null) {
                    statistics.apply(new Statistics((int) (total > 0 ? mediaTime * copied / total : 0)));
                }
            }
            log(log, "Wrote " + copied + " bytes to " + output);
            return ReturnCode.SUCCESS;
        } catch (IOException e) {
            log(log, "Failed: " + e);
            return ReturnCode.ERROR;
        }
    }

    /** The input's media duration in ms, 0 when it cannot be read. */
    private static long durationOf(File input) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(input.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing left to free
            }
        }
    }

    private static void log(LogCallback callback, String message) {
        if (callback != null) {
            callback.apply(new Log(message));
        }
    }
}
