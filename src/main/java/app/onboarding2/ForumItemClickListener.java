/*
 * Reports a tap on a whole forum card as an Interest_Forum_Item_Click event, passing the forum to
 * the listener held by the view holder.
 */
package app.onboarding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.base.model.MelvodexForum;

public final class ForumItemClickListener implements View.OnClickListener {
    public final MelvodexForum forum;
    public final InterestViewHolder.ForumViewHolder holder;

    public ForumItemClickListener(InterestViewHolder.ForumViewHolder holder, MelvodexForum forum) {
        this.holder = holder;
        this.forum = forum;
    }

    @Override
    public void onClick(View v) {
        // A holder with no adapter position is no longer bound to a row, so the tap is dropped.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return;
        // The listener is read from the holder when the tap happens, so a null listener silently
        // drops the event.
        OnboardingListener listener = this.holder.listener;
        if(listener!=null){
            listener.onOnboardingEvent(OnboardingClickName.Interest_Forum_Item_Click, forum, 0);
        }

    }
}
