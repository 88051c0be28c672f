/*
 * Follows or unfollows a forum for a logged-in user, and stores the chosen forum ids in a private
 * preferences file. followForum picks the action from the forum's favorite flag and runs it as an
 * Observable bound to the activity lifecycle. saveFollowedFids and getFollowedFids write and read
 * one string under a single key, and an empty value is stored as an absent key.
 */
package app.onboarding2;

import android.content.Context;
import android.content.SharedPreferences;

import com.syledor.tapatalkpro.MelvodexApp;
import com.melvodex.base.model.MelvodexForum;

import account.session.UserPrefs;
import app.follow2.FollowController;
import app.follow2.UnfollowOnSubscribe;
import app.directory.feed.EmptySubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util.StringUtils;
import app.base2.BaseActivity;

/**
 *   Helper for follow forum and follow status persistence.
 */
public final class ForumFollowHelper {

    public static SharedPreferences getPreferences() {
        // Each call asks the application for the same named private file. MelvodexApp.instance
        // must already be set.
        return MelvodexApp.instance.getSharedPreferences("com.syledor.newonboarding.obhelper", Context.MODE_PRIVATE);
    }

    public static void followForum(BaseActivity activity, MelvodexForum melvodexForum) {
        final FollowController followController = new FollowController(activity);
        // Logged-out users get no follow action; the controller is created but never used then.
        if (UserPrefs.getInstance().isLoggedIn()) {
            followController.forum = melvodexForum;
            Observable observable;
            // Not yet a favorite: the tip and follow state are updated right away on the calling
            // thread, and a single TRUE just completes the chain. Already a favorite: the unfollow
            // runs inside UnfollowOnSubscribe when it is subscribed, which is on the io scheduler.
            if (!melvodexForum.isFavorite()) {
                followController.showFollowedTip(true, false);
                followController.updateFollowState(String.valueOf(melvodexForum.getId()), true);
                observable = Observable.just(Boolean.TRUE);
            } else {
                observable = Observable.create(new UnfollowOnSubscribe(followController, melvodexForum));
            }
            // bindToLifecycle ends the subscription along with the activity. Results are delivered
            // on the main thread to an EmptySubscriber.
            observable.compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptySubscriber());
        }
    }

    public static void saveFollowedFids(String saveFollowFidsString) {
        final SharedPreferences preferences = getPreferences();
        // Empty input removes the key instead of storing an empty string. apply writes
        // asynchronously.
        if (StringUtils.isEmpty(saveFollowFidsString)) {
            preferences.edit().remove("followed_fid_list").apply();
        } else {
            preferences.edit().putString("followed_fid_list", saveFollowFidsString).apply();
        }
    }

    public static String getFollowedFids() {
        final SharedPreferences preferences = getPreferences();
        // A missing key yields an empty string, the same value an empty save produces, so callers
        // see only one empty state.
        if (!preferences.contains("followed_fid_list")) {
            return "";
        } else {
            return preferences.getString("followed_fid_list", "");
        }
    }
}
