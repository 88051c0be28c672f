/*
 * Click handler for the finish step of onboarding. When the host is an ObInterestActivity, it
 * stamps and saves each selected forum, stores their ids as followed, logs ob_finish and marks the
 * user as an onboarding user in the default shared preferences. It then either finishes all
 * tracked activities for users logged in without email or opens ObJoinActivity for email sign-up.
 */
package app.onboarding4;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;
import java.util.Iterator;

import account.session.UserPrefs;
import app.follow2.AppUtils;
import app.forum.ForumManager;
import app.onboarding2.ActivityTracker;
import app.onboarding2.ForumFollowHelper;

public final class OnboardingFinishClickListener implements View.OnClickListener {
    public final OnboardingLoginFragment host;

    public OnboardingFinishClickListener(OnboardingLoginFragment onboardingHost) {
        this.host = onboardingHost;
    }

    @Override
    public final void onClick(View view) {
        OnboardingLoginFragment onboardingHost = this.host;
        Activity activity = onboardingHost.activity;
        // With any other host activity, the click does nothing at all, analytics included.
        if (activity instanceof ObInterestActivity) {
            ArrayList<MelvodexForum> arrayList = ((ObInterestActivity) activity).selectedForums;
            if (!androidx.room.m_2.G(arrayList)) {
                ForumManager instance = ForumManager.Holder.instance;
                Iterator<MelvodexForum> it = arrayList.iterator();
                while (it.hasNext()) {
                    MelvodexForum next = it.next();
                    // Last-visit time and list order both take the current time, and the visit
                    // count rises by one, e.g. 4 becomes 5. getVisitCounts must not be null, or
                    // intValue throws.
                    next.setLastVisitTimestamp(System.currentTimeMillis());
                    next.setVisitCounts(Integer.valueOf(next.getVisitCounts().intValue() + 1));
                    next.setListOrder(System.currentTimeMillis());
                    // Each forum is saved to the ForumManager singleton inside the loop, one save
                    // per selected forum.
                    instance.saveForum(next);
                }
                // The ids of all selected forums are joined and saved once, after every forum has
                // been stamped.
                ForumFollowHelper.saveFollowedFids(AppUtils.joinForumIds(arrayList));
            }
            MelvodexTracker.getInstance().logEvent("ob_finish");
            // apply writes in the background, and the flag is queued before either navigation
            // branch runs.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_onboarding_user", true).apply();
            // Users logged in without an email leave onboarding by finishing every tracked
            // activity; everyone else is sent to ObJoinActivity with function email_sign_up.
            if (UserPrefs.getInstance().isLoggedInWithoutEmail()) {
                ActivityTracker.getInstance().finishAll();
                kotlin.reflect.q_2.postForumListChanged();
            } else {
                Intent intent = new Intent(activity, ObJoinActivity.class);
                intent.putExtra("function", "email_sign_up");
                activity.startActivity(intent);
            }
            // The event type is Email whichever branch above was taken.
            if ("type_for_end_ob".equals(onboardingHost.dataFrom) || "type_end_ob_search".equals(onboardingHost.dataFrom)) {
                MelvodexTracker.getInstance().logEventValue("ob_result_click", "Type", "Email");
            }
        }
    }
}
