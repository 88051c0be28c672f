package app.forum.action;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

/**
 * The topics of a topic section, loaded a page at a time (TopicsLoader, TopicResultListener): the
 * topics so far and the view that shows them. Nothing in the program creates it.
 */
public final class TopicListPresenter {
    public final ArrayList<Topic> items = new ArrayList<>();
    public final Object view;
    public boolean loading;

    public TopicListPresenter(Object view) {
        this.view = view;
    }

    /** A page arrived (with topics or without): the next may be asked for. */
    public void onLoadFinished() {
        loading = false;
    }
}
