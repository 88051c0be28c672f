/*
 * Wraps a topic parsed from a feed JSON object into a list model. It copies the title and forum
 * name, chooses one image URL, formats the timestamp and renders the title as HTML.
 */
package feed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.postlib.model.Topic;

import kotlin.reflect.q_2;

import org.json.JSONObject;

import app.util.StringUtils;
import app.util.TimeFormatter;
import app.util.TimeUtils;

/**
 * A trending topic or blog entry.
 */
public final class TrendingTopicItem {
    public Topic topic;
    public Spanned titleSpan;
    public int type;
    public String title;
    public String forumName;
    public String imageUrl;
    public int timeStamp;
    public String timeText;
    public BlogListItem blogItem;
    public String userName;

    public TrendingTopicItem() {
    }

    public TrendingTopicItem(Topic topic) {
        this.topic = topic;
    }

    public TrendingTopicItem(Topic topic, int type) {
        this.topic = topic;
        this.type = 2;
    }

    public static TrendingTopicItem parse(Context context, boolean isViewSearchResultModel, JSONObject object) {


        Topic topic = q_2.parseFeedTopic(context, object);
        // Returns null when the topic parser rejects the object, so callers must skip such
        // entries.
        if (topic == null) return null;

        // Every parsed item carries type 2.
        TrendingTopicItem vm = new TrendingTopicItem(topic, 2);

        vm.title = vm.topic.getTitle();
        vm.forumName = vm.topic.getMelvodexForumName();

        // Image order is the preview thumbnail, then the preview original. The topic image URL is
        // used only when there is no preview at all, so a preview with both URLs empty leaves
        // imageUrl null.
        if (null != vm.topic.getPreview()) {
            if (StringUtils.isNotEmpty(vm.topic.getPreview().getThumbUrl()))
                vm.imageUrl = vm.topic.getPreview().getThumbUrl();
            else if (StringUtils.isNotEmpty(vm.topic.getPreview().getOriginUrl()))
                vm.imageUrl = vm.topic.getPreview().getOriginUrl();
        } else {
            if (StringUtils.isNotEmpty(vm.topic.getTopicImgUrl()))
                vm.imageUrl = vm.topic.getTopicImgUrl();
        }

        vm.timeStamp = vm.topic.getTimeStamp();
        // A zero timestamp leaves timeText null. Search results show an absolute date; other views
        // show relative time.
        if (vm.topic.getTimeStamp() != 0) {
            if (isViewSearchResultModel) {
                vm.timeText = TimeUtils.formatTimestamp(context, vm.timeStamp);
            } else {
                vm.timeText = TimeUtils.formatTimeAgo(context, vm.timeStamp);
            }
        }

        vm.titleSpan = Html.fromHtml(vm.title);

        return vm;
    }

    @NonNull
    @Override
    public String toString() {
        return "TrendingTopicOrBlogVM{" +
                "mType=" + type +
                ", title='" + title + '\'' +
                '}';
    }
}
