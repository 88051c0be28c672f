package forum.compose;

import java.util.List;

import app.base2.BaseActivity;
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity;
import rx.functions.Action1;

/**
 * The result end of a subforum load or search on the compose screens (kind 0 the list, 1 the
 * search): the screen's progress is hidden and its list shows the subforums found.
 */
public final class SytariaResultAction implements Action1<Object> {
    public final Object host;
    public final int kind;

    public SytariaResultAction(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void call(Object result) {
        if (host instanceof BaseActivity) {
            ((BaseActivity) host).hideProgress();
        }
        if (host instanceof GroupSearchSytariaToComposeTopicActivity && result instanceof List) {
            SytariaSearchAdapter adapter = ((GroupSearchSytariaToComposeTopicActivity) host).getSytariaAdapter();
            if (adapter != null) {
                adapter.getItems().clear();
                adapter.getItems().addAll((List) result);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
