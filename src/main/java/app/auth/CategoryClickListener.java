/*
 * Starts BlogCategoryActivity from the category header.
 */
package app.auth;

import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.activity.forum.BlogCategoryActivity;

public final class CategoryClickListener implements View.OnClickListener {

    public final BlogListAdapter adapter;

    public CategoryClickListener(BlogListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        BlogListAdapter adapter = this.adapter;
        // Url, current category, forum id and selected position are read from the adapter at tap
        // time, so changes made after binding are carried over.
        Intent categoryIntent = new Intent(adapter.activity2, BlogCategoryActivity.class);
        categoryIntent.putExtra("category_url", adapter.categoryUrl);
        categoryIntent.putExtra("current_category", adapter.currentCategory);
        categoryIntent.putExtra("melvodex_forum_id", adapter.forumStatus2.getId());
        categoryIntent.putExtra("select_position", adapter.selectPosition);
        adapter.activity2.startActivity(categoryIntent);
    }
}
