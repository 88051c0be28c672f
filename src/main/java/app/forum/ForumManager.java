/*
 * A lazily filled in-memory copy of the forum table. Every read goes through forums(), which
 * fetches all rows the first time. Every write changes that list first and then the table. The
 * three holder classes hand out one shared instance under several field names, and most public
 * methods are aliases that pass on to getForums, getForum, saveForum, updateForum or removeForum.
 * Methods that touch the list are synchronized on the instance. List getters return copies, but
 * the forum objects inside them are the cached ones.
 */
package app.forum;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoHelper;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

/**
 * The forums the user follows, kept in the forum table (TkForumDaoHelper) and in memory once read.
 * One instance for the process, reached through any of its holders.
 */
public class ForumManager {

    /**
     * The instance is created when Holder is first initialized. The other holders copy this
     * reference, so every field names the same object.
     */
    public static final class Holder {
        public static final ForumManager INSTANCE = new ForumManager();
        public static final ForumManager instance = INSTANCE;
    }

    public static final class ForumManagerHolder {
        public static final ForumManager INSTANCE = Holder.INSTANCE;
        public static final ForumManager instance = INSTANCE;
        public static final ForumManager ForumFollowChecker = INSTANCE;
    }

    public static final class InstanceHolder {
        public static final ForumManager INSTANCE = Holder.INSTANCE;
    }

    /**
     * Null until the first read. Nothing in this class sets it back to null, so the table is read
     * at most once per instance.
     */
    private ArrayList<MelvodexForum> forums;

    private synchronized ArrayList<MelvodexForum> forums() {
        if (forums == null) {
            // A null result becomes an empty list, which is non-null, so an empty table is not
            // fetched again.
            ArrayList<MelvodexForum> stored = TkForumDaoHelper.fetchAll();
            forums = stored == null ? new ArrayList<MelvodexForum>() : stored;
        }
        return forums;
    }

    /** A copy of the followed forums, so callers may change the list. */
    public synchronized ArrayList<MelvodexForum> getForums(Context context) {
        // A new list, so callers may add, remove or sort without touching the cache.
        return new ArrayList<>(forums());
    }

    /** The followed forums in the order the user's forum list shows them (ForumSortPrefs). */
    public ArrayList<MelvodexForum> getForumList(Context context) {
        ArrayList<MelvodexForum> list = getForums(context);
        // The copy is sorted, so the cached order is left unchanged.
        java.util.Collections.sort(list, new forum.ForumOrderComparator(forum.ForumSortPrefs.getSortType(context)));
        return list;
    }

    public ArrayList<MelvodexForum> getAccounts(Context context) {
        return getForums(context);
    }

    public ArrayList<MelvodexForum> getFollowedForums(Context context) {
        return getForums(context);
    }

    public ArrayList<MelvodexForum> loadForums(Context context) {
        return getForums(context);
    }

    public ArrayList<MelvodexForum> getSubscribedForums(Context context) {
        return getForums(context);
    }

    public ArrayList<MelvodexForum> getFollowList(Context context) {
        return getForums(context);
    }

    public ArrayList<MelvodexForum> getFilterForums(Context context) {
        return getForums(context);
    }

    public synchronized ArrayList<MelvodexForum> getAllFavForums() {
        return new ArrayList<>(forums());
    }

    /** The first forums of the list, at most limit of them. */
    public ArrayList<MelvodexForum> getFavForums(Context context, int limit) {
        ArrayList<MelvodexForum> list = getForums(context);
        // With 5 forums, limit 3 gives the first 3 in a new list, and limit 5 or more gives the
        // whole copy. A negative limit makes subList throw IllegalArgumentException.
        return list.size() <= limit ? list : new ArrayList<>(list.subList(0, limit));
    }

    public synchronized MelvodexForum getForum(Integer forumId) {
        // The scan is linear, and Integer.equals compares values, so a different Integer object
        // with the same id still matches.
        if (forumId == null) return null;
        for (MelvodexForum forum : forums()) {
            if (forumId.equals(forum.getId())) return forum;
        }
        return null;
    }

    public MelvodexForum getForum(int forumId) {
        return getForum(Integer.valueOf(forumId));
    }

    public MelvodexForum getForum(String forumId) {
        try {
            // The value is trimmed first, so " 42 " finds forum 42. An empty, non-numeric or
            // out-of-int-range string gives null instead of throwing.
            return forumId == null ? null : getForum(Integer.valueOf(forumId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public MelvodexForum getForumById(int forumId) {
        return getForum(forumId);
    }

    public MelvodexForum getForumById(String forumId) {
        return getForum(forumId);
    }

    public MelvodexForum getFollowedForum(Integer forumId) {
        return getForum(forumId);
    }

    public MelvodexForum getJoinedForum(int forumId) {
        return getForum(forumId);
    }

    /** The forum the user was in last (the latest visit). */
    public synchronized MelvodexForum getCurrentForum(Context context) {
        MelvodexForum current = null;
        for (MelvodexForum forum : forums()) {
            // The comparison is strict, so on equal timestamps the earlier forum in the list wins.
            // An empty list gives null.
            if (current == null || forum.getLastVisitTimestamp() > current.getLastVisitTimestamp()) current = forum;
        }
        return current;
    }

    public MelvodexForum getForum(Context context) {
        return getCurrentForum(context);
    }

    public boolean containsForum(Integer forumId) {
        return getForum(forumId) != null;
    }

    public boolean isFollowed(Integer forumId) {
        return containsForum(forumId);
    }

    public boolean isFollowing(Integer forumId) {
        return containsForum(forumId);
    }

    public boolean isFollowing(int forumId) {
        return containsForum(forumId);
    }

    public boolean needsFollow(Integer forumId) {
        return !containsForum(forumId);
    }

    /** Stores the forum (new or changed) and keeps it in the list. */
    public synchronized void saveForum(MelvodexForum forum) {
        saveForum(forum, true);
    }

    /**
     * notify is not read. The list is updated before the table write.
     */
    public synchronized void saveForum(MelvodexForum forum, boolean notify) {
        if (forum == null) return;
        replace(forum);
        TkForumDaoHelper.save(forum);
    }

    public void insert(MelvodexForum forum) {
        saveForum(forum);
    }

    public void addForum(MelvodexForum forum) {
        saveForum(forum);
    }

    public synchronized void updateForum(MelvodexForum forum) {
        updateForum(forum, true);
    }

    public synchronized void updateForum(MelvodexForum forum, boolean notify) {
        if (forum == null) return;
        replace(forum);
        TkForumDaoHelper.update(forum);
    }

    public void updateForum(Context context, MelvodexForum forum) {
        updateForum(forum);
    }

    /** The forum object changed in memory: the list holds the new one. */
    public synchronized void notifyChanged(MelvodexForum forum) {
        // containsForum re-enters the same monitor, which Java allows. Only forums already in the
        // list are replaced, and the table is not written.
        if (forum != null && containsForum(forum.getId())) replace(forum);
    }

    public ArrayList<MelvodexForum> getFavoriteForums(Context context) {
        return getForums(context);
    }

    public ArrayList<MelvodexForum> getFavoriteForums(Context context, int limit) {
        return getFavForums(context, limit);
    }

    public void removeForum(Context context, MelvodexForum forum) {
        removeForum(forum, true);
    }

    /** Unfollowed on this device: the forum leaves the list. */
    public void unfollowLocal(Context context, MelvodexForum forum) {
        removeForum(forum, true);
    }

    /**
     * removeAccount is not read. The table row is removed even when the forum is not in the list.
     */
    public synchronized void removeForum(MelvodexForum forum, boolean removeAccount) {
        if (forum == null) return;
        MelvodexForum kept = getForum(forum.getId());
        if (kept != null) forums().remove(kept);
        TkForumDaoHelper.remove(forum.getId());
    }

    private void replace(MelvodexForum forum) {
        ArrayList<MelvodexForum> list = forums();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(forum.getId())) {
                list.set(i, forum);
                return;
            }
        }
        // No entry had this id, so the forum is appended and a new forum goes last.
        list.add(forum);
    }
}
