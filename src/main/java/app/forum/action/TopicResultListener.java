/*
 * Appends a loaded batch of topics to the presenter's item list, pushes the whole list to its
 * section view, and then tells the presenter that loading has ended.
 */
package app.forum.action;

import app.topic.feed.TopicFeedData;
import app.ui.section.TopicSectionView;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

public final class TopicResultListener implements TopicsLoader.TopicsLoadCallback {
    public final TopicListPresenter presenter;

    public TopicResultListener(TopicListPresenter topicListPresenter) {
        this.presenter = topicListPresenter;
    }

    @Override
    public final void onResult(TopicFeedData topicFeedData) {
        ArrayList<Topic> arrayList = topicFeedData == null ? null : (ArrayList<Topic>) topicFeedData.topics;
        TopicListPresenter presenter = this.presenter;
        // A null result or an empty batch leaves the list and the view untouched, but
        // onLoadFinished is still called in every case.
        if (arrayList != null && arrayList.size() > 0) {
            presenter.items.addAll(arrayList);
            ((TopicSectionView) presenter.view).setTopics(presenter.items);
        }
        presenter.onLoadFinished();
    }
}
