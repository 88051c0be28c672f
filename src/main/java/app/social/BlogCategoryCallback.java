/*
 * Loads a forum's blog categories. parse turns the result array of the JSON reply into
 * BlogListItem entries stamped with the forum id. It sorts them by count, puts an all-categories
 * entry with id 0 in front and caches the list under forumId. onSuccess passes an ArrayList result
 * to the listener and null for anything else, and does nothing when the listener is null.
 */
package app.social;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.iap.R;
import app.cache.CacheManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlogCategoryCallback extends AjaxClient.ResultCallback {

    public final BlogDataSource dataSource;
    public final BlogDataSource.BlogCategoryListener listener;
    /**
     * Key under which the parsed category list is cached.
     */
    public final String forumId;

    public BlogCategoryCallback(
            BlogDataSource dataSource,
            BlogDataSource.BlogCategoryListener listener,
            String forumId
    ) {
        super();
        this.dataSource = dataSource;
        this.listener = listener;
        this.forumId = forumId;
    }

    @Override
    public final void onSuccess(Object resultBean) {
        if (this.listener != null) {
            if (resultBean instanceof ArrayList) {
                this.listener.onCategoriesLoaded((ArrayList) resultBean);
            } else {
                this.listener.onCategoriesLoaded(null);
            }
        }
    }

    @Override
    public final Object parse(Object resultBean) {
        ArrayList<BlogListItem> blogCategories = null;

        JSONObject resultObject = resultBean instanceof JSONObject ? (JSONObject) resultBean : null;
        // Non-JSON input, or a missing or empty result array, yields null, which onSuccess reports
        // to the listener as null.
        if (resultObject == null) return null;

        JSONArray categoriesArray = resultObject.optJSONArray("result");
        if (categoriesArray == null || categoriesArray.length() == 0) return null;
        blogCategories = new ArrayList();

        // sum of all category counts, shown on the "all categories" entry
        int totalCount = 0;
        int i = 0;

        for(int l = categoriesArray.length(); i < l; ++i) {
            BlogListItem blogItem = new BlogListItem();
            JSONObject blogObject = categoriesArray.optJSONObject(i);
            // Array slots that are not JSON objects are skipped entirely rather than added as
            // empty items.
            if(blogObject != null) {
                blogItem.setCategoryId(blogObject.optString("cat_id"));
                blogItem.setCategoryName(blogObject.optString("name"));
                blogItem.setCategoryCount(blogObject.optString("count"));
                blogItem.setCategoryParent(blogObject.optString("parent"));
                blogItem.setIsCatagory(true);
                if(dataSource.forumStatus != null) {
                    blogItem.setMelvodexForumId(dataSource.forumStatus.getForumId());
                }

                // A count that is not an integer is logged and left out of the total, but its item
                // is still added.
                try {
                    totalCount += Integer.valueOf(blogItem.getCategoryCount()).intValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                blogCategories.add(blogItem);
            }
        }

        // Sorting happens before the all-categories entry is inserted, so that entry always ends
        // up first. Example: counts 3 and 7 sort as 7, 3, and then the entry with count 10 is put
        // at index 0.
        Collections.sort(blogCategories, new CategoryCountComparator());

        BlogListItem allBlogItem = new BlogListItem();
        allBlogItem.setCategoryName(dataSource.appContext.getString(R.string.blogsallcategories));
        allBlogItem.setCategoryId("0");
        allBlogItem.setCategoryCount("" + totalCount);
        allBlogItem.setIsCatagory(true);
        blogCategories.add(0, allBlogItem);

        if(!blogCategories.isEmpty()) {
            CacheManager.getInstance(dataSource.appContext)
                    .saveBlogCategories(forumId, blogCategories, -1);
        }

        return blogCategories;
    }
}
