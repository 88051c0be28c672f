/*
 * Keeps one static list of interest tags for all callers, filled from AccountOrderStore under a
 * per-context key and written back there on save. loadTags must run before the list is read;
 * removeTag calls it itself, then edits the list and stores it through saveTags. After loadTags,
 * or a saveTags that returns true, cachedTags is never null.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.syledor.tapatalkpro.bean.InterestTag;

import java.util.ArrayList;

import store.AccountOrderStore;

/**
 * In memory cache for interest tags.
 */
@Deprecated
public final class InterestTagCache {
    /**
     * An empty list counts as not loaded, so each loadTags call tries the store again until at
     * least one tag is held.
     */
    public static ArrayList<InterestTag> cachedTags;

    /**
     * Load tags.
     */
    public static void loadTags(Activity activity) {
        // A list that already holds tags is kept as is and nothing is read from the store.
        if (cachedTags == null || cachedTags.size() == 0) {
            // load tags
            cachedTags = activity != null ? new ArrayList<>() : null;
            ArrayList tagResult = cachedTags;
            if (activity != null) {
                String sharedPrefKey = AccountOrderStore.getTagCacheKey(activity);
                if (AccountOrderStore.hasCache(sharedPrefKey)) {
                    Object cached = AccountOrderStore.readCache(sharedPrefKey);
                    // A stored value that is null or not an ArrayList gives an empty list through
                    // the fallback below, as does a missing entry.
                    if (cached == null || !(cached instanceof ArrayList)) {
                        tagResult = null;
                    } else {
                        ArrayList list = (ArrayList) cached;
                        // Items of other types are skipped, e.g. a stored [tagA, "x", tagB] loads
                        // as [tagA, tagB].
                        for (Object t : list) {
                            if (t instanceof InterestTag) {
                                tagResult.add((InterestTag) t);
                            }
                        }
                    }
                } else {
                    tagResult = null;
                }
            }
            cachedTags = tagResult;
            // assign a default value if not already assigned due to some error
            if (cachedTags == null) {
                cachedTags = new ArrayList<>();
            }
        }
    }

    /**
     * Returns false and leaves the cache untouched when the context or the list is null; otherwise
     * it replaces the cache contents and writes them to the store.
     */
    public static boolean saveTags(Context context, ArrayList<InterestTag> tagList) {
        if (context == null || tagList == null) {
            return false;
        }
        // The copy is needed because removeTag passes cachedTags itself: without it, clear() below
        // would empty the source before addAll.
        ArrayList<InterestTag> copy = new ArrayList<>(tagList);
        // update cached tags
        if (cachedTags == null) {
            cachedTags = new ArrayList<>();
        } else {
            cachedTags.clear();
        }
        cachedTags.addAll(copy);
        String shareKey = AccountOrderStore.getTagCacheKey(context);
        AccountOrderStore.writeCache(cachedTags, shareKey);
        return true;
    }

    /**
     * Remove the tag from the list.
     *
     * @param tag tag title
     * @return index of the tag that was removed, -1 if not found
     */
    public static int removeTag(Activity activity, String tag) {
        // Matching is by exact, case-sensitive title and stops at the first match, so only one of
        // several equal titles is removed.
        loadTags(activity);
        int removedIx = -1;
        for (int i = 0; i < cachedTags.size(); i++) {
            if (cachedTags.get(i).getTag().equals(tag)) {
                removedIx = i;
                break;
            }
        }
        if (removedIx != -1) {
            // The store is written only when a tag was removed, so a miss costs no write.
            cachedTags.remove(removedIx);
            saveTags(activity, cachedTags);
        }
        return removedIx;
    }
}
