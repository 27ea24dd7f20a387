/*
 * Wraps another request body so an upload can report progress. Content type and length come
 * straight from the wrapped body. writeTo sends the body through a counting sink, which calls the
 * listener after each chunk with the running byte count and the total. The listener runs on
 * whatever thread writes the request, which is a background thread for enqueued calls.
 */
package com.valronor.einstallation.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written so far and the total as it is sent.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes);
    }

    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // May be -1 when the wrapped body does not know its length; listeners then get -1 as the
        // total.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The count grows only after the write returns, so bytes that failed to go out are
                // never reported.
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // The buffer holds the last bytes until this flush. Without it, the tail would not reach
        // the sink and the final progress call would be missing.
        buffered.flush();
    }
}
