/*
 * Wraps another RequestBody so an upload can report its progress. The content type and length come
 * straight from the wrapped body. writeTo sends the wrapped body's bytes through a ForwardingSink
 * that counts each chunk, then passes the total length and the running count to the listener. The
 * listener runs on whichever thread writes the request, once per chunk that reaches the counting
 * sink.
 */
package com.fenrorex.network.utils.httpclient;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written so far to a listener while it is sent.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long max, long uploaded);
    }

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // max is -1 when the wrapped body doesn't know its length, and the listener receives it
        // unchanged.
        final long max = contentLength();
        Sink countingSink = new ForwardingSink(sink) {
            // Each writeTo call builds a new sink, so a request that is written again counts from
            // 0.
            long uploaded = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                uploaded += byteCount;
                if (progressListener != null) {
                    progressListener.onProgress(max, uploaded);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        // Without the flush, bytes still held in the buffer would reach neither sink nor the
        // counter, and the last report would fall short of max.
        bufferedSink.flush();
    }
}
