package kf;

import android.content.Context;

import com.melvodex.base.cache.file.ForumConfigCache;
import com.melvodex.base.cache.file.ForumStatusCache;
import com.melvodex.base.config.ForumConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;

import store.AccountOrderStore;

/**
 * A forum's status and config kept on disk between sessions, one file each per forum id.
 */
public final class ForumDataHelper {

    /** A status stays usable for a day; the config too (ForumConfigCache). */
    public static final long STATUS_SAVE_TIME = 86400000L;

    public static String statusKey(Context context, int fid) {
        return AccountOrderStore.getCacheDir(context) + "forum_status_" + fid + ".cache";
    }

    public static String configKey(Context context, int fid) {
        return AccountOrderStore.getCacheDir(context) + "forum_config_" + fid + ".cache";
    }

    /** The saved status of the forum; with checkTime only while it has not expired. */
    public static ForumStatusCache getForumStatusCache(Context context, MelvodexForum forum, boolean checkTime) {
        if (forum == null || forum.getId() == null) return null;
        String key = statusKey(context, forum.getId());
        return checkTime ? ForumStatusCache.getForumStatusData(key)
                : ForumStatusCache.getForumStatusDataIgnoreCacheTime(key);
    }

    public static void saveForumStatus(Context context, ForumStatus forumStatus) {
        if (forumStatus == null || forumStatus.getId() == null) return;
        ForumStatusCache cache = new ForumStatusCache();
        cache.forumStatus = forumStatus;
        cache.writeTime = System.currentTimeMillis();
        cache.saveForTime = STATUS_SAVE_TIME;
        AccountOrderStore.writeCache(cache, statusKey(context, forumStatus.getId()));
    }

    public static void saveForumData(Context context, ForumStatus forumStatus) {
        saveForumStatus(context, forumStatus);
    }

    /** The saved config of the forum while it has not expired, else null. */
    public static ForumConfig getForumConfig(Context context, MelvodexForum forum) {
        if (forum == null || forum.getId() == null) return null;
        String key = configKey(context, forum.getId());
        if (!AccountOrderStore.exists(key)) return null;
        Object o = AccountOrderStore.read(key);
        if (!(o instanceof ForumConfigCache)) return null;
        ForumConfigCache cache = (ForumConfigCache) o;
        if (System.currentTimeMillis() - cache.writeTime >= cache.saveForTime) return null;
        return cache.forumConfig;
    }

    public static void saveForumConfig(Context context, int fid, ForumConfig config) {
        if (config == null) return;
        ForumConfigCache cache = new ForumConfigCache(config);
        cache.writeTime = System.currentTimeMillis();
        AccountOrderStore.writeCache(cache, configKey(context, fid));
    }
}
