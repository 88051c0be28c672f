/*
 * Caches objects by key in a memory map and, when the value is null or Serializable, in a file
 * too, each with a lifetime in seconds or -1 to keep it. get reads memory first, then falls back
 * to the file and keeps what it finds in memory. An entry past its time is removed from both and
 * reads as null. The other save and load methods all route to put and get, and the methods that
 * touch the map synchronize on the single instance.
 */
package app.cache;

import android.content.Context;

import com.melvodex.base.cache.file.BaseCacheObject;

import java.io.Serializable;
import java.util.HashMap;

import store.AccountOrderStore;

/**
 * Objects cached by key for a time (seconds; -1 keeps them): in memory and in a file under the
 * cache folder, so they outlive the process. An expired entry reads as null.
 */
public class CacheManager {

    private static CacheManager instance;

    private final Context context;
    private final HashMap<String, Entry> memory = new HashMap<>();

    /** One cached value and when it was written. */
    public static final class Entry extends BaseCacheObject {
        public Object value;
    }

    private CacheManager(Context context) {
        // Only the application context is kept by the singleton.
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) instance = new CacheManager(context);
        return instance;
    }

    private String path(String key) {
        // A null key becomes "null" before hashing, so it still maps to a file name.
        return AccountOrderStore.getCacheDir(context) + "cm_" + Integer.toHexString(String.valueOf(key).hashCode()) + ".cache";
    }

    public synchronized void put(String key, Object value, int seconds) {
        Entry entry = new Entry();
        entry.value = value;
        entry.writeTime = System.currentTimeMillis();
        // Stored in milliseconds, so 60 seconds becomes 60000; any negative count becomes -1,
        // which get treats as never expiring.
        entry.saveForTime = seconds < 0 ? -1 : seconds * 1000L;
        memory.put(key, entry);
        // Other values live only in memory and are gone with the process.
        if (value == null || value instanceof Serializable) AccountOrderStore.save(entry, path(key));
    }

    public void put(String key, Object value) {
        put(key, value, -1);
    }

    public synchronized Object get(String key) {
        Entry entry = memory.get(key);
        if (entry == null) {
            Object stored = AccountOrderStore.read(path(key));
            if (stored instanceof Entry) {
                entry = (Entry) stored;
                // Kept in memory so the next get skips the file read.
                memory.put(key, entry);
            }
        }
        if (entry == null) return null;
        // Written at 1000 with 60000 ms, the entry is still returned at 61000 and removed at
        // 61001.
        if (entry.saveForTime >= 0 && System.currentTimeMillis() - entry.writeTime > entry.saveForTime) {
            remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void remove(String key) {
        memory.remove(key);
        AccountOrderStore.delete(path(key));
    }

    public void putCache(String key, Object value, int seconds) {
        put(key, value, seconds);
    }

    public void save(String key, Object value, int seconds) {
        put(key, value, seconds);
    }

    public void saveList(String key, Object value, int seconds) {
        put(key, value, seconds);
    }

    public void saveBlogCategories(String categoryUrl, Object categories, int seconds) {
        put(categoryUrl, categories, seconds);
    }

    public Object load(String key) {
        return get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    public Object getList(String key) {
        return get(key);
    }
}
