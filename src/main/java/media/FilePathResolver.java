package media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.syledor.tapatalkpro.activity.forum.newtopic.UploadFileInfo;

import java.io.File;

import app.util.FileUtils;

/**
 * Finds the file behind a picked Uri: a plain path for file Uris and for content Uris whose
 * provider gives one (the media store's DATA column), null otherwise, so callers stream instead.
 */
public final class FilePathResolver {

    private FilePathResolver() {
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryString(context, uri, MediaStore.MediaColumns.DATA);
        return path == null || path.length() == 0 ? null : path;
    }

    /**
     * The file's path where there is one, else the Uri as text.
     */
    public static String resolvePath(Context context, Uri uri) {
        String path = getPath(context, uri);
        return path != null ? path : (uri == null ? null : uri.toString());
    }

    public static UploadFileInfo resolveFileInfo(Context context, Uri uri) {
        UploadFileInfo info = new UploadFileInfo();
        info.uri = uri;
        info.path = resolvePath(context, uri);
        if (uri != null) {
            info.mimeType = context.getContentResolver().getType(uri);
            // a file Uri has no provider to name its type: the file's first bytes do
            if (info.mimeType == null && info.path != null) {
                info.mimeType = FileUtils.getMimeType(new File(info.path));
            }
            info.fileName = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
            if (info.fileName == null && info.path != null) {
                info.fileName = info.path.substring(info.path.lastIndexOf('/') + 1);
            }
        }
        return info;
    }

    private static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
