/*
 * Loads blog items from an ajax response. parse turns a JSONObject's topics array into a list of
 * BlogListItem. onSuccess casts its argument to that list type, puts the items into the blog
 * fragment reached through the listener, and redraws its adapter with trending shown.
 */
package app.forum.action;

import app.auth.BlogListFragment;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.network.action.AjaxClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlogListCallback extends AjaxClient.ResultCallback {

    public final BlogListLoader.BlogListListener listener;
    public final BlogListLoader owner;

    public BlogListCallback(
            BlogListLoader owner,
            BlogListFragment.BlogListLoaderCallback listener
    ) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object blogs) {

        // The cast is unchecked; the argument must be the list type that parse builds.
        List<BlogListItem> blogsList = (List<BlogListItem>) blogs;

        if (listener != null) {
            BlogListFragment.BlogListLoaderCallback seam = (BlogListFragment.BlogListLoaderCallback) listener;

            // The fragment changes only when androidx.room.m_2.G returns false for the list;
            // otherwise its current items stay.
            if (!androidx.room.m_2.G(blogsList)) {
                // Clearing and refilling keeps the list object the fragment already holds.
                seam.fragmentRef.fragment.blogItems.clear();
                seam.fragmentRef.fragment.blogItems.addAll(blogsList);
                (seam.fragmentRef.fragment).adapter.showTrending = true;
                (seam.fragmentRef.fragment).adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public Object parse(Object json) {
        if (json instanceof JSONObject) {
            JSONObject response = (JSONObject) json;
            if (response.has("topics")) {
                JSONArray array = response.optJSONArray("topics");
                if (array != null) {
                    ArrayList<BlogListItem> items = new ArrayList<>();
                    // Entries whose conversion returns null are skipped, so the list can be
                    // shorter than the array; an empty array gives an empty list.
                    for (int i = 0; i < array.length(); i++) {
                        BlogListItem item = androidx.datastore.preferences.core.c_2.s(array.optJSONObject(i));
                        if (item != null) {
                            items.add(item);
                        }
                    }
                    return items;
                }
            }
        }
        // Anything but a JSONObject with a topics array yields null.
        return null;
    }


}
