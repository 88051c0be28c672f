/*
 * Inserts an emitted DisplayIoAd into the fragment's adapter list right after each PostData whose
 * version equals the given postId, refreshing the adapter after each insert. A null emission, an
 * empty list or no match changes nothing. Errors and completion are ignored.
 */
package app.thread;

import com.melvodex.postlib.model.PostData;

import app.ads.DisplayIoAd;
import app.util.DebugLog;
import rx.Subscriber;

public final class NewPostSubscriber extends Subscriber {
    /**
     * Matched against each post's version field.
     */
    public final int postId;
    public final ThreadFragment thread;

    public NewPostSubscriber(ThreadFragment thread, int postId) {
        this.thread = thread;
        this.postId = postId;
    }

    @Override
    public final void onNext(Object nextObject) {
        DisplayIoAd ad = (DisplayIoAd) nextObject;
        if (ad != null) {
            ThreadFragment self = this.thread;
            int postId = this.postId;
            if (self.adapter.getItems().size() != 0) {
                int i = 0;
                // Size is read again on each pass because the list grows on insert. For items [A,
                // B] with A matching, the list becomes [A, ad, B]; the loop then visits the ad,
                // skips it because it is not a PostData, and checks B.
                while (i < self.adapter.getItems().size()) {
                    Object object = self.adapter.getItems().get(i);
                    if (object instanceof PostData) {
                        PostData post = (PostData) object;
                        if (post.version == postId) {
                            self.adapter.getItems().add(i + 1, ad);
                            self.adapter.notifyDataSetChanged();
                            DebugLog.logDebug(self.adapter.getItems());
                        }
                    }
                    i++;
                }
            }
        }

    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onCompleted() {
    }
}
