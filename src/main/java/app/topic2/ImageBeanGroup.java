/*
 * Contract for a post that collects finished images, cards keyed by string and a set of links, and
 * exposes its content layout and a deleted flag.
 */
package app.topic2;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public interface ImageBeanGroup {

    boolean isDeleted();

    void addUniversalCardViews(UniversalCardView link);

    Map<String, CardData> getUniversalCardsMap();

    void addImageBeanToFinished(ImageBean imageBean);

    LinearLayout getPostContentLayout();

    Set<String> getNeedParsingLinkList();

    /**
     * The setter takes a HashSet, while the getter returns any Set.
     */
    void setNeedParsingLinkList(HashSet<String> linkSet);

    ArrayList<ImageBean> getImageBeansFinished();
}
