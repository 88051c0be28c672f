/*
 * Builds an OkHttp POST body from string params plus optional file, stream and byte-array parts.
 * With no parts it sends a URL-encoded form; otherwise it sends multipart/form-data, using the
 * given boundary if one is set. Each part's content type is guessed from its filename. When a
 * callback is supplied, the body is wrapped so upload progress is posted through the OkHttpUtils
 * delivery as a fraction.
 */
package com.melvodex.base.network.engine;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.CountingRequestBody;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class MultipartPostRequest extends OkHttpRequest {
    public final List<ParamsRequestBuilder.FilePart> images;
    public final List<ParamsRequestBuilder.StreamPart> streams;
    public final List<ParamsRequestBuilder.BytesPart> byteArrays;
    public final String boundary;

    public MultipartPostRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                         ArrayList<ParamsRequestBuilder.FilePart> files,ArrayList<ParamsRequestBuilder.StreamPart> streams,
                         ArrayList<ParamsRequestBuilder.BytesPart> bytes, String boundary) {
        super(url, tag, params, headers);
        this.images = files;
        this.streams =streams;
        this.byteArrays = bytes;
        this.boundary = boundary;
    }

    /**
     * Looks the name up in the JDK file-name map; a null name or an extension the map doesn't know
     * gives application/octet-stream.
     */
    public static String guessContentType(String name) {
        if (name == null)
            return "application/octet-stream";
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(name);
        if (contentTypeFor == null) {
            return "application/octet-stream";
        } else {
            return contentTypeFor;
        }
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return builder.post(body).build();
    }

    @Override
    public RequestBody buildRequestBody() {
        List<ParamsRequestBuilder.BytesPart> bytesParts = byteArrays;
        List<ParamsRequestBuilder.StreamPart> inputStreams = streams;
        List<ParamsRequestBuilder.FilePart> images = this.images;

        // A plain form is used only when all three part lists are null or empty; a null params map
        // then yields an empty form.
        if ((images == null || images.isEmpty()) && (inputStreams == null || inputStreams.isEmpty()) && (bytesParts == null || bytesParts.isEmpty())) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (String key : params.keySet()) {
                    builder.add(key, params.get(key));
                }
            }
            return builder.build();
        }

        //create builder
        MultipartBody.Builder builder = null;

        // With no boundary, OkHttp's MultipartBody.Builder picks its own.
        if (boundary == null) {
            builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
        } else {
            builder = new MultipartBody.Builder(boundary)
                    .setType(MultipartBody.FORM);
        }


        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Each param becomes a raw part with an explicit form-data Content-Disposition
                // header and no content type of its own.
                builder.addPart(Headers.of("Content-Disposition",
                        android.support.v4.media.StringJoins.surround("form-data; name=\"", key, "\"")),
                        RequestBody.create(null, params.get(key)));
            }
        }

        //image files
        for (int i = 0; i < images.size(); i++) {
            ParamsRequestBuilder.FilePart image = images.get(i);
            // File parts carry the original filename and a type guessed from it.
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessContentType(image.filename)), image.file);
            builder.addFormDataPart(image.key, image.filename, fileBody);
        }
        //inputStream
        for (int i=0;i<inputStreams.size();i++) {
            ParamsRequestBuilder.StreamPart streamPart = inputStreams.get(i);
            MediaType type = MediaType.parse(guessContentType(streamPart.filename));
            // Stream parts are wrapped in an InputStreamRequestBody with the guessed type rather
            // than read into memory here.
            InputStreamRequestBody fileBody = new InputStreamRequestBody(type,streamPart.stream);
            builder.addFormDataPart(streamPart.key,streamPart.filename,fileBody);
        }

        // bytes
        for (int i=0;i<bytesParts.size();i++) {
            ParamsRequestBuilder.BytesPart bytesPart = bytesParts.get(i);
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessContentType(bytesPart.filename)), bytesPart.bytes);
            builder.addFormDataPart(bytesPart.key,bytesPart.filename,fileBody);
        }

        return builder.build();
    }

    @Override
    public RequestBody wrapRequestBody(RequestBody requestBody, final Callback callback) {
        // Without a callback the body goes out unwrapped and no progress is reported.
        if (callback == null) return requestBody;
        return new CountingRequestBody(requestBody, new MultipartProgressListener(callback));
    }

    /**
     * Internal listener which delivers callbacks with the {@link com.zhy.http.okhttp.callback.Callback}.
     */
    public static final class MultipartProgressListener implements CountingRequestBody.Listener {
        public final Callback callback;

        public MultipartProgressListener(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestProgress(final long bytesWritten, final long contentLength) {
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    // The fraction is bytes written over total length; for example, 512 of 2048
                    // bytes gives 0.25, and it is delivered as a posted Runnable.
                    callback.inProgress(bytesWritten * 1.0f / contentLength);
                }
            });
        }
    }
}
