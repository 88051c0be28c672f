/*
 * Holds the pieces of one post's rendered content as an ImageBeanGroup and creates its image and
 * card lists only when first used. isDeleted is always false, finished images are kept without
 * duplicates, and link sets passed in over several calls are merged into one.
 */
package app.ads;

import android.widget.LinearLayout;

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

/**
 * LazyInit builder class for post content.
 */
public final class LazyPostContentBuilder implements ImageBeanGroup {

    public LinearLayout postContentLayout;
    /**
     * Stays null until setNeedParsingLinkList is called, so getNeedParsingLinkList can return null
     * before then.
     */
    public HashSet needParsingLinkList;

    public ArrayList<ImageBean> imageBeansFinished;

    public String title;
    public List<BBcodeUtil.BBElement> bbElements;
    public ArrayList<UniversalCardView> universalCardViews;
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
        // contains uses ImageBean.equals, so an equal bean added twice is kept once; each check
        // scans the whole list.
        if (!getImageBeansFinished().contains(imageBean))
            getImageBeansFinished().add(imageBean);
    }

    @Override
    public ArrayList<ImageBean> getImageBeansFinished() {
        if (imageBeansFinished == null)
            imageBeansFinished = new ArrayList<>();
        return imageBeansFinished;
    }

    @Override
    public void addUniversalCardViews(UniversalCardView universalCardView) {
        if (universalCardViews == null)
            universalCardViews = new ArrayList<>();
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
        // The first set passed in becomes the field itself, so later merges also change that
        // caller's set.
        if (this.needParsingLinkList == null)
            this.needParsingLinkList = needParsingLinkList;
        else
            this.needParsingLinkList.addAll(needParsingLinkList);
    }
}
