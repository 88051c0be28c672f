package cardview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.BBcodeUtil;

import java.util.List;

import app.GlideApp;
import app.base2.BaseActivity;
import app.card.UniversalCardView;
import app.image.PostImageView;
import app.topic2.ImageBeanGroup;

/**
 * Turns the parsed elements of a post into its content views, one view an element: text as
 * styled HTML with live links, a quote or spoiler as indented text, an image loaded from its url
 * (a post's image as a PostImageView, which opens the gallery), a link standing alone as the
 * post's link card (UniversalCardView: the link, or its preview once loaded).
 */
public class CardViewFactory {
    public final Context context;
    public final ForumStatus forumStatus;
    public final boolean inThread;

    public CardViewFactory(Context context, ForumStatus forumStatus, boolean inThread) {
        this.context = context;
        this.forumStatus = forumStatus;
        this.inThread = inThread;
    }

    public View[] createViews(List<BBcodeUtil.BBElement> elements, Object post, int position, boolean preview) {
        View[] views = new View[elements.size()];
        for (int i = 0; i < elements.size(); i++) {
            views[i] = createView(elements.get(i), post);
        }
        return views;
    }

    public View createView(BBcodeUtil.BBElement element, Object post) {
        if (BBcodeUtil.IMAGE.equals(element.type) && post instanceof ImageBeanGroup) {
            // a post's image: kept among the post's images, a tap opens them in the gallery
            PostImageView image = new PostImageView(context, forumStatus.getId(), element, null, (ImageBeanGroup) post);
            image.show();
            return image;
        }
        if (BBcodeUtil.URL.equals(element.type) && post instanceof ImageBeanGroup && context instanceof BaseActivity) {
            return new UniversalCardView((BaseActivity) context, element, (ImageBeanGroup) post, forumStatus.getId());
        }
        if (BBcodeUtil.IMAGE.equals(element.type)) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            GlideApp.with(context).load(element.getValue()).into(image);
            return image;
        }
        TextView text = new TextView(context);
        String html = element.getValue();
        if (BBcodeUtil.URL.equals(element.type)) {
            html = "<a href=\"" + html + "\">" + (element.getDescription().isEmpty() ? html : element.getDescription()) + "</a>";
        }
        text.setText(Html.fromHtml(html));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        if (BBcodeUtil.QUOTE.equals(element.type) || BBcodeUtil.SPOILER.equals(element.type)) {
            int indent = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(indent, 0, 0, 0);
        }
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }
}
