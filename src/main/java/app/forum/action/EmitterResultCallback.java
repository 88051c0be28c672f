/*
 * Turns an ajax result into exactly one Slot on an rx Emitter, then completes it. A feed that
 * FeedBuilder parses with the owner's parser and page size becomes the payload. A null result or a
 * failed parse gives an unselected slot carrying the network error text.
 */
package app.forum.action;

import app.ads.ForumSnapshot;
import app.ads.Slot;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.iap.R;

import org.json.JSONObject;

import rx.Emitter;

public final class EmitterResultCallback extends AjaxClient.ResultCallback {
    public final Emitter emitter;
    public final FeedPageAction owner;

    public EmitterResultCallback(FeedPageAction owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object json) {
        Slot<ForumSnapshot> slot = new Slot<>(10);


        if (json != null) {
            // A non-null json must be a JSONObject; the cast is unchecked.
            ForumSnapshot account = FeedBuilder.parseFeed(owner.parser, (JSONObject) json, owner.pageSize);
            if (account != null) {
                slot.selected = true;
                slot.payload = account;
            } else {
                slot.selected = false;
                slot.text = owner.parser.context.getString(R.string.network_error);
            }
        } else {
            slot.selected = false;
            slot.text = owner.parser.context.getString(R.string.network_error);
        }

        emitter.onNext(slot);
        emitter.onCompleted();
    }


}
