/*
 * Carries one post's id, title, forum and thread names, quote, author, reply, edit note, interest
 * tags and parsed BBCode elements, and acts as the ImageBeanGroup that content rendering fills.
 * Unlike LazyPostContentBuilder, its image and card lists exist from construction, so their
 * getters never return null; only the link set starts as null.
 */
package app.ads;

import android.widget.LinearLayout;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.melvodex.postlib.model.BBcodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.topic2.CardData;
import app.topic2.ImageBean;
import app.topic2.ImageBeanGroup;
import app.topic2.UniversalCardView;

public final class PostContentBuilder implements ImageBeanGroup {

    public LinearLayout postContentLayout;
    public HashSet needParsingLinkList;
    public String postId;
    public String postTitle;
    public String forumName = null;
    public String threadTitle = null;
    public String quoteText = null;
    public String authorName = null;
    public String replyText = null;
    public String lastEditNote = null;
    public ArrayList<InterestTag> interestTags = new ArrayList<>();
    /**
     * getImageBeansFinished hands out this same list, so beans added through it skip the duplicate
     * check in addImageBeanToFinished.
     */
    public final ArrayList<ImageBean> imageBeansFinished = new ArrayList<>();
    public List<BBcodeUtil.BBElement> bbElements = null;
    public final ArrayList<UniversalCardView> universalCardViews = new ArrayList<>();
    public final HashMap<String, CardData> universalCardsMap = new HashMap<>();

    @Override
    public LinearLayout getPostContentLayout() {
        return postContentLayout;
    }

    @Override
    public boolean isDeleted() {
        return false;
    }

    @Override
    public void addImageBeanToFinished(ImageBean imageBean) {
        if (!imageBeansFinished.contains(imageBean))
            imageBeansFinished.add(imageBean);
    }

    @Override
    public ArrayList<ImageBean> getImageBeansFinished() {
        return imageBeansFinished;
    }

    @Override
    public void addUniversalCardViews(UniversalCardView universalCardView) {
        universalCardViews.add(universalCardView);
    }

    @Override
    public Map<String, CardData> getUniversalCardsMap() {
        return universalCardsMap;
    }

    @Override
    public Set<String> getNeedParsingLinkList() {
        return needParsingLinkList;
    }

    @Override
    public void setNeedParsingLinkList(HashSet<String> needParsingLinkList) {
        // The first call keeps the given set as is; later calls add into it, e.g. {a} and then {b,
        // a} leaves {a, b}.
        if (this.needParsingLinkList == null) {
            this.needParsingLinkList = needParsingLinkList;
        } else {
            this.needParsingLinkList.addAll(needParsingLinkList);
        }
    }
}
