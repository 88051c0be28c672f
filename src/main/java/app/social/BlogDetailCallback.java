/*
 * Loads one blog post. parse reads result.blog from the JSON reply into a PostContentBuilder and
 * renders its content through BBcodeUtil. It gathers interest tags from the category and tag
 * arrays and drops Uncategorized. onSuccess casts the listener to BlogDetailReceiver and hands it
 * the builder, or null when no builder was produced.
 */
package app.social;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.postlib.model.BBcodeUtil;
import app.ads.PostContentBuilder;
import app.auth.BlogDetailReceiver;
import app.util.JsonObjectReader;
import app.util.StringUtils;
import app.util.ValueConverter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlogDetailCallback extends AjaxClient.ResultCallback {

    public final BlogDataSource dataSource;
    /**
     * Typed as BlogListFragmentRef but always set from a BlogDetailReceiver, which onSuccess casts
     * back to.
     */
    public final BlogDataSource.BlogListFragmentRef listener;

    public BlogDetailCallback(BlogDataSource dataSource, BlogDetailReceiver listener) {
        super();
        this.dataSource = dataSource;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object resultBean) {
        if (this.listener != null) {
            if (resultBean instanceof PostContentBuilder) {
                BlogDetailReceiver detailReceiver = (BlogDetailReceiver) listener;
                detailReceiver.onDetailLoaded((PostContentBuilder) resultBean);
            } else {
                ((BlogDetailReceiver) listener).onDetailLoaded(null);
            }
        }
    }

    @Override
    public final Object parse(Object resultBean) {
        PostContentBuilder contentBuilder = null;

        JSONObject resultObject = resultBean instanceof JSONObject ? (JSONObject) resultBean : null;
        // Non-JSON input and a reply without a result key both return null.
        if (resultObject == null) return contentBuilder;
        if(resultObject.has("result")) {
            try {
                // get blog Json
                JSONObject blogJson = resultObject.getJSONObject("result").getJSONObject("blog");

                JsonObjectReader blogObjectReader = new JsonObjectReader(blogJson);

                // getJSONObject throws JSONException when result or blog is missing; that happens
                // before the builder is created, so the catch below leaves the return value null.
                contentBuilder = new PostContentBuilder();

                // Fields are mapped as read: content to quoteText, title to threadTitle, blog_id
                // to replyText, permalink to postId, timestamp to authorName, link to postTitle,
                // and the author's name to forumName.
                String nextBlog = blogObjectReader.getString("next");
                String nextTitle = blogObjectReader.getString("next_title");
                contentBuilder.quoteText = blogObjectReader.getString("content");
                String prevTitle = blogObjectReader.getString("prev_title");
                contentBuilder.threadTitle = blogObjectReader.getString("title");
                contentBuilder.replyText = blogObjectReader.getString("blog_id");
                // comment_count is read as an int and stored as text, so 12 becomes "12".
                contentBuilder.lastEditNote = blogObjectReader.getInt("comment_count")
                        + "";
                contentBuilder.postId = blogObjectReader.getString("permalink");
                String prevString = blogObjectReader.getString("prev");
                contentBuilder.authorName = blogObjectReader.getString("timestamp");
                contentBuilder.postTitle = blogObjectReader.getString("link");
                JSONObject author = blogObjectReader.getJsonObject("author");
                JsonObjectReader authorObjectReader = new JsonObjectReader(author);
                String authorAvatar = authorObjectReader.getString("avatar");
                String authorId = authorObjectReader.getString("user_id");
                contentBuilder.forumName = authorObjectReader.getString("name");
                JSONArray categories = blogObjectReader.getJsonArray("category");
                // This must run after quoteText is set, because that content string is what gets
                // processed; the builder itself is also passed in.
                contentBuilder.bbElements = new BBcodeUtil(dataSource.appContext).process(
                        contentBuilder.quoteText, dataSource.forumStatus, true, true,
                        false, 0, contentBuilder, true
                );
                if (categories != null && categories.length() > 0) {
                    JSONObject j = categories.optJSONObject(0);
                    if(j != null) {
                        JsonObjectReader jReader = new JsonObjectReader(j);
                        String catId = jReader.getString("cat_id");
                        String catName = jReader.getString("name");
                        String catCount = jReader.getString("count");
                        String catParent = jReader.getString("parent");
                    }

                    // Each category name becomes an InterestTag unless it is empty or equals
                    // Uncategorized in any letter case. The list is created on first use, so it
                    // stays null when no tag qualifies.
                    for(int i = 0; i < categories.length(); ++i) {
                        JSONObject category = categories.optJSONObject(i);
                        if(category != null) {
                            String tag = ValueConverter.toStr(category.opt("name"));
                            if(!StringUtils.isEmpty(tag) && !tag.equalsIgnoreCase("Uncategorized")) {
                                InterestTag interestTag = InterestTag.getTag(tag);
                                if(contentBuilder.interestTags == null) {
                                    contentBuilder.interestTags = new ArrayList();
                                }
                                contentBuilder.interestTags.add(interestTag);
                            }
                        }
                    }
                }

                JSONArray tags = blogObjectReader.getJsonArray("tag");
                // A tag entry is added only when contains does not already find it in the list, so
                // a tag equal to a category tag is not added twice. Any exception here is
                // swallowed, which keeps the builder and the tags gathered so far.
                try {
                    if (tags != null && tags.length() > 0) {
                        for (int i = 0; i < tags.length(); ++i) {
                            InterestTag tag =  InterestTag.getTag(tags.optJSONObject(i));
                            if (tag != null && !StringUtils.isEmpty(tag.getTagDisplay())) {
                                if (!tag.getTagDisplay().equalsIgnoreCase("Uncategorized")) {
                                    if (contentBuilder.interestTags == null || !contentBuilder.interestTags.contains(tag)) {
                                        if(contentBuilder.interestTags == null) {
                                            contentBuilder.interestTags = new ArrayList();
                                        }
                                        contentBuilder.interestTags.add(tag);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignored
                }

            } catch (JSONException ex) {
                // The stack trace is printed and the method falls through to return whatever
                // builder exists at that point.
                ex.printStackTrace();
            }
        }
        return contentBuilder;
    }
}
