package com.syledor.tapatalkpro.activity.forum;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.iap.R;

import java.util.ArrayList;

import app.base2.ForumActivity;
import app.cache.CacheManager;
import app.social.BlogCategoryCallback;
import app.social.BlogDataSource;
import app.util.RequestParams;
import kotlin.reflect.q_2;

/**
 * Lists a forum's blog categories (the "category_url" answer, cached by BlogCategoryCallback) with
 * the current one checked; picking one posts update_bloglist, which the blog list loads, and
 * closes.
 */
public class BlogCategoryActivity extends ForumActivity {
    public final ArrayList<BlogListItem> categories = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.blogsallcategories);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            q_2.postEvent(new RequestParams(q_2.PREFIX + "update_bloglist")
                    .put(categories.get(position), "bloglistItem").put(position, "position"));
            finish();
        });
        setContentView(listView);

        String categoryUrl = getIntent().getStringExtra("category_url");
        Object cached = CacheManager.getInstance(this).get(categoryUrl);
        if (cached instanceof ArrayList) {
            showCategories((ArrayList<BlogListItem>) cached);
        } else {
            new OkTkAjaxAction(this).request(categoryUrl, new BlogCategoryCallback(new BlogDataSource(this, forumStatus),
                    this::showCategories, categoryUrl));
        }
    }

    public void showCategories(ArrayList<BlogListItem> items) {
        categories.clear();
        adapter.clear();
        if (items != null) {
            categories.addAll(items);
            for (BlogListItem item : items) {
                adapter.add(item.getCategoryName() + " (" + item.getCategoryCount() + ")");
            }
        }
        listView.setItemChecked(getIntent().getIntExtra("select_position", 0), true);
    }
}
