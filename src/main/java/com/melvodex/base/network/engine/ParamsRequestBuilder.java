/*
 * Collects the pieces of one upload POST in public fields and lists, then hands them all to
 * MultipartPostRequest in build, which makes the RequestCall. Callers set url, tag, headers and
 * params through the setters. They add parts straight to the three lists and set boundary
 * directly, since it has no setter.
 */
package com.melvodex.base.network.engine;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds an upload POST: the params as form fields, plus any file, stream or byte parts as a
 * multipart form (see {@link MultipartPostRequest}).
 */
public final class ParamsRequestBuilder {

    public String url;
    public Object tag;
    public HashMap<String, String> headers;
    public HashMap<String, String> params;
    public String boundary;
    /**
     * The part lists are final and start empty, and there are no add methods, so callers add
     * FilePart, StreamPart and BytesPart objects to them directly before build.
     */
    public final ArrayList<FilePart> fileParts = new ArrayList<>();
    public final ArrayList<StreamPart> streamParts = new ArrayList<>();
    public final ArrayList<BytesPart> bytesParts = new ArrayList<>();

    public final void setRequestUrl(String url) {
        this.url = url;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Takes a raw HashMap, so the String key and value types of the field are not checked at
     * compile time; the map is stored as given.
     */
    public final void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public final void setParams(HashMap params) {
        this.params = params;
    }

    /**
     * Reads the fields at call time, so every setter and part must be in place first; boundary is
     * passed as is, null when never set.
     */
    public final RequestCall build() {
        return new MultipartPostRequest(url, tag, params, headers, fileParts, streamParts, bytesParts, boundary).build();
    }

    public static final class FilePart {
        public final String key;
        public final String filename;
        public final File file;

        public FilePart(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    public static final class StreamPart {
        public final String key;
        public final String filename;
        public final InputStream stream;

        public StreamPart(String key, String filename, InputStream stream) {
            this.key = key;
            this.filename = filename;
            this.stream = stream;
        }
    }

    public static final class BytesPart {
        public final String key;
        public final String filename;
        public final byte[] bytes;

        public BytesPart(String key, String filename, byte[] bytes) {
            this.key = key;
            this.filename = filename;
            this.bytes = bytes;
        }
    }
}
