package com.melvodex.base.network.engine;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 输入字节流 处理类
 */
public final class InputStreamRequestBody extends RequestBody {

    public final MediaType mediaType;
    public final InputStream stream;

    public InputStreamRequestBody(MediaType mediaType, InputStream inputStream) {
        this.mediaType = mediaType;
        this.stream = inputStream;
    }

    @Override
    public final long contentLength() {
        // available() is only an estimate of the remaining bytes, so the length is reported as
        // unknown and the body is sent chunked.
        return -1;
    }

    @Override
    public final MediaType contentType() {
        return mediaType;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(stream);
            sink.writeAll(source);
        } finally {
            // Closing the source also closes the wrapped stream, so this body cannot be written
            // twice.
            Util.closeQuietly(source);
        }
    }
}
