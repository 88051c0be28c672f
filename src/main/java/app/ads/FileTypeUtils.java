package app.ads;

import android.content.Context;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Attachment;
import com.melvodex.postlib.model.PostData;
import com.syledor.tapatalkpro.forum.attachment.AttachmentViewImp;

import app.attachment.DownloadTask;

/**
 * Mime types for file extensions, as the upload code sends them.
 */
public final class FileTypeUtils {

    private FileTypeUtils() {
    }

    /**
     * The mime type of an extension ("png" gives "image/png"); "" when it is unknown.
     */
    public static String getMimeType(String extension) {
        if (extension == null) {
            return "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "" : type;
    }

    /**
     * A mime type stays as it is; an extension becomes its mime type, or stays as it is when
     * unknown.
     */
    public static String toMimeType(String extOrType) {
        if (extOrType == null || extOrType.contains("/")) {
            return extOrType;
        }
        String type = getMimeType(extOrType.startsWith(".") ? extOrType.substring(1) : extOrType);
        return type.length() == 0 ? extOrType : type;
    }

    /**
     * The row of one attachment under a post: its name and size, and a tap that opens or downloads
     * the file (DownloadTask).
     */
    public static View createAttachmentView(Context context, ForumStatus forumStatus, Attachment attachment, PostData post) {
        AttachmentViewImp view = new AttachmentViewImp(context, null, 0);
        new DownloadTask(view, attachment, forumStatus);
        return view;
    }
}
