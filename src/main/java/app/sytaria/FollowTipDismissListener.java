/*
 * Dismisses the follow-forum tip card. It hides the card and its top shadow, turns off the banner
 * behaviour's tip when the fragment has one, and stores the dismissal time under a key ending with
 * the forum id.
 */
package app.sytaria;

import android.view.View;

import com.syledor.tapatalkpro.view.FollowGroupOrKinMultiTipBannerBehavior;

import app.util.DeviceInfo;

public final class FollowTipDismissListener implements View.OnClickListener {

    public final SytariaFragment fragment;

    public FollowTipDismissListener(SytariaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.followForumCard.setVisibility(View.GONE);
        FollowGroupOrKinMultiTipBannerBehavior behavior = fragment.bannerBehavior;
        if (behavior != null) {
            behavior.setTipEnabled(false);
        }
        fragment.topShadow.setVisibility(View.GONE);
        DeviceInfo.saveTimestamp(fragment.activity, "last_dismiss_forum_follow_tip_time_mills_" + fragment.forumStatus.getId());
    }
}
