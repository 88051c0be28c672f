/*
 * Toggles one second-level tag chip. If the tag is not in the shared selection list, it is added
 * and the chip is filled with the tag's color and given white text. Otherwise it is removed and
 * the chip gets a white fill and black text again. In both cases an Interest_Second_Tag_Click
 * event with the tag and the row position goes to the holder's listener. The list is the adapter's
 * selectedSecondTags, which bind also uses to color chips, so the state survives a rebind.
 */
package app.onboarding2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.iap.R;

import java.util.ArrayList;

public final class TagClickListener implements View.OnClickListener {
    /**
     * A raw list shared with the adapter. contains and remove use the tag's equals.
     */
    public final ArrayList selectedTags;
    public final InterestTagBean.InnerTag tag;
    public final TextView tagView;
    public final InterestTagBean bean;
    public final SecondTagViewHolder holder;

    public TagClickListener(SecondTagViewHolder secondTagViewHolder, ArrayList selectedTags, InterestTagBean.InnerTag tag, TextView text, InterestTagBean interestTagBean) {
        this.holder = secondTagViewHolder;
        this.selectedTags = selectedTags;
        this.tag = tag;
        this.tagView = text;
        this.bean = interestTagBean;
    }

    @Override
    public void onClick(View v) {
        if (!this.selectedTags.contains(this.tag)) {
            GradientDrawable drawable1 = (GradientDrawable) this.tagView.getBackground();
            // The color string must be parseable by Color.parseColor, as in the adapter's chip
            // coloring.
            drawable1.setColor(Color.parseColor(this.bean.getColor()));
            this.selectedTags.add(this.tag);
            this.tagView.setTextColor(this.holder.itemView.getContext().getResources().getColor(R.color.all_white));
        } else {
            GradientDrawable drawable1 = (GradientDrawable) this.tagView.getBackground();
            drawable1.setColor((this.holder.itemView.getResources().getColor(R.color.all_white)));
            this.selectedTags.remove(this.tag);
            this.tagView.setTextColor(this.holder.itemView.getContext().getResources().getColor(R.color.text_black));

        }
        // The event is sent after the list is updated, so the listener sees the new selection. The
        // position is NO_POSITION if the row is no longer bound.
        this.holder.clickListener.onOnboardingEvent(OnboardingClickName.Interest_Second_Tag_Click, this.tag, this.holder.getAdapterPosition());

    }
}
