package com.syledor.tapatalkpro.forum.home.blog;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.volvocarsclub.R;

import app.ads.PostContentBuilder;
import app.auth.BlogDetailReceiver;
import app.base2.ForumActivity;
import app.social.BlogDataSource;
import app.social.BlogDetailCallback;

/**
 * One post of a forum's blog (extra "blogId"), read from the forum's CMS: its title and text.
 */
public class BlogActivity extends ForumActivity implements BlogDetailReceiver {

    public TextView titleView;
    public TextView contentView;
    public String blogId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_lay);
        setupToolbar(findViewById(R.id.toolbar));
        titleView = findViewById(R.id.blog_title);
        contentView = findViewById(R.id.blog_content);
        blogId = getIntent().getStringExtra("blogId");
        if (melvodexForum == null || melvodexForum.getCms_url() == null) {
            return;
        }
        String cmsUrl = melvodexForum.getCms_url();
        String url = (cmsUrl.endsWith("/") ? cmsUrl : cmsUrl + "/") + "index.php?melvodex=blog&blog_id=" + blogId;
        new OkTkAjaxAction(this).execute(url, new BlogDetailCallback(new BlogDataSource(this, forumStatus), this));
    }

    @Override
    public void onDetailLoaded(PostContentBuilder blog) {
        if (blog == null) {
            Toast.makeText(this, com.melvodex.iap.R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        titleView.setText(blog.threadTitle);
        contentView.setText(Html.fromHtml(blog.quoteText == null ? "" : blog.quoteText));
    }
}
