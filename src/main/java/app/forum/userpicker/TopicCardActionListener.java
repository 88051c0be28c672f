package app.forum.userpicker;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.postlib.model.Topic;

/**
 * Callback interface для actions над топиком в карточке.
 */
public interface TopicCardActionListener {
    /**
     * Обработать действие над карточкой топика.
     * @param cardActionName тип действия
     * @param topic          данные топика
     */
    void onCardAction(CardActionName cardActionName, Topic topic);
}
