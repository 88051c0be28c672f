package app.ads;

import android.net.Uri;

/**
 * What one upload is about: the picked file (uri, path, name, mime type), the chosen size, and the
 * forum, user, topic, message or chat room it belongs to. The upload service reads the fields and
 * sends only the non-empty ones.
 */
public class UploadRequest {

    public Uri uri;
    public String filePath;
    public String fileName;
    public String mimeType;
    public int sizeChoice;
    public Object uploadSource;
    public Object tag;
    public String type;
    public String forumId;
    public String fid;
    public String userId;
    public String uid;
    public String userName;
    public String forumUsername;
    public String topicId;
    public String tid;
    public String topicTitle;
    public String messageId;
    public String groupId;
    public String roomId;
    public String roomType;

    public UploadRequest() {
    }
}
