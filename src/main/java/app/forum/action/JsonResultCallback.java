/*
 * parse turns a JSONObject into a ForumSnapshot through FeedBuilder.parseFeed with the owner and
 * page size, and gives null for other input. onSuccess hands the snapshot, null included, to the
 * owner's listener as a TopicsCallback.
 */
package app.forum.action;

import app.ads.ForumSnapshot;
import app.auth.TopicsCallback;

import com.melvodex.base.network.action.AjaxClient;

import org.json.JSONObject;

public final class JsonResultCallback extends AjaxClient.ResultCallback {
    public final int pageSize;
    public final FeedBuilder owner;

    public JsonResultCallback(FeedBuilder owner, int pageSize) {
        this.owner = owner;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(Object snapshotObj) {
        ForumSnapshot snapshot = (ForumSnapshot) snapshotObj;

        // The listener is read when the result arrives, not when the request was built; a null
        // listener drops the result.
        FeedBuilder.Listener listener = owner.listener;
        if (listener == null) return;

        if (snapshot == null) {
            ((TopicsCallback) listener).onLoaded(null);
        } else {
            ((TopicsCallback) listener).onLoaded(snapshot);
        }
    }

    @Override
    public Object parse(Object json) {
        ForumSnapshot snapshot = null;
        if (json instanceof JSONObject) {
            JSONObject root = (JSONObject) json;

            snapshot = FeedBuilder.parseFeed(owner, root, pageSize);
        }
        return snapshot;
    }
}
