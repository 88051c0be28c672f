/*
 * Toggles whether a forum is followed when the follow button on its card is tapped. It flips the
 * forum's favorite flag, redraws the card's follow state and reports an Interest_Follow_Btn_Click
 * event to the listener held by the view holder.
 */
package app.onboarding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.base.model.MelvodexForum;

public final class FollowButtonClickListener implements View.OnClickListener {
    public final MelvodexForum forum;
    public final InterestViewHolder.ForumViewHolder holder;

    public FollowButtonClickListener(InterestViewHolder.ForumViewHolder holder, MelvodexForum forum) {
        this.holder = holder;
        this.forum = forum;
    }

    @Override
    public void onClick(View v) {
        InterestViewHolder.ForumViewHolder h = this.holder;
        // NO_POSITION means the holder is no longer bound to a row, so a late tap is ignored.
        if (h.getAdapterPosition() != RecyclerView.NO_POSITION) {
            OnboardingListener listener = h.listener;
            if (listener != null) {
                // The flag is flipped and the card redrawn before the listener runs, so the
                // listener already sees the new favorite value on the forum it receives.
                boolean favorite = !forum.isFavorite();
                forum.setFavorite(favorite);
                h.forumCard.setFollowingForUI(favorite);
                listener.onOnboardingEvent(OnboardingClickName.Interest_Follow_Btn_Click, forum, 0);
            }
        }
    }
}
