package app.ui.section;

import com.melvodex.postlib.model.Topic;

import java.util.List;

/**
 * A section of topics a presenter fills (TopicResultListener hands it the topics loaded so far).
 */
public interface TopicSectionView {
    void setTopics(List<Topic> topics);
}
