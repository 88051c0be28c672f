package app.forum.action;

import com.melvodex.base.network.action.AjaxClient;

/**
 * Result of the feed tag update (hide a tag from the feed). The response is not used.
 */
public final class TagUpdateCallback extends AjaxClient.ResultCallback<Object> {
    public final TagUnsubscriber tagAction;

    public TagUpdateCallback(TagUnsubscriber tagAction) {
        this.tagAction = tagAction;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
