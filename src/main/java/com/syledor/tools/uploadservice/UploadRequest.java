package com.syledor.tools.uploadservice;

import java.util.HashMap;

/**
 * One multipart upload as UploadAction sends it: the URL, headers and form params, the file's
 * field and name, whether it goes to the forum (XML-RPC reply) or the app service (JSON reply), and
 * the key path of the result URL in a JSON reply.
 */
public class UploadRequest {

    public final String url;
    public final HashMap headers;
    public final HashMap params;
    public final String fieldName;
    public String fileName;
    public final boolean isForum;
    public final String responseKey;

    public UploadRequest(String url, HashMap headers, HashMap params, String fieldName, String fileName,
                         boolean isForum, String responseKey) {
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.fieldName = fieldName;
        this.fileName = fileName;
        this.isForum = isForum;
        this.responseKey = responseKey;
    }
}
