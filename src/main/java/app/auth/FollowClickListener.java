/*
 * Handles the follow button on the recommended-forum card. It first marks the button as followed.
 * For a non-null forum it then runs FollowController.unfollowWithConfirm, tied to the activity
 * lifecycle, and refreshes the list when that emits true. Separately, half a second later on the
 * main thread, it removes the forum row from the adapter and sets isTopVisible.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.follow2.FollowController;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.view.FollowButton;

import rx.Subscriber;

public final class FollowClickListener implements View.OnClickListener {

    public final RelatedBlogAdapter adapter;
    public final MelvodexForum forum;

    public FollowClickListener(RelatedBlogAdapter adapter, MelvodexForum forum) {
        this.adapter = adapter;
        this.forum = forum;
    }

    @Override
    public final void onClick(View view) {
        // Only FollowButton views are handled; any other view is ignored.
        if (!(view instanceof FollowButton)) return;
        ((FollowButton) view).setFollow(true);
        if (forum == null) return;
        FollowController followController = new FollowController(adapter.context);
        forum.getSiteType();
        followController.unfollowWithConfirm(forum)
                .compose(adapter.context.bindToLifecycle())
                .subscribe(new Subscriber() {
                    @Override
                    public final void onCompleted() {
                    }

                    @Override
                    public final void onError(Throwable e) {
                    }

                    @Override
                    public final void onNext(Object unfollowed) {
                        // The emitted value is unboxed as a Boolean; false leaves the list
                        // untouched.
                        if ((boolean) unfollowed) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        // Runs after 500 ms whatever the observable emits. remove(forum) removes by object
        // equality. isTopVisible set to true lets a "top" ad bind without impressionPending.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.items.remove(forum);
                adapter.isTopVisible = true;
                adapter.notifyDataSetChanged();
            }
        }, 500);
    }
}
