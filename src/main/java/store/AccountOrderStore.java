/*
 * Maps what the app keeps to file paths under one cache folder, and reads or writes one
 * Java-serialized object per path. Key builders join the folder path with a fixed file name, or
 * with a name holding an MD5 hex digest of the forum url and user. Callers pass that path to the
 * exists, read or save groups, and the many aliases in each group all end in exists, read or save.
 * A read finds a value only after a save to the same path.
 */
package store;

import android.content.Context;

import com.melvodex.base.cache.file.BaseCacheObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;

/**
 * Objects kept in files under the app's cache folder. A key is the file's path; the key builders
 * below name one file per thing kept. Values are written with Java serialization and read back
 * as they were; a missing or unreadable file reads as null.
 */
public final class AccountOrderStore {

    /**
     * Private, so the class is used only through its static methods.
     */
    private AccountOrderStore() {
    }

    // ---- keys: one file per thing kept ----

    public static String getCacheDir(Context context) {
        // The application context's cache folder is used, so any Context passed in gives the same
        // path.
        File dir = new File(context.getApplicationContext().getCacheDir(), "melvodex");
        // Runs on each key build, so the paths handed out point into the folder once it can be
        // made. Its result is not checked.
        dir.mkdirs();
        // The trailing slash lets file() append a bare file name.
        return dir.getAbsolutePath() + "/";
    }

    private static String file(Context context, String name) {
        return getCacheDir(context) + name;
    }

    /** The forum pages the user opened, for a forum and user. */
    public static String getFilePath(Context context, String forumUrl, String userName) {
        // Forum and user are joined with '|' and hashed as one string. For example, forum "a" and
        // user "b" hash "a|b" and give "forum_" plus 32 hex digits plus ".cache".
        return file(context, "forum_" + hash(forumUrl + "|" + userName) + ".cache");
    }

    /** The cookies of a forum session, for a forum and user. */
    public static String buildCookieKey(Context context, String forumUrl, String userName) {
        // Hashes the same input as getFilePath but uses another prefix, so a forum and user's
        // pages and cookies go to separate files.
        return file(context, "cookies_" + hash(forumUrl + "|" + userName) + ".cache");
    }

    /**
     * Alias of buildCookieKey. getCookiesCacheKey below is another alias, so all three give one
     * path.
     */
    public static String getCookiesKey(Context context, String forumUrl, String userName) {
        return buildCookieKey(context, forumUrl, userName);
    }

    public static String getCookiesCacheKey(Context context, String forumUrl, String userName) {
        return buildCookieKey(context, forumUrl, userName);
    }

    /** The forum's rebranding config, for its url. */
    public static String toConfigUrl(String forumUrl) {
        // Takes its Context from AppConfig.app instead of an argument.
        return file(app.config.AppConfig.app, "rebranding_" + hash(forumUrl) + ".cache");
    }

    public static String getForumCacheKey(String forumUrl) {
        return toConfigUrl(forumUrl);
    }

    /** The saved status of a forum (the file kf.ForumDataHelper keeps it in). */
    public static String getForumCachePath(Context context, int forumId) {
        // Uses the numeric id without hashing, so forum 42 gives "forum_status_42.cache".
        return file(context, "forum_status_" + forumId + ".cache");
    }

    public static String getSavedForumsString(Context context) {
        return file(context, "saved_forums.cache");
    }

    public static String getStoreKey(Context context) {
        return file(context, "account_forums.cache");
    }

    public static String getOrderKey(Context context) {
        return file(context, "forum_order.cache");
    }

    /**
     * Same file as getOrderKey.
     */
    public static String getAccountOrderPath(Context context) {
        return getOrderKey(context);
    }

    public static String getTagCacheKey(Context context) {
        return file(context, "interest_tags.cache");
    }

    public static String getCachePath(Context context) {
        return file(context, "global_compose.cache");
    }

    public static String getLocalCreateForumFile(Context context) {
        return file(context, "local_create_forum.cache");
    }

    public static String getCacheKey(Context context) {
        return file(context, "function_config.cache");
    }

    // ---- is it there ----

    public static boolean exists(String path) {
        // isFile is false both for a missing path and for a directory, so a folder at the path
        // counts as absent.
        return path != null && new File(path).isFile();
    }

    public static boolean isValid(String path) {
        return exists(path);
    }

    public static boolean isValidKey(String path) {
        return exists(path);
    }

    public static boolean hasCache(String path) {
        return exists(path);
    }

    public static boolean cacheExists(String path) {
        return exists(path);
    }

    public static boolean hasOrder(String path) {
        return exists(path);
    }

    // ---- read ----

    public static Object read(String path) {
        // read returns null for a missing file and for any exception while opening or
        // deserializing. Callers cannot tell absence from an unreadable file.
        if (!exists(path)) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static Object readObject(String path) {
        return read(path);
    }

    public static Object readCache(String path) {
        return read(path);
    }

    /** A cached object, or null when it is missing or (with checkTime) past its time. */
    public static BaseCacheObject readCache(String path, boolean checkTime) {
        Object object = read(path);
        // Anything that is not a BaseCacheObject, null included, counts as a miss.
        if (!(object instanceof BaseCacheObject)) return null;
        BaseCacheObject cache = (BaseCacheObject) object;
        // Expiry is checked only when checkTime is set and saveForTime is positive. With writeTime
        // 1000 and saveForTime 500, the value expires once the clock reaches 1500.
        if (checkTime && cache.saveForTime > 0 && System.currentTimeMillis() - cache.writeTime >= cache.saveForTime) {
            return null;
        }
        return cache;
    }

    public static Object load(String path) {
        return read(path);
    }

    public static Object loadCache(String path) {
        return read(path);
    }

    public static Object loadOrder(String path) {
        return read(path);
    }

    /**
     * Reads a serialized object the same way read does; no JSON is parsed.
     */
    public static Object parseJson(String path) {
        return read(path);
    }

    // ---- write ----

    public static boolean save(Object value, String path) {
        if (path == null) return false;
        File file = new File(path);
        // Parent folders are made first, so a path whose folder does not exist yet can still be
        // written.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
            // true is returned only if writing and closing finish. An exception while opening,
            // writing or closing the stream makes save return false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean write(Object value, String path) {
        return save(value, path);
    }

    public static boolean writeCache(Object value, String path) {
        return save(value, path);
    }

    public static boolean saveCache(Object value, String path) {
        return save(value, path);
    }

    public static boolean saveForums(Object value, String path) {
        return save(value, path);
    }

    public static boolean saveOrder(Object value, String path) {
        return save(value, path);
    }

    public static boolean saveCookieCache(Object value, String path) {
        return save(value, path);
    }

    public static boolean saveCookies(Object value, String path) {
        return save(value, path);
    }

    public static boolean storeCookies(Object value, String path) {
        return save(value, path);
    }

    public static void delete(String path) {
        // The result of delete is ignored, so deleting a missing file raises no error.
        if (path != null) new File(path).delete();
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Each of the 16 digest bytes becomes two lowercase hex digits. A negative byte such
            // as -1 prints as "ff", so the name is always 32 characters.
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // Fallback if MD5 or UTF-8 cannot be used. In both paths String.valueOf turns a null
            // input into "null".
            return Integer.toHexString(String.valueOf(s).hashCode());
        }
    }
}
