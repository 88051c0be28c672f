package newtopic;

import android.content.Context;

import com.syledor.tapatalkpro.activity.forum.newtopic.NewTopicResultDelegate;

import app.host.HostContextProvider;

/**
 * A screen driven by a NewTopicResultDelegate that shows a progress indicator while it works.
 */
public interface NewTopicView extends HostContextProvider<NewTopicResultDelegate, Context> {
    void showProgress();

    void hideProgress();
}
