/*
 * Merges loaded link cards into the fragment's attachment cache, creating the cache on first use,
 * then passes them to the open message. If the message already has card views, each one is rebound
 * from the cache by its link. Otherwise, any link still waiting to be parsed that appears in this
 * batch gets its card data stored in the message's card map.
 */
package app.pm2;

import java.util.HashMap;

import androidx.room.m_2;
import cardloading.UniversalCardsLoader;
import app.topic2.CardData;
import app.topic2.UniversalCardView;

public final class UniversalCardsCallback implements UniversalCardsLoader.Callback {
    public final PrivateMessageFragment owner;

    public UniversalCardsCallback(PrivateMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCardsLoaded(HashMap<String, CardData> cardDataMap) {
        if (cardDataMap != null) {
            if (owner.attachmentCache == null) {
                owner.attachmentCache = new HashMap<>();
            }
            owner.attachmentCache.putAll(cardDataMap);
            if (!m_2.G(owner.privateMessage.getUniversalCardViews())) {
                for (UniversalCardView item : owner.privateMessage.getUniversalCardViews()) {
                    item.bindCard(owner.attachmentCache.get(item.getLink()));
                }
            } else if (!m_2.H(owner.privateMessage.getNeedParsingLinkList())) {
                for (String s : owner.privateMessage.getNeedParsingLinkList()) {
                    if (cardDataMap.containsKey(s)) {
                        owner.privateMessage.getUniversalCardsMap().put(s, cardDataMap.get(s));
                    }
                }
            }
        }
        // This runs even when the map is null, so image loads are cancelled after every result.
        owner.cancelImageLoads();
    }
}
