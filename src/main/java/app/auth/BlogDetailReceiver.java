package app.auth;

import app.ads.PostContentBuilder;
import app.social.BlogDataSource;

/**
 * Receives one blog post read by BlogDetailCallback; null when the reply held no blog.
 */
public interface BlogDetailReceiver extends BlogDataSource.BlogListFragmentRef {
    void onDetailLoaded(PostContentBuilder blog);
}
