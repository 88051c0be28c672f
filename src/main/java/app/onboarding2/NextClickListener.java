/*
 * Handles the Next button on the forum search screen. When forums were chosen, it stamps each one
 * as just visited, saves it through ForumManager and stores the joined ids through
 * ForumFollowHelper. It then either starts account sign-in for a feed source, or opens the
 * interest screen marked as coming from the end of search and logs the click and the number of
 * chosen forums.
 */
package app.onboarding2;

import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.MelvodexForum;

import app.forum.ForumManager;
import app.follow2.AppUtils;
import app.signin.SignInHelper;

public final class NextClickListener implements View.OnClickListener {
    public final ObForumSearchActivity activity;

    public NextClickListener(ObForumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ObForumSearchActivity activity = this.activity;
        if (!androidx.room.m_2.G(activity.forumList)) {
            ForumManager instance = ForumManager.Holder.INSTANCE;
            for (MelvodexForum melvodexForum : activity.forumList) {
                // Visit time and list order come from separate clock reads, so they can differ by
                // a few milliseconds. The visit count rises by one on each press of Next.
                melvodexForum.setLastVisitTimestamp(System.currentTimeMillis());
                melvodexForum.setVisitCounts(melvodexForum.getVisitCounts() + 1);
                melvodexForum.setListOrder(System.currentTimeMillis());
                instance.saveForum(melvodexForum);
            }
            // The joined ids replace any stored list. An empty joined string would remove the key
            // instead.
            ForumFollowHelper.saveFollowedFids(AppUtils.joinForumIds(activity.forumList));
        }
        // The literal comes first, so a null sourceFrom takes the interest-screen path.
        if ("type_for_feed".equals(activity.sourceFrom)) {
            SignInHelper.enterAccount(activity);
        } else {
            int flags = ObInterestActivity.flags;
            Intent intent = new Intent(activity, ObInterestActivity.class);
            intent.putExtra("key_data_from", "type_end_ob_search");
            activity.startActivity(intent);
            MelvodexTracker.getInstance().logEventValue("ob_search_click", "Type", "Next");
            MelvodexTracker.getInstance().logEventValue("ob_search_next", "Num", activity.forumList.size());
        }
    }
}
