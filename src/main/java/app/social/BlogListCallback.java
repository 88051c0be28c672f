/*
 * Loads a forum's blog list. parse reads result.blogs from the JSON reply and converts each entry
 * to a BlogListItem. It stamps each item with the forum id when a forum status is set, and returns
 * null when there is nothing to list. onSuccess forwards a list to the listener and logs two
 * tracker events, or forwards null.
 */
package app.social;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.AjaxClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlogListCallback extends AjaxClient.ResultCallback {

    public final BlogDataSource dataSource;
    public final BlogDataSource.BlogListListener listener;

    public BlogListCallback(BlogDataSource dataSource, BlogDataSource.BlogListListener listener) {
        this.dataSource = dataSource;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object resultBean) {
        if (this.listener != null) {
            if (resultBean instanceof List) {
                this.listener.onBlogListLoaded((ArrayList) resultBean);
                // Tracker events are logged only when a list arrived, not on the null path.
                MelvodexTracker.getInstance().logEvent("blog_list");
                MelvodexTracker.getInstance().logEvent("Ads Page Track");
            } else {
                this.listener.onBlogListLoaded(null);
            }
        }
    }

    @Override
    public final Object parse(Object resultBean) {
        // Stays null for non-JSON input, a missing result object, or a missing or empty blogs
        // array.
        ArrayList<BlogListItem> blogList = null;
        if (resultBean instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) resultBean;
            JSONObject resultObject = jsonObject.optJSONObject("result");
            if (resultObject != null) {
                JSONArray blogsArray = resultObject.optJSONArray("blogs");
                if (blogsArray != null && blogsArray.length() != 0) {
                    blogList = new ArrayList<>();
                    for (int i = 0; i < blogsArray.length(); i++) {
                        BlogListItem blogItem = androidx.datastore.preferences.core.c_2.s(blogsArray.optJSONObject(i));
                        // Entries the conversion returns null for are dropped, so the list can be
                        // shorter than the array and can even be empty.
                        if (blogItem != null) {
                            ForumStatus forumStatus = dataSource.forumStatus;
                            if (forumStatus != null) {
                                blogItem.setMelvodexForumId(forumStatus.getForumId());
                            }
                            blogList.add(blogItem);
                        }
                    }
                }
            }
        }
        return blogList;
    }
}
