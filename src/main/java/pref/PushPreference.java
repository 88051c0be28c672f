package pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The files and preferences that keep a forum's push settings on this device.
 */
public final class PushPreference {

    public static String getCacheDir(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "push");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The push settings file of one user of a forum. */
    public static String getUserCacheFile(Context context, String forumUrl, String userName) {
        return getCacheDir(context) + "/" + Integer.toHexString(String.valueOf(forumUrl).hashCode())
                + "_" + Integer.toHexString(String.valueOf(userName).hashCode());
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Drops the push preferences kept for the forum at this url. */
    public static void clearForumData(Context context, String forumUrl) {
        SharedPreferences prefs = context.getSharedPreferences("push_" + Integer.toHexString(String.valueOf(forumUrl).hashCode()), Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }
}
