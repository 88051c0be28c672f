/*
 * Holds the application context and forum status that the blog callbacks read, and declares the
 * listener types those callbacks report to.
 */
package app.social;

import android.app.Activity;
import android.content.Context;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

public final class BlogDataSource {

    public final Context appContext;
    public final ForumStatus forumStatus;

    public BlogDataSource(Activity activity, ForumStatus forumStatus) {
        // The application context is kept instead of the activity, so callbacks holding this
        // object do not keep the activity alive.
        this.appContext = activity.getApplicationContext();
        this.forumStatus = forumStatus;
    }

    public interface BlogListListener {
        void onBlogListLoaded(ArrayList<BlogListItem> blogListItems);
    }

    public interface BlogCategoryListener {
        void onCategoriesLoaded(ArrayList<BlogListItem> mCategories);
    }
    
    public interface BlogListFragmentRef {
    }
}
