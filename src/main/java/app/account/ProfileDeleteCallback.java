/*
 * Handles the engine reply for a request sent through this callback's own engine. On success it
 * steps the profile activity's fragment stack back one screen and posts a profile-refresh
 * analytics event carrying the forum id. On failure it shows the engine's error message as a
 * toast. Replies that arrive after the activity has been collected are ignored.
 */
package app.account;

import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.lang.ref.WeakReference;
import java.util.Stack;

import android.content.Context;

import app.profile.ProfileState;
import app.profile.ProfileStateOwner;
import app.util.RequestParams;
import app.util.ToastUtils;
import kotlin.reflect.q_2;
import app.base2.BaseFragment;

public final class ProfileDeleteCallback extends AbstractEngineCallback {

    /**
     * Weak, so a late reply does not keep the activity alive; onResult checks it before touching
     * any UI.
     */
    public final WeakReference<Context> activityRef;
    public final MelvodexEngine engine;
    public final ForumStatus forum;
    /**
     * Must be set to a ProfileStateOwner before a reply arrives, because onResult casts it and
     * reads its fragment in both branches.
     */
    public ProfileHolder holder;

    public ProfileDeleteCallback(ProfilesActivity activity, ForumStatus forum) {
        activityRef = new WeakReference<Context>(activity);
        this.forum = forum;
        this.engine = new MelvodexEngine(this, forum, activity, null);
    }

    public interface ProfileHolder {
    }

    @Override
    public void onResult(EngineResponse response) {
        if (activityRef.get() != null) {
            if (response.isSuccess()) {
                ProfileState profileState = ((ProfileStateOwner) holder).fragment;
                ProfilesActivity activity = profileState.profileActivity;
                Stack<BaseFragment> fs = activity.fragmentStack;
                // go back to the previous fragment
                if(fs.size()>1){
                    // Only popped when more than one fragment is stacked, so the last screen is
                    // never removed; the new top is then shown.
                    fs.pop();
                    activity.showFragment(fs.peek());
                }

                RequestParams analyticsParam = new RequestParams("event_name_profile_refresh");
                analyticsParam.put2(profileState.forumStatus.getId(), "forumid");
                q_2.postEvent(analyticsParam);

            } else {
                String errorMsg = response.getErrorMessage();
                ProfileState profileState = ((ProfileStateOwner) holder).fragment;
                ToastUtils.showShortToast(profileState.profileActivity, errorMsg);
            }
        }
    }
}
