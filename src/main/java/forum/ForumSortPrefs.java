package forum;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The order the user's forum list is shown in: "list_order" (the account's order), "recent",
 * "visited" or "name", as TkForumDaoHelper and ForumOrderComparator sort.
 */
public final class ForumSortPrefs {

    public static String getSortType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("forum_list_sort_type", "list_order");
    }
}
