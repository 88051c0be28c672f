package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.net.Uri;

/**
 * A file chosen for upload: its content uri, local path, name and mime type.
 */
public class UploadFileInfo {
    public Uri uri;
    public String path;
    public String fileName;
    public String mimeType;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }
}
