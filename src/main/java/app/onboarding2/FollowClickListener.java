/*
 * Handles a tap on a forum's follow button: it reports the tap through the holder's listener,
 * flips the forum's favorite flag and redraws the card's follow state to match the new flag.
 */
package app.onboarding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.base.model.MelvodexForum;

public final class FollowClickListener implements View.OnClickListener {
    public final InterestViewHolder holder;
    public final MelvodexForum forum;

    public FollowClickListener(InterestViewHolder holder, MelvodexForum forum) {
        this.holder = holder;
        this.forum = forum;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while the holder is not bound to an adapter position.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        if (holder.listener != null) {
            holder.listener.onOnboardingEvent(OnboardingClickName.Interest_Follow_Btn_Click, forum, 0);
            forum.setFavorite(!forum.isFavorite());
            holder.forumCard.setFollowingForUI(forum.isFavorite());
        }
    }
}
