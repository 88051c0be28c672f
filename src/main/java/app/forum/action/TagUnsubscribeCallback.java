/*
 * Result callback tied to a TagUnsubscriber; its success handler does nothing with the reply.
 */
package app.forum.action;

import com.melvodex.base.network.action.AjaxClient;

public final class TagUnsubscribeCallback extends AjaxClient.ResultCallback {
    public final TagUnsubscriber unsubscriber;

    public TagUnsubscribeCallback(TagUnsubscriber tagUnsubscriber) {
        this.unsubscriber = tagUnsubscriber;
    }

    @Override
    public final void onSuccess(Object obj) {
        // the response is not used
    }
}
